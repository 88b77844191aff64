/*
 * Adapts a byte array to a ByteBuffer by wrapping it, so the buffer shares the array's storage
 * instead of copying it.
 */
package app.convert;

import java.nio.ByteBuffer;

import coil.request.Options;

/**
 * {@link ByteBuffer#wrap(byte[]) ByteBuffer}へ変換する{@link Converter}実装。
 *
 */
public final class ByteArrayToBuffer implements Converter<byte[], ByteBuffer> {

	@Override
	public ByteBuffer convert(byte[] source, Options options) {

		return ByteBuffer.wrap(source);
	}
}
