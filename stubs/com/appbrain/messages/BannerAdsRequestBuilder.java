// Stand-in for the AppBrain SDK's banner ads request builder: the user data is field 1.
package com.appbrain.messages;

import com.appbrain.proto.ProtoBuilder;

public final class BannerAdsRequestBuilder extends ProtoBuilder {
  public void setUserData(UserData userData) {
    set(1, userData);
  }

  public BannerAdsRequest toRequest() {
    return new BannerAdsRequest(copy());
  }
}
