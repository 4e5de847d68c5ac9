// Stand-in for the AppBrain SDK's protobuf message base: its fields in protobuf's wire format
// (protobuf-java's CodedOutputStream): messages nested, bytes raw, numbers as varints, other
// values as strings.
package com.appbrain.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    try {
      for (Map.Entry<Integer, Object> e : fields.fields.entrySet()) {
        Object v = e.getValue();
        if (v instanceof ProtoMessage) {
          out.writeByteArray(e.getKey(), ((ProtoMessage) v).toByteArray());
        } else if (v instanceof ProtoBytes) {
          out.writeByteArray(e.getKey(), ((ProtoBytes) v).bytes);
        } else if (v instanceof Integer) {
          out.writeInt32(e.getKey(), (Integer) v);
        } else {
          out.writeString(e.getKey(), String.valueOf(v));
        }
      }
      out.flush();
    } catch (IOException ex) {
      throw new IllegalStateException(ex);
    }
    return bytes.toByteArray();
  }
}
