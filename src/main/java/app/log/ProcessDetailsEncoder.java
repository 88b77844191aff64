package app.log;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;

import java.io.IOException;

/**
 * Stateless and shared via INSTANCE; passing anything other than ProcessDetails throws
 * ClassCastException.
 */
public final class ProcessDetailsEncoder implements ObjectEncoder {
  public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();

  /**
   * These strings become the encoded field names, so changing one alters the output consumers
   * read.
   */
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
    ProcessDetails obj = (ProcessDetails) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
    objectEncoderContext.add(PROCESS_NAME_KEY, obj.processName);
    objectEncoderContext.add(PID_KEY, obj.pid);
    objectEncoderContext.add(IMPORTANCE_KEY, obj.importance);
    objectEncoderContext.add(DEFAULT_PROCESS_KEY, obj.defaultProcess);
  }
}
