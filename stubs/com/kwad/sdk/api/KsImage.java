// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    boolean isValid();
}
