// Stand-in for the AppBrain SDK's offer wall: the ad server serves it, so opening it sends an
// offer wall request (source and data, or banner hash) to the AdServer.
package com.appbrain.ads;

import android.content.Context;

import com.appbrain.messages.AdSource;
import com.appbrain.messages.OfferWallRequestBuilder;
import com.appbrain.proto.ProtoBuilder;

final class OfferWall {
  static void open(Context context, AdSource source, InterstitialData data) {
    send(context, new OfferWallRequestBuilder().set(2, source).set(3, data.extras), null);
  }

  static void openForBanner(Context context, int adHash, String analyticsId) {
    send(context, new OfferWallRequestBuilder().set(4, adHash), analyticsId);
  }

  private static void send(Context context, ProtoBuilder request, String widgetId) {
    AdServer.get(context).send(new AdRequestBuilder(context).buildRequest(request.build(), widgetId));
  }
}
