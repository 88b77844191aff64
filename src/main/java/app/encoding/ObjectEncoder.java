package app.encoding;

/**
 * {@link Encoder2} that encodes an object through an {@link ObjectEncoderContext}.
 *
 * @param <T> The type of the object that this encoder is going to encode.
 */
public interface ObjectEncoder<T> extends Encoder2<T, ObjectEncoderContext> {}
