/*
 * Writes a SessionEvent as three nested fields: event type, session data and application info.
 * Each field goes through encodeObject, so the context encodes it with whatever encoder it has for
 * that value's type.
 */
package app.log;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;

import com.google.firebase.sessions.SessionEvent;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {
  public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

  public static final FieldDescriptor EVENT_TYPE_KEY =
      FieldDescriptor.of("eventType");

  public static final FieldDescriptor SESSION_DATA_KEY =
      FieldDescriptor.of("sessionData");

  public static final FieldDescriptor APPLICATION_INFO_KEY =
      FieldDescriptor.of("applicationInfo");

  @Override
  public void encode(Object value, Object ctx) throws IOException {
    // A value that is not a SessionEvent, or a context of another type, throws ClassCastException
    // before anything is written.
    SessionEvent obj = (SessionEvent) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
    objectEncoderContext.encodeObject(EVENT_TYPE_KEY, obj.getEventType());
    objectEncoderContext.encodeObject(SESSION_DATA_KEY, obj.getSessionData());
    objectEncoderContext.encodeObject(APPLICATION_INFO_KEY, obj.getApplicationInfo());
  }
}
