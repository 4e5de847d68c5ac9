// Stand-in for the AppBrain SDK's protobuf message base: its fields, each encoded as a
// length-delimited protobuf field (messages nested, bytes raw, other values as UTF-8 text).
package com.appbrain.proto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ProtoMessage {
  private final ProtoBuilder fields;

  protected ProtoMessage(ProtoBuilder fields) {
    this.fields = fields;
  }

  public final ProtoBuilder toBuilder() {
    return fields.copy();
  }

  public final byte[] toByteArray() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (Map.Entry<Integer, Object> e : fields.fields.entrySet()) {
      Object v = e.getValue();
      byte[] data = v instanceof ProtoMessage ? ((ProtoMessage) v).toByteArray()
          : v instanceof ProtoBytes ? ((ProtoBytes) v).bytes
          : String.valueOf(v).getBytes(StandardCharsets.UTF_8);
      varint(out, e.getKey() << 3 | 2);
      varint(out, data.length);
      out.write(data, 0, data.length);
    }
    return out.toByteArray();
  }

  private static void varint(ByteArrayOutputStream out, int value) {
    for (; value > 0x7f; value >>>= 7) {
      out.write(value & 0x7f | 0x80);
    }
    out.write(value);
  }
}
