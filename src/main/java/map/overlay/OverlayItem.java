package map.overlay;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute;

import app.map.gl.GraphicContext;

/**
 * One item of the map overlay layer: the native route it draws (its visibility and priority order
 * the layer), its touch state and the callback told when the state is reset. Subclasses add what
 * they draw with the route and free it in release.
 */
public abstract class OverlayItem {

    public enum State {
        NORMAL,
        SELECTED
    }

    /** Told about the item's state changes; the layer's own listener. */
    public interface Callback {
    }

    public final Context context;
    public NTNvRoute target;
    public State state = State.NORMAL;
    public Callback listener;

    public OverlayItem(Context context, NTNvRoute target) {
        this.context = context;
        this.target = target;
    }

    /** The GL context was lost; the item holds no GL objects of its own. */
    public void onLoad() {
    }

    /** Frees the item's GL resources on the render thread; the route itself stays its owner's. */
    public synchronized void release(GraphicContext graphicContext) {
    }

    public synchronized void draw(GraphicContext graphicContext, NTNvProjectionCamera cameraInfo, NTFloorData floorData) {
        target.render(graphicContext, cameraInfo);
    }
}
