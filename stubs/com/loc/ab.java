// Stand-in for an obfuscated annotation of the AMap location SDK internals (com.loc.ab), as dl.crypto.SdkConfig2
// uses it on its fields: not the real SDK.
package com.loc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ab {
    String a();

    int b();
}
