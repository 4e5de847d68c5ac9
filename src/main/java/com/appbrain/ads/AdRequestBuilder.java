package com.appbrain.ads;

import android.content.Context;

/**
 * Helper class to build a request based on an AdBuilder.
 */
public final class AdRequestBuilder {
  /**
   * Collected again for every request built.
   */
  private final UserDataCollector info;

  public AdRequestBuilder(Context context) {
    info = new UserDataCollector(context);
  }

  /**
   * Builds a request for a given adBuilder.
   */
  public final com.appbrain.transport.EnvelopeBuilder buildRequest(com.appbrain.proto.ProtoMessage adBuilder, String widget) {
    com.appbrain.proto.ProtoBuilder builder = adBuilder.toBuilder();
    com.appbrain.messages.UserData userData = info.collect();

    // Set the user data and check that the type of request is known.
    if (builder instanceof com.appbrain.messages.OfferWallRequestBuilder) {
      ((com.appbrain.messages.OfferWallRequestBuilder) builder).setUserData(userData);
    } else if (builder instanceof com.appbrain.messages.InterstitialRequestBuilder) {
      ((com.appbrain.messages.InterstitialRequestBuilder) builder).setUserData(userData);
    } else if (builder instanceof com.appbrain.messages.AppAlertRequestBuilder) {
      ((com.appbrain.messages.AppAlertRequestBuilder) builder).setUserData(userData);
    } else if (builder instanceof com.appbrain.messages.BannerAdsRequestBuilder) {
      ((com.appbrain.messages.BannerAdsRequestBuilder) builder).setUserData(userData);
    } else {
      // Only offer wall, interstitial, app alert and banner requests get user data; any other type
      // is rejected instead of being sent without it.
      throw new IllegalArgumentException("Unknown builder type.");
    }
    // The envelope carries the serialized request as payload plus the widget id; it is returned
    // unbuilt.
    com.appbrain.transport.EnvelopeBuilder envelope = com.appbrain.transport.Envelope.newBuilder();
    // Append the encoded bytes of the built adRequest.
    envelope.setPayload(com.appbrain.proto.ProtoBytes.copyFrom(builder.build().toByteArray()));
    // Add the widget ID.
    envelope.setWidgetId(widget);
    return envelope;
  }
}
