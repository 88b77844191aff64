package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * The context passed to {@link ValueEncoder} that can be used by the implementors to encode the
 * value of the object being encoded.
 */
public interface ValueEncoderContext {
  /** Encodes a String value. */
  @NonNull
  ValueEncoderContext encodeString(@Nullable String value) throws IOException;

  /** Encodes a boolean value. */
  @NonNull
  ValueEncoderContext encodeBoolean(boolean value) throws IOException;
}
