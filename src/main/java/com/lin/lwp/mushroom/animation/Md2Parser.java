/*
 * Reads an MD2 model from a stream into an AnimatedModel. parse reads the header through
 * Md2Header, copies everything from the header's end up to endOffset into one byte array, then
 * decodes texture coordinates, frames and triangles, each from its own little-endian stream placed
 * at that section's offset. The three readers share no read position, so their order does not
 * change the result. Any exception, an invalid header included, is printed and yields null.
 */
package com.lin.lwp.mushroom.animation;

import android.util.Log;

import com.badlogic.gdx.math.Vector3;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Md2Parser {

	private Md2Header header;
	private boolean flipV = true;

	public final AnimatedModel parse(InputStream stream, boolean flipVertical) {
		BufferedInputStream bufferedStream = new BufferedInputStream(stream);
		this.flipV = flipVertical;
		this.header = new Md2Header(this);
		AnimatedModel model = null;
		try {
			this.header.readHeader(bufferedStream);
			// header offsets count from the file start; the buffer starts after the 68-byte header
			byte[] data = new byte[this.header.endOffset - 0x44];
			new DataInputStream(bufferedStream).readFully(data);
			model = new AnimatedModel();
			readTexCoords(data, model);
			readFrames(data, model);
			readTriangles(data, model);
			model.setTextured(this.header.texCoordCount > 0);
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

	private void readTexCoords(byte[] data, AnimatedModel model) throws IOException {
		// A section's start in data is its file offset minus the 68 header bytes (17 ints of 4
		// bytes); the length runs to the array's end.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data, this.header.texCoordOffset - 0x44, data.length - this.header.texCoordOffset + 0x44);
		LittleEndianDataInput in = new LittleEndianDataInput(byteArrayInputStream);
		float[][] texCoords = new float[this.header.texCoordCount][2];
		for (int i = 0; i < this.header.texCoordCount; i++) {
			// Coordinates are stored as shorts in skin pixels and divided into the 0 to 1 range: s
			// 64 on a 256-wide skin gives 0.25; t 32 on a 128-high skin gives 0.25, which flipV
			// turns into 0.75.
			texCoords[i][0] = (float) in.readShort() / this.header.skinWidth;
			float value = (float) in.readShort() / this.header.skinHeight;
			if (this.flipV) {
				value = 1.0f - value;
			}
			texCoords[i][1] = value;
		}
		model.setTexCoords(texCoords);
	}

	private void readFrames(byte[] data, AnimatedModel model) throws IOException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data, this.header.frameOffset - 0x44, data.length - this.header.frameOffset + 0x44);
		LittleEndianDataInput in = new LittleEndianDataInput(byteArrayInputStream);
		MeshData[] frames = new MeshData[this.header.frameCount];
		int vertexTotal = 0;
		Vector3 center = new Vector3(0.0f, 0.0f, 0.0f);
		for (int i = 0; i < this.header.frameCount; i++) {
			float scaleX = in.readFloat();
			float scaleY = in.readFloat();
			float scaleZ = in.readFloat();
			float translateX = in.readFloat();
			float translateY = in.readFloat();
			float translateZ = in.readFloat();
			// Frame names are cut to an animation name: "run_3" is cut at the last underscore to
			// "run"; "stand01" has none, so it is cut to six characters, "stand0", and then loses
			// up to two trailing digits, giving "stand".
			String name = in.readFixedString(16);
			if (name.indexOf("_") > 0) {
				name = name.subSequence(0, name.lastIndexOf("_")).toString();
			} else {
				name = name.substring(0, 6).replaceAll("[0-9]{1,2}$", "");
			}
			float[] vertices = new float[this.header.vertexCount * 3];
			int x = 0;
			int vertex = 0;
			while (vertex < this.header.vertexCount) {
				// Each vertex is three unsigned bytes scaled and offset by the frame's values:
				// byte 200 with scale 0.1 and translate -10 gives 10.0.
				float v1 = in.readUnsignedByte() * scaleX + translateX;
				float v2 = in.readUnsignedByte() * scaleY + translateY;
				float v3 = in.readUnsignedByte() * scaleZ + translateZ;
				vertices[x++] = v1;
				vertices[x++] = v2;
				vertices[x++] = v3;
				// center sums every vertex of every frame and is only used for the logged mean.
				center.add(v1, v2, v3);
				// skip the normal index
				in.readUnsignedByte();
				vertex++;
				vertexTotal++;
			}
			frames[i] = new MeshData(name, vertices);
		}
		model.setFrames(frames);
		if (vertexTotal > 0) {
			center.div(vertexTotal);
			Log.i("MD2Parser", "Center x= " + center.x + ",y=" + center.y + ",z=" + center.z + ",#=" + vertexTotal);
		}
	}

	private void readTriangles(byte[] data, AnimatedModel model) throws IOException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data, this.header.triangleOffset - 0x44, data.length - this.header.triangleOffset + 0x44);
		LittleEndianDataInput in = new LittleEndianDataInput(byteArrayInputStream);
		short[] indices = new short[(this.header.triangleCount * 3)];
		int[] texIndices = new int[(this.header.triangleCount * 3)];
		int x = 0;
		for (int i = 0; i < this.header.triangleCount; i++) {
			// Each triangle stores three vertex indices, then three texture indices; both are
			// written back to front, which reverses the winding order.
			indices[x + 2] = (short) in.readUnsignedShort();
			indices[x + 1] = (short) in.readUnsignedShort();
			indices[x] = (short) in.readUnsignedShort();
			texIndices[x + 2] = in.readUnsignedShort();
			texIndices[x + 1] = in.readUnsignedShort();
			texIndices[x] = in.readUnsignedShort();
			x += 3;
		}
		model.setIndices(indices);
		model.setTexIndices(texIndices);
	}

	protected static int readInt(InputStream s) throws IOException {
		// Assembles four bytes little-endian: bytes 8, 0, 0, 0 give 8.
		return s.read() | (s.read() << 8) | (s.read() << 16) | (s.read() << 24);
	}
}
