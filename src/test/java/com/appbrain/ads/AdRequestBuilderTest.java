/*
 * Checks that AdRequestBuilder wraps each of four request kinds, each built empty, in an envelope.
 * The envelope's serialized bytes must contain the app's package name and the string given as the
 * second argument. The test also checks that an Envelope passed as the request is rejected.
 */
package com.appbrain.ads;

import static org.junit.Assert.*;

import android.app.Application;

import com.appbrain.messages.AppAlertRequestBuilder;
import com.appbrain.messages.BannerAdsRequest;
import com.appbrain.messages.InterstitialRequestBuilder;
import com.appbrain.messages.OfferWallRequestBuilder;
import com.appbrain.proto.ProtoBuilder;
import com.appbrain.transport.Envelope;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuilderTest {
  @Test
  public void userDataGoesIntoTheFourRequestTypesOnly() {
    Application app = RuntimeEnvironment.getApplication();
    final AdRequestBuilder builder = new AdRequestBuilder(app);
    ProtoBuilder[] requests = {new OfferWallRequestBuilder(), new InterstitialRequestBuilder(),
        new AppAlertRequestBuilder(), BannerAdsRequest.newBuilder()};
    for (ProtoBuilder request : requests) {
      byte[] envelope = builder.buildRequest(request.build(), "widget").build().toByteArray();
      // ISO-8859-1 maps each byte to exactly one char, so ASCII text inside the binary proto can
      // be found with a plain substring search.
      String text = new String(envelope, StandardCharsets.ISO_8859_1);
      // The empty request's only content is the user data, which names the app.
      assertTrue(text.contains(app.getPackageName()));
      assertTrue(text.contains("widget"));
    }
    try {
      // An Envelope is not one of the accepted request kinds, so buildRequest must throw before
      // anything is returned.
      builder.buildRequest(Envelope.newBuilder().build(), "widget");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
