// Stand-in for the AppBrain SDK's protobuf byte string: an unchangeable copy of some bytes.
package com.appbrain.proto;

public final class ProtoBytes {
  final byte[] bytes;

  private ProtoBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ProtoBytes copyFrom(byte[] bytes) {
    return new ProtoBytes(bytes.clone());
  }
}
