/*
 * Holds the map's figures, chooses each frame which ones to draw, and can cover the screen with a
 * colored overlay. Additions and removals take the lock on the figures list, and removed figures
 * wait in removedFigures until the next onDraw disposes them with the render thread's graphic
 * context. Figures still in the REQUEST state are handed to a four-thread pool through
 * FigureRequestTask, at most four at a time, and are drawn once they report READY. Drawable
 * figures are sorted by ascending priority and drawn in that order.
 */
package com.sysazo.components.map3.render.layer.figure;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.gl.RectRenderer;
import app.map.touch.TouchEvent;
import app.map.layer.BaseTouchHandler;
import app.util.CollectionFactory;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonFigure;

import map.geometry.RgbaFloatColor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FigureLayer extends BaseTouchHandler
        implements MapFigure.OnFigureStatusListener {

    /* デバイス画面上の背景. */
    public final RectRenderer overlay = new RectRenderer();

    /**
     * Off by default, and overlayColor starts with every component at 0.
     */
    public boolean overlayEnabled = false;
    public RgbaFloatColor overlayColor = new RgbaFloatColor(0, 0, 0, 0);

    /* 追加されたFigureのリスト. */
    public final List<MapFigure> figures = CollectionFactory.newList();

    /* 削除されたFigureのリスト. */
    public final List<MapFigure> removedFigures = CollectionFactory.newList();

    /**
     * Its four threads match the cap of four that onDraw places on runningRequests.
     */
    public final ExecutorService executor  = Executors.newFixedThreadPool(4);

    public final PriorityComparator priorityComparator = new PriorityComparator();

    /**
     * Rebuilt on every outdoor frame and cleared when no figures remain.
     */
    public final LinkedList visibleFigures = new LinkedList();

    /* 現在実行中のスレッド数. */
    public int runningRequests = 0;

    /**
     * コンストラクタ.
     */
    public FigureLayer(RenderCallback callback) {
        super(callback);
    }

    @Override
    public final void onLoad(GraphicContext gc) {
        // empty.
    }

    @Override
    public final void onDraw(GraphicContext gc, RenderCallback callback) {
        // Disposal happens here because it needs the render thread's graphic context, while
        // removeFigures only queues the figures.
        synchronized (figures) {
            for (MapFigure f : removedFigures) {
                f.dispose(gc);
            }
            removedFigures.clear();
        }

        if (figures.isEmpty()) {
            // If there are no figures left to draw, clear the visible list.
            visibleFigures.clear();

        } else {
            MapRenderer renderer = (MapRenderer) callback;
            GLCameraWrapper viewport = renderer.viewport;

            viewport.setProjectionPerspective();

            final float zoomLevel = viewport.getTileZoomLevel();

            // Indoors no figure is selected or drawn, but the overlay below is still drawn.
            final boolean isIndoor = renderer.getFloorData().isIndoor();
            if (!isIndoor) {
                final NTGeoRect bbox = viewport.getBoundingRect();
                // Generate a list of figures to be drawn.
                visibleFigures.clear();
                synchronized (figures) {
                    for (MapFigure figure : figures) {

                        // Skip invisible figures.
                        if (!figure.isVisible() || !figure.isInGeoRect(bbox) || !figure.isValidZoom(zoomLevel)) {
                            continue;
                        }

                        final MapFigure.FigureDrawState state = figure.getFigureDrawState();
                        // A figure that is awaiting its data is not drawn this frame, whether or
                        // not a task could be started for it.
                        if (state == MapFigure.FigureDrawState.REQUEST) {
                            // スレッド数の上限に達するか、すでにスレッドが終了している場合、追加しない.
                            if (runningRequests < 4 && !executor.isShutdown()) {
                                runningRequests += 1;
                                executor.execute(new FigureRequestTask(this, figure));
                            }
                            continue;
                        }
                        // Add to the draw list.
                        visibleFigures.add(figure);
                    }
                }

                // Sort the figures.
                if (!visibleFigures.isEmpty()) {
                    try {
                        // Ascending priority means that higher-priority figures are drawn later in
                        // the loop below.
                        Collections.sort(visibleFigures, priorityComparator);
                    } catch (IllegalArgumentException e) {
                        // ソートに失敗した場合はそのままの順序で描画する.
                    }

                    // Draw figures.
                    for (Object obj : visibleFigures) {
                        final MapFigure figure = (MapFigure) obj;
                        // Check if figure state has changed.
                        if (figure.getFigureDrawState() == MapFigure.FigureDrawState.READY) {
                            figure.render(gc, callback);
                        }
                    }
                }
            }

            if (overlayEnabled) {
                MapRenderer mapRenderer = (MapRenderer) callback;
                GLCameraWrapper camera = mapRenderer.viewport;
                // The overlay is drawn in screen coordinates, from x 0 to the client width and
                // from the sky rectangle's bottom up to the client height.
                camera.setProjectionOrtho2D();
                // 2DProjection
                final float left = 0.0F;
                final float bottom = camera.getSkyRect().bottom;
                final float right = camera.getClientWidth();
                final float top = camera.getClientHeight();
                overlay.drawRect(gc, camera, null, left, bottom, right, top, overlayColor, true);
                // Depth and stencil tests are left off after the overlay, and the perspective
                // projection is restored below.
                gc.setDepthAndStencilTest(false, false);
            }
            viewport.setProjectionPerspective();
        }
     }

    @Override
    public final boolean onKeyEvent(TouchEvent e) {
        return false;
    }

    @Override
    public final void onDestroy() {
        // 追加されたすべてのFigureを破棄する.
        for (MapFigure figure : figures) {
            figure.destroy();
        }
        // After shutdown, the isShutdown check in onDraw stops new request tasks from being
        // submitted.
        executor.shutdown();
    }

    /**
     * Figureを追加.
     * @param figure 描画するFigure
     */
    public final void addFigure(MapFigure figure) {
        // A null figure is ignored and no listener is notified.
        if (figure == null) {
            return;
        }

        // The listener is set before the figure enters the list that onDraw reads.
        figure.setOnFigureStatusListener(this);
        synchronized (figures) {
            figures.add(figure);
        }
        figure.onAddedLayer();

        notifyListener();
    }

    /**
     * すべてのFigureを削除.
     *
     * 注)削除された後、直ちにFigureは破棄されず、次のrenderingタイミングで破棄されます。
     */
    public final void removeFigures() {
        // The figures list is changed only after the loop, through removeAll, because removing
        // inside the for-each would throw ConcurrentModificationException.
        synchronized (figures) {
            for (MapFigure figure : figures) {
                // 行政区域のFigureは削除しない.
                if (figure instanceof NTAdministrativePolygonFigure) {
                    continue;
                }
                this.removedFigures.add(figure);
                figure.setOnFigureStatusListener(null);
                figure.onRemovedLayer();
            }

            // 削除リストに追加されたFigureもリストからは削除する.
            this.figures.removeAll(this.removedFigures);
        }
        notifyListener();
    }

    @Override
    public final void onUnload() {
        synchronized (figures) {
            // Figures waiting for disposal are unloaded too, since they may still hold GPU objects
            // until onDraw disposes them.
            for (MapFigure island : figures) {
                island.onUnload();
            }

            for (MapFigure island : removedFigures) {
                island.onUnload();
            }
        }
    }
}
