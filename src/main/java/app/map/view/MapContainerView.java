/*
 * Hosts the map view and three full-size layers inside one FrameLayout, and drives the map's
 * lifecycle. The constructor only builds the empty layers; until init creates mapView, getMap
 * returns null and pauseMap, destroyMap and the visibility hand-off do nothing. init adds the
 * children so that later ones draw above earlier ones, then replays visibility and resume requests
 * recorded in the two deferred flags. destroyMap tears down the render engine under its lock, then
 * stops animations, pending handler messages and the refresh timer.
 */
package app.map.view;

import app.map.gl.GlRenderer;

import app.map.gl.SerializerConverter;

import app.map.gl.Mesh;

import app.map.MapRenderer;

import app.map.marker.BitmapUtils;

import app.map.core.MapController;

import app.map.core.CameraMover;

import app.map.indoor.IndoorMeshLoader;

import app.map.common.Singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysazo.components.map3.options.NTMapOptions;

import java.util.HashSet;
import java.util.Timer;

public final class MapContainerView extends FrameLayout {
    /**
     * When true during init, the new map view is told it is visible; pauseMap clears it so a
     * pending show is dropped.
     */
    public boolean deferredInit = false; // 初期化必要フラグ
    /**
     * When true during init, the map is resumed there unless it draws in the background.
     */
    public boolean deferredStart = false; // 開始必要フラグ
    /**
     * Null until init runs; each other method checks it before use.
     */
    public MapContainerView2 mapView; // マップ関連クラス
    public final FrameLayout topLayer; // 最前面に配置するレイヤ
    public final FrameLayout mapLayer; // 背景色を持つレイヤ
    public final FrameLayout touchLayer; // タッチイベントを受けるためのView

    /**
     * コンストラクタ
     *
     * @param context アプリケーションContext
     */
    public MapContainerView(Context context) {
        super(context, null);

        // Viewクラスのフィールド初期化
        this.deferredInit = false;
        this.deferredStart = false;

        // レイヤーの作成
        this.topLayer = new FrameLayout(getContext());
        this.mapLayer = new FrameLayout(getContext());
        this.touchLayer = new FrameLayout(getContext());
    }

    /**
     * 外部から地図更新処理などを実行出来るようにしておく
     *
     * @return 地図操作用オブジェクト、地図が未生成の場合はnull
     */
    public CameraMover getMap() {
        if (this.mapView != null) {
            // A new CameraMover is built around the controller on every call, so two calls do not
            // return the same object.
            return new CameraMover(this.mapView.mapController);
        }
        return null;
    }

    public void init(NTMapOptions options) {
        // A layout id of -1 means none was requested, so the view keeps its current id.
        if (options.getMapLayoutId() != -1) {
            this.setId(options.getMapLayoutId());
        }

        // 背景の色
        mapLayer.setBackgroundColor(0x01000000); // ほぼ透明な色(AARRGGBB)

        // メインクリック検知
        touchLayer.setClickable(true);

        // 地図本体
        this.mapView = new MapContainerView2(getContext(), options, touchLayer);
        // Added with default layout params, unlike the three MATCH_PARENT layers that follow;
        // child order sets draw order, so map, touch, background and top layers stack from bottom
        // to top.
        addView(
                mapView
        );

        // タッチ検出Window
        addView(
                touchLayer,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        addView(
                mapLayer,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        addView(
                topLayer,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        if (this.deferredInit) {
            this.mapView.onVisible();
        }
        if (this.deferredStart) {
            // バックグラウンド動作をしない場合は開始時に初期化
            if (!this.mapView.getBackgroundDraw()) {
                this.mapView.onResume2();
            }
        }
    }

    /**
     * 地図を解放する
     */
    public void destroyMap() {
        // Does nothing if init never ran.
        if (this.mapView != null) {
            this.mapView.resetRenderState();
            MapRenderer mapEngine = this.mapView.mapEngine;
            // Holding the engine's lock keeps these teardown steps from interleaving with other
            // code that locks the same engine.
            synchronized (mapEngine) {
                mapEngine.mapContext.destroy();
                mapEngine.rootLayer.onDestroy();
                mapEngine.meshCache.textures.clear();
                mapEngine.viewport.release();
                mapEngine.fps.release();
                IndoorMeshLoader indoorMeshLoader = mapEngine.indoorMeshLoader;
                synchronized (indoorMeshLoader) {
                    indoorMeshLoader.source.destroy();
                }
                mapEngine.polygonReductor.destroy();
                // 共有インスタンスを取得（未生成なら生成する）
                Singleton singleton;
                // The class lock stops two threads from each creating a shared instance.
                synchronized (Singleton.class) {
                    if (Singleton.instance == null) {
                        Singleton created = new Singleton();
                        new HashSet<>();
                        Singleton.instance = created;
                    }
                    singleton = Singleton.instance;
                }
                synchronized (singleton) {
                }
                GlRenderer glRenderer = mapEngine.engine;
                SerializerConverter converter = glRenderer.getConverter();
                // Each mesh is destroyed before its converter slot is set to null, and the native
                // context is destroyed only after both.
                glRenderer.destroyMeshAndBuffers((Mesh) converter.getSerializer());
                converter.setSerializer(null);
                glRenderer.destroyMeshAndBuffers((Mesh) converter.getFormat());
                converter.setFormat(null);
                glRenderer.getNativeContext().destroy();
            }
            // These steps run outside the engine lock, after its resources are released.
            MapController mapController = this.mapView.mapController;
            mapController.cancelAnimations();
            // A null token removes every pending callback and message posted to this handler.
            mapController.handler.removeCallbacksAndMessages(null);
            Timer timer = this.mapView.getRefreshTimer();
            // The timer is cancelled and cleared, so a later call finds null and skips it.
            if (timer != null) {
                timer.cancel();
                this.mapView.setRefreshTimer(null);
            }
        }
    }

    /**
     * 地図の処理をpause
     */
    public void pauseMap() {
        // 地図初期化中のものをスキップさせる
        this.deferredInit = false;

        // Map views that do not draw in the background are not sent onPause2 here.
        if (this.mapView != null) {
            // バックグラウンド動作中の場合は停止する
            if (this.mapView.getBackgroundDraw()) {
                this.mapView.onPause2();
            }
            MapRenderer mapEngine = this.mapView.mapEngine;
            synchronized (mapEngine) {
                mapEngine.mapContext.pause();
                // The bitmap cache lock is taken inside the engine lock; any other code taking
                // both should take them in the same order to avoid deadlock.
                synchronized (BitmapUtils.INSTANCE) {
                    SparseArray<SparseArray<Bitmap>> map = BitmapUtils.CACHE;
                    // An empty cache is left untouched.
                    if (map.size() != 0) {
                        map.clear();
                    }
                }
                // フラグを倒しておく
                mapEngine.viewportReady = false;
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The container's own visibility changes first; the map view follows only once it exists.
        super.setVisibility(visibility);

        // mapView に変更を伝搬
        if (mapView != null) {
            mapView.setVisibility(visibility);
        }
    }
}
