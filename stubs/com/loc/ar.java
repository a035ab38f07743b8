// Stand-in for an obfuscated request base class of the AMap location SDK internals (com.loc.ar), as
// dl.crypto.DualStackUrl extends it: not the real SDK. b() gives the request URL, c() the URL to use.
package com.loc;

public abstract class ar {

    public abstract String b();

    public String c() {
        return b();
    }
}
