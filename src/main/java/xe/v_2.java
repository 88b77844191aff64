/*
 * Runtime-retained annotation with no elements; its empty target list allows it on no declaration.
 */
package xe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface v_2 {
}
