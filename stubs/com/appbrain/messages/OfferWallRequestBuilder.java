// Stand-in for the AppBrain SDK's offer wall request builder: the user data is field 1.
package com.appbrain.messages;

import com.appbrain.proto.ProtoBuilder;

public final class OfferWallRequestBuilder extends ProtoBuilder {
  public void setUserData(UserData userData) {
    set(1, userData);
  }
}
