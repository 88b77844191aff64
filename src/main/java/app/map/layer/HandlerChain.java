/*
 * Combines child handlers into one layer. Lifecycle calls and drawing go over the children in the
 * order they were added, so later children draw over earlier ones. Key and touch events go in
 * reverse order, newest first, and stop at the first child that reports the event handled. Each
 * child still applies its own enabled and suppressed checks through dispatch and draw.
 */
package app.map.layer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.touch.TouchEvent;

import android.view.MotionEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public final class HandlerChain extends BaseTouchHandler {
    public final LinkedList handlers = new LinkedList();

    public HandlerChain() {
        // With no listener, enabling or disabling the chain itself requests no refresh.
        super(null);
    }

    public final void addHandler(TouchHandler handler) {
        // Nulls are ignored; a handler added twice is drawn twice and receives each event twice.
        if (handler != null) {
            handlers.add(handler);
        }
    }

    @Override
    public final void onDestroy() {
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ((TouchHandler) it.next()).onDestroy();
        }
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        // Starting the iterator past the end lets previous walk from the last-added child
        // backward.
        ListIterator listIterator = handlers.listIterator(handlers.size());
        while (listIterator.hasPrevious()) {
            if (((TouchHandler) listIterator.previous()).dispatchKeyEvent(touchEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLoad(GraphicContext context) {
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ((TouchHandler) it.next()).onLoad(context);
        }
    }

    @Override
    public final void onUnload() {
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ((TouchHandler) it.next()).onUnload();
        }
    }

    @Override
    public final void onDraw(GraphicContext context, RenderCallback callback) {
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ((TouchHandler) it.next()).draw(context, callback);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        ListIterator listIterator = handlers.listIterator(handlers.size());
        while (listIterator.hasPrevious()) {
            if (((TouchHandler) listIterator.previous()).dispatchTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
