// Stand-in for AdMob's ad request (obfuscated name): the request carries nothing here.
package com.google.ads;

public final class c_2 {
}
