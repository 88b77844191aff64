/*
 * Draws snow-cover markers, one sprite per SnowCoverDepth, dropping markers that overlap and
 * fading new ones in. Each onDraw lets rebuildLayers build the textures staged in pendingCovers.
 * buildFadeList then picks the visible, non-overlapping markers for each depth, and drawCover
 * blends them with an alpha that rises over time. onUnload clears the sprites and restages
 * lastCovers so the next draw builds them again.
 */
package traffic.overlay;

import traffic.overlay.FadeMarkerMap.FadingLocation;
import traffic.regulation.SnowCoverDepth;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.BlendFactor;
import app.map.gl.FilterMode;
import app.map.gl.GraphicContext;
import app.map.gl.Texture;
import app.map.gl.TextureWrap;

import app.map.marker.TextureRegistry;
import app.map.marker.TextureSprite;

import app.map.layer.BaseTouchHandler;

import app.map.cache.RectIndex;

import app.map.touch.TouchEvent;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class CoverOverlay extends BaseTouchHandler {
	public final EnumMap<SnowCoverDepth, TextureSprite> coverLayers = new EnumMap<SnowCoverDepth, TextureSprite>(SnowCoverDepth.class);
	public final Context context;
	// マーカー同士の重なり判定用の矩形インデックス
	public final RectIndex fadeTimer = new RectIndex(360);
	public final EnumMap<SnowCoverDepth, List<FadingLocation>> coverMarkers = new EnumMap<SnowCoverDepth, List<FadingLocation>>(SnowCoverDepth.class);

	public FadeMarkerMap markers;
	public Map<SnowCoverDepth, Integer> pendingCovers;
	public Map<SnowCoverDepth, Integer> lastCovers;

	public CoverOverlay(Context context, RenderCallback listener) {
		super(listener);
		this.setEnabled(false);
		this.context = context;
	}

	@Override
	public final void onLoad(GraphicContext gl) {
		// nothing.
	}

	@Override
	public final synchronized void onDraw(final GraphicContext gl, RenderCallback listener) {
		// Without marker data nothing is drawn, and staged textures stay pending.
		if (markers == null) {
			return;
		}

		final MapRenderer renderer = (MapRenderer)listener;
		// Rebuilt before the emptiness check so covers staged since the last frame show in this
		// same frame.
		this.rebuildLayers(gl, renderer.meshCache);

		// コンテンツ無しなら何もせず戻る
		if (coverLayers.isEmpty()) {
			return;
		}

		fadeTimer.clear();
		final GLCameraWrapper viewport = ((MapRenderer) listener).viewport;
		viewport.setProjectionOrtho2D();
		// Lists are built deepest first (values() order), so deeper covers claim overlap space
		// first. Drawing then runs shallowest first, so deeper sprites paint on top; this matters
		// because the overlap boxes are smaller than the sprites.
		for (SnowCoverDepth coverDepth : SnowCoverDepth.values()) {
			coverMarkers.put(coverDepth, this.buildFadeList(viewport, coverDepth));
		}
		gl.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		for (SnowCoverDepth coverDepth : SnowCoverDepth.coverDepthsDescending) {
			this.drawCover(gl, viewport, coverDepth);
		}
		gl.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
	}

	public final void drawCover(final GraphicContext gl, final GLCameraWrapper cameraParams, SnowCoverDepth coverDepth) {
		boolean fading;
		float alpha;

		TextureSprite cover = coverLayers.get(coverDepth);
		// onDraw gives every depth a list, and a depth with no sprite gets an empty one, so a null
		// cover is never used here.
		for (FadingLocation location : coverMarkers.get(coverDepth)) {
			PointF coverPoint = cameraParams.worldToClient(location);
			fading = false;
			// The +1 keeps alpha above zero in the first millisecond. For example, 249 ms after
			// appearing gives 250 / 500 = 0.5; from 499 ms on, alpha reaches 1 and is clamped.
			alpha = (System.currentTimeMillis() - location.appearTime + 1.0f) / 500.0f;
			if (alpha < 1.0f) {
				fading = true;
			}

			cover.setAlpha(Math.min(alpha, 1.0f));
			cover.drawSized(gl, cameraParams, coverPoint.x, coverPoint.y, true);

			if (fading) {
				this.notifyListener();
			}
		}
	}

	/**
	 * 表示対象となるマーカー位置を取得する。<br>
	 * 初めて表示対象となったものには出現時刻を設定する。
	 * @return 表示対象のマーカー位置のリスト
	 */
	public final LinkedList buildFadeList(final GLCameraWrapper camera, SnowCoverDepth coverDepth) {
		LinkedList<FadingLocation> ret = new LinkedList<FadingLocation>();

		final TextureSprite markerSprite = this.coverLayers.get(coverDepth);
		if (markerSprite == null) {
			// マーカー無し。即座に戻る
			return ret;
		}
		// Requires markers to hold a list for every depth that has a sprite.
		for (final FadingLocation loc : markers.get(coverDepth)) {
			final PointF point = camera.worldToClient(loc);
			float w = markerSprite.getWidth() / 2;
			float h = markerSprite.getHeight() / 2;
			// The box is half the sprite's size, centered on the point: a 64x32 sprite gives w=32,
			// h=16 and a 32x16 box.
			RectF rect = new RectF(point.x - w / 2.0f, point.y - h / 2.0f, point.x + w / 2.0f, point.y + h / 2.0f);
			if (camera.isRectInView(rect)) {
				// Resetting appearTime to 0 makes the marker fade in again once it is no longer
				// covered.
				if (!this.fadeTimer.tryAddRegion(rect, null)) {
					// 既に他のマーカーと重なっているので、表示なしとして扱う
					loc.appearTime = 0L;
					continue;
				}
				// 0 marks a marker not shown last frame, so only newly visible markers get a fresh
				// time; shown ones keep fading from their first time.
				if (0L == loc.appearTime) {
					// loc is appeared.
					loc.appearTime = System.currentTimeMillis();
				}
				ret.add(loc);
			} else {
				// 表示範囲外、完全無視
				loc.appearTime = 0L;
			}
		}

		return ret;
	}

	@Override
	public final boolean onKeyEvent(TouchEvent e) {
		return false;
	}

	@Override
	public final void onDestroy() {
		// nothing.
	}

	@Override
	public final synchronized void onUnload() {
		// Restaging lastCovers makes the next onDraw recreate every texture; if none were ever
		// built, pendingCovers is left as it is.
		coverLayers.clear();

		if (lastCovers != null) {
			pendingCovers = lastCovers;
		}
	}

	public final void rebuildLayers(GraphicContext gl, TextureRegistry meshCache) {
		if (pendingCovers == null) {
			return;
		}
		for (TextureSprite sprite : coverLayers.values()) {
			sprite.prepare(gl);
		}
		coverLayers.clear();
		Texture.TextureOptions options = new Texture.TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, FilterMode.NEAREST, FilterMode.NEAREST);
		for (Map.Entry<SnowCoverDepth, Integer> entry : pendingCovers.entrySet()) {
			coverLayers.put(entry.getKey(),
					new TextureSprite(this.context, gl, entry.getValue(), meshCache, options)
					);
		}
		// Clearing pendingCovers stops later frames from rebuilding until new covers are staged or
		// onUnload restages them.
		lastCovers = pendingCovers;
		pendingCovers = null;
	}
}
