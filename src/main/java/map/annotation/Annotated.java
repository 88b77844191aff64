/*
 * Lets any annotation type expose its underlying map annotation data.
 */
package map.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

public interface Annotated {
    INTMapAnnotationData getAnnotation();
}
