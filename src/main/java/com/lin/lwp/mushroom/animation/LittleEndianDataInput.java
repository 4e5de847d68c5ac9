/*
 * DataInput that decodes multi-byte numbers least significant byte first. Numeric reads fill a
 * shared 8-byte scratch buffer through a DataInputStream over the same stream, while both read
 * methods go straight to that stream. DataInputStream keeps no buffer of its own, so both paths
 * share one read position.
 */
package com.lin.lwp.mushroom.animation;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LittleEndianDataInput
  extends InputStream
  implements DataInput
{
  private byte[] buffer;
  private DataInputStream dataInput;
  private InputStream input;
  
  public LittleEndianDataInput(InputStream inputstream)
  {
    this.input = inputstream;
    this.dataInput = new DataInputStream(inputstream);
    // Eight bytes hold the widest value, a long or double.
    this.buffer = new byte[8];
  }
  
  public final int available()
    throws IOException
  {
    return this.dataInput.available();
  }
  
  public final short readShort()
    throws IOException
  {
    this.dataInput.readFully(this.buffer, 0, 2);
    // Bytes 0x34, 0x12 give 0x1234; the short cast keeps the sign, so 0xFF, 0xFF gives −1.
    return (short)(0xFF & this.buffer[0] | (0xFF & this.buffer[1]) << 8);
  }
  
  public final String readFixedString(int len)
    throws IOException
  {
    byte[] buf = new byte[len];
    dataInput.readFully(buf);
    // Exactly len bytes become len characters; readFully throws EOFException if the stream ends
    // first.
    return new String(buf, "US-ASCII");
  }
  
  public final int readUnsignedShort()
    throws IOException
  {
    this.dataInput.readFully(this.buffer, 0, 2);
    // Same assembly as readShort without the cast, so results range from 0 to 65535.
    return (0xFF & this.buffer[0] | (0xFF & this.buffer[1]) << 8);
  }
  
  public final char readChar()
    throws IOException
  {
    this.dataInput.readFully(this.buffer, 0, 2);
    return (char)(0xFF & this.buffer[0] | (0xFF & this.buffer[1]) << 8);
  }
  
  public final int readInt()
    throws IOException
  {
    this.dataInput.readFully(this.buffer, 0, 4);
    // Only the top byte skips the mask, because its sign-extended bits shift past bit 31; bytes 01
    // 00 00 80 give 0x80000001.
    return this.buffer[3] << 24 | (0xFF & this.buffer[2]) << 16 | (0xFF & this.buffer[1]) << 8 | 0xFF & this.buffer[0];
  }
  
  public final long readLong()
    throws IOException
  {
    this.dataInput.readFully(this.buffer, 0, 8);
    // Same pattern over eight bytes; each byte is cast to long before shifting so that bits above
    // 31 survive.
    return (long)this.buffer[7] << 56 | (long)(0xFF & this.buffer[6]) << 48 | (long)(0xFF & this.buffer[5]) << 40 | (long)(0xFF & this.buffer[4]) << 32 | (long)(0xFF & this.buffer[3]) << 24 | (long)(0xFF & this.buffer[2]) << 16 | (long)(0xFF & this.buffer[1]) << 8 | 0xFF & this.buffer[0];
  }
  
  public final float readFloat()
    throws IOException
  {
    // Reinterprets the little-endian int's bits, so bytes 00 00 80 3F read as 1.0f.
    return Float.intBitsToFloat(readInt());
  }
  
  public final double readDouble()
    throws IOException
  {
    return Double.longBitsToDouble(readLong());
  }
  
  public final int read(byte[] b, int off, int len)
    throws IOException
  {
    // May return fewer than len bytes, or −1 at end of stream, unlike readFully.
    return this.input.read(b, off, len);
  }
  
  public final void readFully(byte[] b)
    throws IOException
  {
    this.dataInput.readFully(b, 0, b.length);
  }
  
  public final void readFully(byte[] b, int off, int len)
    throws IOException
  {
    this.dataInput.readFully(b, off, len);
  }
  
  public final int skipBytes(int n)
    throws IOException
  {
    return this.dataInput.skipBytes(n);
  }
  
  public final boolean readBoolean()
    throws IOException
  {
    return this.dataInput.readBoolean();
  }
  
  public final byte readByte()
    throws IOException
  {
    return this.dataInput.readByte();
  }
  
  public final int read()
    throws IOException
  {
    return this.input.read();
  }
  
  public final int readUnsignedByte()
    throws IOException
  {
    return this.dataInput.readUnsignedByte();
  }
  
  @Deprecated
  public final String readLine()
    throws IOException
  {
    return this.dataInput.readLine();
  }
  
  public final String readUTF()
    throws IOException
  {
    // Not little-endian: DataInputStream reads a two-byte big-endian length before the modified
    // UTF-8 bytes.
    return this.dataInput.readUTF();
  }
  
  public final void close()
    throws IOException
  {
    // Closing the DataInputStream also closes the underlying stream.
    this.dataInput.close();
  }
}
