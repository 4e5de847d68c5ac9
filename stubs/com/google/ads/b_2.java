// Stand-in for AdMob's ad listener (obfuscated name): a() an ad was received, b() the ad was closed.
package com.google.ads;

public interface b_2 {
    void a();

    void b();
}
