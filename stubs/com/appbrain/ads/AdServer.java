// Stand-in for the AppBrain SDK's ad server client: no ad server runs here, so it answers from an
// in-process store (settings, banner ads) that callers fill, and keeps the requests sent to it.
package com.appbrain.ads;

import android.content.Context;

import com.appbrain.messages.BannerAdsRequest;
import com.appbrain.messages.BannerAdsResponse;
import com.appbrain.proto.ProtoMessage;
import com.appbrain.transport.EnvelopeBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AdServer {
  static final Map<String, String> settings = new HashMap<String, String>();
  static final BannerAdsResponse banners = new BannerAdsResponse();
  static final List<ProtoMessage> sent = new ArrayList<ProtoMessage>();
  private static final AdServer server = new AdServer();

  // One server for the whole process.
  static AdServer get(Context context) {
    return server;
  }

  BannerAdsResponse fetchBannerAds(BannerAdsRequest request) {
    return banners;
  }

  void send(EnvelopeBuilder envelope) {
    sent.add(envelope.build());
  }
}
