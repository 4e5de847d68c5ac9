// Stand-in for the AppBrain SDK's banner styles: the local banner designs and the color schemes.
package com.appbrain.ads;

final class BannerStyles {
  static final BannerDesign[] DESIGNS = {new BannerDesign(false), new BannerDesign(true)};
  static final BannerColors[] COLORS = {
      new BannerColors(0xff444444, 0xff121212, 0xffffffff),
      new BannerColors(0xffb3d47f, 0xff88ae4d, 0xffffffff),
      new BannerColors(0xffeef1f5, 0xffc8c8ca, 0xff363636)};
}
