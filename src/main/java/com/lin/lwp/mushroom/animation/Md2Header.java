/*
 * Decodes the fixed leading block of an MD2 file: it checks a magic value and version 8, then
 * keeps the sizes, counts and byte offsets that Md2Parser needs to find each section of the file.
 */
package com.lin.lwp.mushroom.animation;

import java.io.InputStream;

final class Md2Header {
	private Md2Parser parser;
	private int magic;
	private int version;
	public int skinWidth;
	public int skinHeight;
	public int vertexCount;
	public int texCoordCount;
	public int triangleCount;
	public int frameCount;
	public int texCoordOffset;
	public int triangleOffset;
	public int frameOffset;
	public int endOffset;

	Md2Header(Md2Parser parser) {
		this.parser = parser;
	}

	public final void readHeader(InputStream s) {
		try {
			this.magic = Md2Parser.readInt(s);
			this.version = Md2Parser.readInt(s);
			// Any other magic or version reaches the throw below; rethrow passes that checked
			// Exception out undeclared, and Md2Parser.parse turns it into a null model.
			if (this.magic == 844121161 && this.version == 8) {
				this.skinWidth = Md2Parser.readInt(s);
				this.skinHeight = Md2Parser.readInt(s);
				// Ints read without being stored are header fields this code ignores; reading them
				// keeps each later field at its fixed position.
				Md2Parser.readInt(s);
				Md2Parser.readInt(s);
				this.vertexCount = Md2Parser.readInt(s);
				this.texCoordCount = Md2Parser.readInt(s);
				this.triangleCount = Md2Parser.readInt(s);
				Md2Parser.readInt(s);
				this.frameCount = Md2Parser.readInt(s);
				Md2Parser.readInt(s);
				this.texCoordOffset = Md2Parser.readInt(s);
				this.triangleOffset = Md2Parser.readInt(s);
				this.frameOffset = Md2Parser.readInt(s);
				Md2Parser.readInt(s);
				this.endOffset = Md2Parser.readInt(s);
				return;
			}
			throw new Exception("This is not a valid MD2 file.");
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
