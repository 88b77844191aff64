/*
 * Wraps an Android context and coordinates the map's GL managers and overlay fragments, plus a
 * registry of listeners keyed by MapAction. Lifecycle methods forward each call to fragments,
 * managers or both in the maps' insertion order. pause and destroy also reach the pending loader
 * events, and pause and resume cancel or restart the refresh scheduler. register, unregister and
 * notifyListeners all work on the registry's lock and its action-to-list map. Notification posts
 * one task per listener to the registry's handler and does not call listeners directly.
 */
package app.map;

import app.map.gl.GraphicContext;

import map.event.ListenerRegistry;
import map.event.MapAction;
import map.event.NotifyListenerTask;
import map.event.RefreshScheduler;
import map.event.RefreshTask;
import map.overlay2.CopyrightUpdater;
import map.overlay2.HolidayCalendar;
import map.overlay2.MapOverlayBase;
import map.overlay2.PaletteController;
import map.overlay2.RouteUpdateHandler;
import map.overlay2.TimerRefreshController;

import event.OverlayEvent;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.format.DateFormat;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class MapManagerContext extends ContextWrapper {
    public LoaderRegistry loaders;
    public ListenerRegistry listenerRegistry;
    public ManagerListenerImpl listener;
    /**
     * Values are cast to NTAbstractGLManager. Insertion order is the order in which every
     * lifecycle call reaches the managers. The getters look managers up under the literal keys
     * "NTMapAnnotationManager" and "NTMapTileManager".
     */
    public LinkedHashMap managers;
    /**
     * Values are cast to MapOverlayBase and are looked up under the tag constants below.
     */
    public LinkedHashMap fragments;
    public RefreshScheduler scheduler;
    public RenderCallback eventHolder;
    /**
     * Only destroy reads or sets this flag, so other lifecycle methods still run after a destroy.
     */
    public boolean destroyed;
    
    /**
     * Each tag is the simple name of the class its getter casts to, for example PaletteController
     * for the main fragment, so fragments must be stored under these constants.
     */
    public static final String mainFragmentTag = PaletteController.class.getSimpleName();
    public static final String overlayFragmentTag = TimerRefreshController.class.getSimpleName();
    public static final String mapFragmentTag = CopyrightUpdater.class.getSimpleName();
    public static final String subFragmentTag = RouteUpdateHandler.class.getSimpleName();
    public static final String infoFragmentTag = HolidayCalendar.class.getSimpleName();
    
    /**
     * A null listener is ignored. The scan follows insertion order, so a listener registered for
     * actions A then B is removed from A only and stays registered for B.
     */
    public final void unregister(final ListenerRegistry.Listener listener)
    {
    if (listener == null) return;
    final ListenerRegistry listenerRegistry = this.listenerRegistry;
    final ReentrantLock lock = listenerRegistry.lock;
    lock.lock();
    final LinkedHashMap listeners = listenerRegistry.listeners;
        try {
            final Iterator iterator = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                final MapAction key = (MapAction) ((Map.Entry) iterator.next()).getKey();
                final List value = (List) listeners.get(key);
                if (value != null && value.contains(listener)) {
                    // only the first list holding the listener is updated
                    final List value1 = (List) listeners.get(key);
                    if (value1 != null) { value1.remove(listener); }
                    // Returning inside try still releases the lock through finally.
                    return;
                }
            }
        } finally {
        lock.unlock();
        }
    }
    
    /**
     * Nothing is posted when the action has no list or an empty one. The tasks run only when the
     * handler processes them, not during this call.
     */
    public final void notifyListeners(final MapAction action)
    {
    final ListenerRegistry listenerRegistry = this.listenerRegistry;
    final ReentrantLock lock = listenerRegistry.lock;
    lock.lock();
        try {
            final List value = (List) listenerRegistry.listeners.get(action);
            if (value != null) {
                for (final ListenerRegistry.Listener listener : (List<ListenerRegistry.Listener>) value) {
                    listenerRegistry.handler.post(new NotifyListenerTask(listener));
                }
            }
        } finally {
        lock.unlock();
        }
    }
    
    /**
     * A null listener or action is ignored. The first registration for an action creates its list,
     * and a listener already in that list is not added again, so one unregister is enough to take
     * it out.
     */
    public final void register(final ListenerRegistry.Listener listener, final MapAction action)
    {
    if(listener==null||action==null) return;
    final ListenerRegistry listenerRegistry = this.listenerRegistry;
        final ReentrantLock lock;
    lock = listenerRegistry.lock;
    lock.lock();
    
        final LinkedHashMap listeners;
    listeners = listenerRegistry.listeners;
        try {
                if(!listeners.containsKey(action)) listeners.put(action, new ArrayList<>());
        
                    final List value;
        
                    value = (List) listeners.get(action);
        
                if(value!=null && !value.contains(listener)) {
                    final List value1 = (List) listeners.get(action);
                if(value1!=null) { value1.add(listener); }
                }
            } finally {
        lock.unlock();
        }
    }
    
    public final void destroy()
    {
    // The flag is set before any callback runs, so a destroy triggered from inside one of them
    // returns at once.
    if(destroyed) return;
    
    destroyed = true;
    
            // Order is fragments, then pending loader events, then managers.
            for (final MapOverlayBase fragment : (Collection<MapOverlayBase>) fragments.values()) {
                fragment.onDestroy();
            }
            
            final Iterator iterator = loaders.pendingEvents.iterator();
            while (iterator.hasNext()) {
                ((INTLoaderEvent) iterator.next()).onDestroy();
            }
            
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.onDestroy();
            }
    }
    
    /**
     * Fragments are not paused, and the scheduler's handler drops every queued callback until
     * resume posts a new RefreshTask.
     */
    public final void pause()
    {
            final Iterator iterator = loaders.pendingEvents.iterator();
            while (iterator.hasNext()) {
                ((INTLoaderEvent) iterator.next()).onPause();
            }
            
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.onPause();
            }
            
            scheduler.handler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Fragments receive only the handler, while managers also receive the graphics context.
     */
    public final void updateCamera(final GraphicContext graphics, final RenderCallback handler)
    {
            for (final MapOverlayBase fragment : (Collection<MapOverlayBase>) fragments.values()) {
                fragment.onUpdateCamera(handler);
            }
            
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.updateCamera(graphics, handler);
            }
    }
    
    public final void start()
    {
            for (final MapOverlayBase fragment : (Collection<MapOverlayBase>) fragments.values()) {
                fragment.onStart();
            }
            
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.onStart();
            }
    }
    
    public final void init()
    {
            for (final MapOverlayBase fragment : (Collection<MapOverlayBase>) fragments.values()) {
                fragment.onInit();
            }
            
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.init();
            }
    }
    
    public final NTMapAnnotationManager getAnnotationManager()
    {
    // Returns null when nothing is stored under that key, and throws ClassCastException when the
    // stored value has another type.
    return (NTMapAnnotationManager) managers.get("NTMapAnnotationManager");
    }
    
    public final NTMapTileManager getTileManager()
    {
    return (NTMapTileManager) managers.get("NTMapTileManager");
    }
    
    public final PaletteController getMainFragment()
    {
    return (PaletteController) fragments.get(mainFragmentTag);
    }
    
    public final RouteUpdateHandler getSubFragment()
    {
    return (RouteUpdateHandler) fragments.get(subFragmentTag);
    }
    
    /**
     * Only managers receive the event; fragments are not included.
     */
    public final void dispatchIntent(final OverlayEvent event, final Intent intent)
    {
    final LinkedHashMap values;
    values = this.managers;
        final Iterator values$iterator;
    values$iterator = values.values().iterator();
        while(values$iterator.hasNext()) {
    final Object element;
    element = values$iterator.next();
    ((NTAbstractGLManager) element).notifyHandlerEvent(event, intent);
        }
    }
    
    public final void stop()
    {
            for (final MapOverlayBase fragment : (Collection<MapOverlayBase>) fragments.values()) {
                fragment.onStop();
            }
            
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.onStop();
            }
    }
    
    public final void resume()
    {
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.onResume();
            }
            
            // restart the periodic refresh from the current date and hour
            final RefreshScheduler scheduler = this.scheduler;
            // Queued callbacks are cleared first so the restart does not leave an older
            // RefreshTask chain running beside the new one.
            scheduler.handler.removeCallbacksAndMessages(null);
            scheduler.lastUpdateTime = 0L;
            // The date is written as eight digits, year then month then day, and HOUR_OF_DAY below
            // is in the range 0 to 23.
            scheduler.date = DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
            scheduler.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // A zero delay runs the first refresh as soon as the handler reaches it.
            scheduler.handler.postDelayed(new RefreshTask(scheduler), 0L);
    }
    
    /**
     * Only managers are unloaded; fragments and loader events are left as they are.
     */
    public final void unload()
    {
            for (final NTAbstractGLManager manager : (Collection<NTAbstractGLManager>) managers.values()) {
                manager.onUnload();
            }
    }
    
    /**
     * Only wraps the context. The registries, maps and scheduler must be assigned before any
     * lifecycle or listener method is used.
     */
    public MapManagerContext(final Context context)
    {
    super(context);
    }

    public interface ManagerListener {
    
    }
}
