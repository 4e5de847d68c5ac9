// Stand-in for the AppBrain SDK's user data message: app package, API level and language.
package com.appbrain.messages;

import com.appbrain.proto.ProtoBuilder;
import com.appbrain.proto.ProtoMessage;

public final class UserData extends ProtoMessage {
  public UserData(String packageName, int apiLevel, String language) {
    super(new ProtoBuilder().set(1, packageName).set(2, apiLevel).set(3, language));
  }
}
