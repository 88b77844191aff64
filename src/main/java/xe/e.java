/*
 * Runtime-retained annotation for types that carries one required string element, discriminator,
 * readable by reflection.
 */
package xe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface e {
    String discriminator();
}
