package app.encoding;

/**
 * {@link Encoder2} that encodes an object through a {@link ValueEncoderContext}.
 *
 * @param <T> the type of the object that this encoder knows how to encode.
 */
public interface ValueEncoder<T> extends Encoder2<T, ValueEncoderContext> {}
