// Stand-in for AdMob's ad size (obfuscated name): b is the 320 x 50 dp banner.
package com.google.ads;

public final class f {
    public static final f b = new f(320, 50);

    final int width;
    final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
