package listener;

import app.flow4.MapViewController;
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData;

/**
 * The map's annotation click listener: a tapped annotation goes to the controller's map event
 * repository.
 */
public final class AnnotationClickHandler {
    private final MapViewController controller;

    public AnnotationClickHandler(MapViewController controller) {
        this.controller = controller;
    }

    public void onAnnotationClick(NTAnnotationData annotationData) {
        controller.getMapEventRepository().showAnnotation(annotationData);
    }
}
