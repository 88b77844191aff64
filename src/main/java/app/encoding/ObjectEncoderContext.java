package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * The context which allows to add properties to the object that is being encoded.
 */
public interface ObjectEncoderContext {
  /** Adds the given value with the given key. */
  @NonNull
  ObjectEncoderContext encodeLong(@NonNull FieldDescriptor name, long value) throws IOException;

  /**
   * Like encodeLong, returns the context so field writes can be chained.
   */
  @NonNull
  ObjectEncoderContext encodeInt(@NonNull FieldDescriptor name, int value) throws IOException;

  @NonNull
  ObjectEncoderContext encodeDouble(@NonNull FieldDescriptor name, double value) throws IOException;

  @NonNull
  ObjectEncoderContext encodeBoolean(@NonNull FieldDescriptor name, boolean value)
      throws IOException;

  /**
   * The object may be null; the implementation decides how null is written.
   */
  @NonNull
  ObjectEncoderContext encodeObject(@NonNull FieldDescriptor name, @Nullable Object obj)
      throws IOException;
}
