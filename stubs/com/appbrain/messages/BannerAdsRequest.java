// Stand-in for the AppBrain SDK's banner ads request message.
package com.appbrain.messages;

import com.appbrain.proto.ProtoBuilder;
import com.appbrain.proto.ProtoMessage;

public final class BannerAdsRequest extends ProtoMessage {
  BannerAdsRequest(ProtoBuilder fields) {
    super(fields);
  }

  public static BannerAdsRequestBuilder newBuilder() {
    return new BannerAdsRequestBuilder();
  }
}
