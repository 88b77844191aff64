/*
 * Names a field to encode, together with a map of extra properties keyed by class. Two descriptors
 * are equal only when both name and properties are equal, and hashCode combines the same two parts
 * so equal descriptors hash alike.
 */
package app.encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/** Represents a field that an {@link ObjectEncoderContext} encodes. * */
public final class FieldDescriptor {
  public final String name;
  /**
   * The constructor stores this map as given, without copying it, and of() supplies the shared
   * empty map.
   */
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Creates {@code FieldDescriptor} with the given name and no additional properties. */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public final int hashCode() {
    return 31 * name.hashCode() + properties.hashCode();
  }

  @Override
  @NonNull
  public final String toString() {
    // Prints only the property values, leaving out their class keys.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }
}
