package traffic.regulation;

/**
 * 地図ビューの種類: SURFACE (SurfaceView) or TEXTURE (TextureView).
 */
public enum MapViewType {
	SURFACE,
	TEXTURE
}
