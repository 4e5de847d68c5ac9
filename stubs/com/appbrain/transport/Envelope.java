// Stand-in for the AppBrain SDK's request envelope message: makes its builder.
package com.appbrain.transport;

public final class Envelope {
  public static EnvelopeBuilder newBuilder() {
    return new EnvelopeBuilder();
  }
}
