/*
 * Writes a ProcessDetails value through an ObjectEncoderContext as four named fields. The
 * descriptors are built once as constants and shared by all encodes through the stateless
 * INSTANCE.
 */
package app.log;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;

import com.google.firebase.sessions.ProcessDetails;

import java.io.IOException;

public final class ProcessDetailsEncoder implements ObjectEncoder {
  public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();

  public static final FieldDescriptor PROCESS_NAME_KEY =
      FieldDescriptor.of("processName");

  public static final FieldDescriptor PID_KEY =
      FieldDescriptor.of("pid");

  public static final FieldDescriptor IMPORTANCE_KEY =
      FieldDescriptor.of("importance");

  public static final FieldDescriptor DEFAULT_PROCESS_KEY =
      FieldDescriptor.of("defaultProcess");

  @Override
  public void encode(Object value, Object ctx) throws IOException {
    // Both casts throw ClassCastException for other types. The fields are then written in a fixed
    // order: the name as an object, pid and importance as ints, and the default-process flag as a
    // boolean.
    ProcessDetails obj = (ProcessDetails) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
    objectEncoderContext.encodeObject(PROCESS_NAME_KEY, obj.getProcessName());
    objectEncoderContext.encodeInt(PID_KEY, obj.getPid());
    objectEncoderContext.encodeInt(IMPORTANCE_KEY, obj.getImportance());
    objectEncoderContext.encodeBoolean(DEFAULT_PROCESS_KEY, obj.isDefaultProcess());
  }
}
