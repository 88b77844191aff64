/*
 * Writes DataCollectionStatus as performance and crashlytics entries plus the session sampling
 * rate.
 */
package app.log;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;

import com.google.firebase.sessions.DataCollectionStatus;

import java.io.IOException;

/**
 * Stateless and shared via INSTANCE; encode casts, so any non-DataCollectionStatus value throws
 * ClassCastException.
 */
public final class SessionsSettingsEncoder implements ObjectEncoder {
  public static final SessionsSettingsEncoder INSTANCE = new SessionsSettingsEncoder();

  public static final FieldDescriptor PERFORMANCE_KEY =
      FieldDescriptor.of("performance");

  public static final FieldDescriptor CRASHLYTICS_KEY =
      FieldDescriptor.of("crashlytics");

  public static final FieldDescriptor SAMPLING_RATE_KEY =
      FieldDescriptor.of("sessionSamplingRate");

  @Override
  public void encode(Object value, Object ctx) throws IOException {
    DataCollectionStatus obj = (DataCollectionStatus) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
    // performance and crashlytics go through encodeObject, so each is encoded as a nested value by
    // its own encoder. The sampling rate is written directly as a double.
    objectEncoderContext.encodeObject(PERFORMANCE_KEY, obj.getPerformance());
    objectEncoderContext.encodeObject(CRASHLYTICS_KEY, obj.getCrashlytics());
    objectEncoderContext.encodeDouble(SAMPLING_RATE_KEY, obj.getSessionSamplingRate());
  }
}
