package app.map;

import android.content.Context;

import app.geo2.GeoUtils;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

public final class TileCamera extends NTNvCamera
{
    public final void release()
    {
    super.destroy();
    }
    
    /** 地図カメラを作成し、端末に合わせたタイルサイズを設定します。 */
    public TileCamera(final Context context)
    {
    // Tile size is read from the device context once, at construction.
    super.setTileSize(GeoUtils.getTileSizePx(context));
    }
    
    public final float getTileZoom()
    {
    return super.getTileZoomLevel();
    }
    
    /**
     * Passes the scale and zoom level pair to the native camera unchanged.
     */
    public final void setScaleInfo(final float originalScale, final int originalZoomLevel)
    {
    super.setScaleInfoByTileZoomLevel(originalScale, originalZoomLevel);
    }
}
