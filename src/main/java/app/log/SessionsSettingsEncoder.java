package app.log;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;

import java.io.IOException;

/**
 * Stateless and shared via INSTANCE; encode casts, so any non-SessionsSettings value throws
 * ClassCastException.
 */
public final class SessionsSettingsEncoder implements ObjectEncoder {
  public static final SessionsSettingsEncoder INSTANCE = new SessionsSettingsEncoder();

  /**
   * Key strings are the encoded field names; renaming one changes the output format.
   */
  public static final FieldDescriptor PERFORMANCE_KEY =
      FieldDescriptor.of("performance");

  public static final FieldDescriptor CRASHLYTICS_KEY =
      FieldDescriptor.of("crashlytics");

  public static final FieldDescriptor SAMPLING_RATE_KEY =
      FieldDescriptor.of("sessionSamplingRate");

  @Override
  public void encode(Object value, Object ctx) throws IOException {
    SessionsSettings obj = (SessionsSettings) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
    objectEncoderContext.add(PERFORMANCE_KEY, obj.performance);
    objectEncoderContext.add(CRASHLYTICS_KEY, obj.crashlytics);
    objectEncoderContext.add(SAMPLING_RATE_KEY, obj.samplingRate);
  }
}
