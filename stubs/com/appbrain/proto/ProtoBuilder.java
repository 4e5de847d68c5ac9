// Stand-in for the AppBrain SDK's protobuf builder base: numbered fields, built into a message.
package com.appbrain.proto;

import java.util.TreeMap;

public class ProtoBuilder implements Cloneable {
  TreeMap<Integer, Object> fields = new TreeMap<Integer, Object>();

  // Unset (null) values are left out, as protobuf has no null fields.
  public final ProtoBuilder set(int number, Object value) {
    if (value != null) {
      fields.put(number, value);
    }
    return this;
  }

  public ProtoMessage build() {
    return new ProtoMessage(copy());
  }

  // A builder of the same type with its own copy of the fields.
  protected final ProtoBuilder copy() {
    try {
      ProtoBuilder b = (ProtoBuilder) clone();
      b.fields = new TreeMap<Integer, Object>(fields);
      return b;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
