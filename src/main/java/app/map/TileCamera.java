package app.map;

import android.content.Context;
import android.graphics.PointF;

import app.geo2.GeoUtils;

import com.sysazo.components.common.location.NTGeoLocation;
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
    
    /**
     * The world location under a client point, its longitude wrapped into -180..180 degrees (in
     * milliseconds of arc), as the camera's area check expects.
     */
    public final NTGeoLocation clientToNormalizedWorld(final float x, final float y)
    {
    final NTGeoLocation location = super.clientToWorld(x, y);
    if (location == null)
    {
    return null;
    }
    int longitude = location.getLongitudeMillSec();
    if (longitude >= 648000000)
    {
    longitude -= 1296000000;
    }
    else if (longitude <= -648000000)
    {
    longitude += 1296000000;
    }
    return new NTGeoLocation(location.getLatitudeMillSec(), longitude);
    }
    
    public final NTGeoLocation clientToNormalizedWorld(final PointF point)
    {
    return clientToNormalizedWorld(point.x, point.y);
    }
    
    /** The polar angle of the camera in degrees, 0 until set. */
    private float polar;
    
    public final float getPolar()
    {
    return polar;
    }
    
    public final void setPolar(final float polar)
    {
    this.polar = polar;
    }
    
    /**
     * The location moved by whole turns of longitude (360 degrees, in milliseconds of arc) to lie
     * within half a turn of the camera's longitude, so a move to it takes the short way round.
     */
    public final NTGeoLocation convertNearLocation(final NTGeoLocation location)
    {
    int longitude = location.getLongitudeMillSec();
    final int center = super.getLocation().getLongitudeMillSec();
    while (longitude - center > 648000000)
    {
    longitude -= 1296000000;
    }
    while (center - longitude > 648000000)
    {
    longitude += 1296000000;
    }
    return new NTGeoLocation(location.getLatitudeMillSec(), longitude);
    }
}
