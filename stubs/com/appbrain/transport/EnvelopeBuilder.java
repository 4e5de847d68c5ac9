// Stand-in for the AppBrain SDK's request envelope builder: the payload (field 1) and the widget
// id (field 2).
package com.appbrain.transport;

import com.appbrain.proto.ProtoBuilder;
import com.appbrain.proto.ProtoBytes;

public final class EnvelopeBuilder extends ProtoBuilder {
  public void setPayload(ProtoBytes payload) {
    set(1, payload);
  }

  public void setWidgetId(String widgetId) {
    set(2, widgetId);
  }
}
