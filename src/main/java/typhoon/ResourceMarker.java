/*
 * A marker whose bitmap is decoded from the app resource in resourceId each time BaseMarker.draw
 * needs a new texture.
 */
package typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 台風マーカーの描画クラス
 */
public final class ResourceMarker extends BaseMarker {

	public int resourceId;

	public ResourceMarker(Context context, NTGeoLocation location) {
    	super(context, location);
    }

    @Override
    public Bitmap loadBitmap(Context context) {
    	return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

}
