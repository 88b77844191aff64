package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * An encoding function which takes an instance of {@code TValue} and encodes it using a
 * {@code TContext}.
 *
 * @param <TValue> The type which the encoding function supports.
 * @param <TContext> The encoding context.
 */
public interface Encoder2<TValue, TContext> {

  /** Encode value to context. */
  void encode(@NonNull TValue value, @NonNull TContext ctx) throws IOException;
}
