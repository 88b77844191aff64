/*
 * Plugs a caller-supplied function into the route paint selector: each painter the base class
 * requests is produced by invoking that function with the route category.
 */
package app.route5;

import kotlin.jvm.functions.Function1;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector;

public final class RoutePainterSelector extends NTNvRs6RoutePaintSelector {

    public final Function1<NTRs6RouteCategory, INTNvGLStrokePainter> painterFactory;

    public RoutePainterSelector(Function1<? super NTRs6RouteCategory, ? extends INTNvGLStrokePainter> callback){
        super();
        // The cast drops the wildcards so the function can be stored and its result returned
        // directly as a painter.
        this.painterFactory = (Function1<NTRs6RouteCategory, INTNvGLStrokePainter>)callback;
    }

    @Override
    public final INTNvGLStrokePainter onCreatePainter(NTRs6RouteCategory category){
        // A null category is rejected here, so the factory function is never invoked with null.
        if(category == null){
            throw new IllegalArgumentException("Required value was null.");
        }
        return painterFactory.invoke(category);
    }
}
