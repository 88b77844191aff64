/*
 * Converts between camera scale values and fractional positions in a zoom level table, and pushes
 * clamped scale, tilt, offsets and location into a TileCamera. setScale re-applies the current
 * tilt because the tilt limit depends on the tile zoom. setTilt then recomputes the center offset
 * because that offset depends on the tilt. setLocation keeps the camera inside the configured
 * areas and remembers the last area that contained a location.
 */
package map.camera;

import app.map.TileCamera;

import app.util.Formatting;

import map.geometry.MillSecRect;

import coroutine.util.CoroutineUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import android.graphics.PointF;

import java.util.Iterator;
import java.util.List;

public final class MapCameraController {
   /**
    * Scale equals index in this table, so with it toZoomIndex maps each value in 0..24 to itself.
    */
   public static final float[] DEFAULT_ZOOM_LEVELS = new float[]{0.0F, 1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F, 14.0F, 15.0F, 16.0F, 17.0F, 18.0F, 19.0F, 20.0F, 21.0F, 22.0F, 23.0F, 24.0F};
   public TileCamera camera;
   /**
    * Must be ascending; minZoomIndex and maxZoomIndex index into it.
    */
   public float[] zoomLevels;
   public int minZoomIndex;
   public int maxZoomIndex;
   public float maxTilt;
   public boolean enabled;
   public int centerOffsetXPercent;
   public int centerOffsetYPercent;
   public int fixationOffsetXPercent;
   public int fixationOffsetYPercent;
   public List<MillSecRect> areas;
   public MillSecRect currentArea;
   public CoroutineUtils zoomLevelCalculator;

   // Maps a scale value to a fractional index into the zoom level table.
   public final float toZoomIndex(float scale) {
      float first = this.zoomLevels[0];
      if (first >= scale) {
         return 0.0F;
      } else if (this.zoomLevels[this.zoomLevels.length - 1] <= scale) {
         return (float)(this.zoomLevels.length - 1);
      } else {
         int index = 1;

         // The end checks above guarantee that some entry exceeds scale, so the loop always
         // breaks. Example with the defaults: scale 2.5 stops at entry 3, steps back to 2, and
         // returns (2.5 - 2) / (3 - 2) + 2 = 2.5.
         while(index < this.zoomLevels.length) {
            if (this.zoomLevels[index] > scale) {
               index -= 1;
               break;
            }

            ++index;
         }

         float lower = this.zoomLevels[index];
         return lower == scale ? (float)index : (scale - lower) / (this.zoomLevels[index + 1] - lower) + (float)index;
      }
   }

   public final void setScale(float scale) {
      float max = this.zoomLevels[this.maxZoomIndex];
      float clamped;
      // Max is checked first, and the result lies in
      // zoomLevels[minZoomIndex]..zoomLevels[maxZoomIndex]; for example, 30 becomes 24 with the
      // defaults and maxZoomIndex 24.
      if (scale >= max) {
         clamped = max;
      } else {
         clamped = scale;
         if (scale <= this.zoomLevels[this.minZoomIndex]) {
            clamped = this.zoomLevels[this.minZoomIndex];
         }
      }

      int level = CoroutineUtils.toSpeedLevel(clamped);
      this.camera.setScaleInfo(clamped, level);
      // Re-clamp the current tilt against the tilt limit of the new zoom.
      this.setTilt(this.camera.getTilt());
   }

   // Maps a fractional index into the zoom level table back to a scale value.
   public final float toScale(float index) {
      float scale;
      if (index <= 0.0F) {
         scale = this.zoomLevels[0];
      } else {
         float[] levels = this.zoomLevels;
         if (index > (float)(levels.length - 1)) {
            scale = levels[levels.length - 1];
         } else {
            int whole = (int)index;
            // Whole indices read the table directly; other indices blend levels[whole] and
            // levels[whole + 1], so 2.5 uses entries 2 and 3.
            if ((float)whole == index) {
               scale = levels[whole];
            } else {
               float upper = levels[whole + 1];
               float lower = levels[whole];
               scale = Formatting.interpolate(index, (float)whole, upper - lower, lower);
            }
         }
      }

      return scale;
   }

   public final void updateOffsetFixation() {
      float x = 0.0F;
      float y = 0.0F;
      NTNvCamera camera = this.camera;
      // Offsets are percentages of half the client size: width 1080 at 50 percent gives x = 540 *
      // 0.5 = 270.
      if (0.0F != (float)this.fixationOffsetXPercent || 0.0F != (float)this.fixationOffsetYPercent) {
         x = camera.getClientWidth() / 2.0F * ((float)this.fixationOffsetXPercent / 100.0F);
         float halfHeight = camera.getClientHeight() / 2.0F;
         y = (float)this.fixationOffsetYPercent / 100.0F * halfHeight;
      }

      camera.setOffsetFixation(x, y);
   }

   // The tilt limit grows with the zoom level and never exceeds maxTilt.
   public final void setTilt(float tilt) {
      TileCamera camera = this.camera;
      // Zoom 3 allows 10 degrees and zoom 6 allows 45; below about zoom 2.14 the limit is
      // negative, so the tilt ends at 0.
      float limit = 35.0F * camera.getTileZoom() / 3.0F - 25.0F;
      float maxTilt = this.maxTilt;
      if (limit > maxTilt) {
         limit = maxTilt;
      }

      if (tilt > limit) {
         tilt = limit;
      }

      if (tilt < 0.0F) {
         tilt = 0.0F;
      }

      camera.setTilt(tilt);
      // The center offset is projected through the tilted camera, so it must follow every tilt
      // change.
      this.updateOffsetCenter();
   }

   public final void updateOffsetCenter() {
      float x = 0.0F;
      NTNvCamera camera = this.camera;
      float y;
      if (0.0F == (float)this.centerOffsetXPercent && 0.0F == (float)this.centerOffsetYPercent) {
         y = 0.0F;
      } else {
         // Clear the previous offset first so clientToGround projects from the unshifted view.
         camera.setOffsetCenter(0.0F, 0.0F);
         float halfHeight = camera.getClientHeight() / 2.0F;
         float yRatio = (float)this.centerOffsetYPercent / 100.0F;
         // Height 2000 at 20 percent gives halfHeight 1000 and target y = 2000 * 0.2 / 2 + 1000 =
         // 1200.
         float targetY = camera.getClientHeight() * yRatio / 2.0F + halfHeight;
         PointF target = new PointF(0.0F, targetY);
         PointF ground = camera.clientToGround(target);
         x = camera.getClientWidth() / 2.0F * ((float)this.centerOffsetXPercent / 100.0F);
         float halfHeightAgain = camera.getClientHeight() / 2.0F;
         // Subtract how far the offset point moves when projected onto the ground.
         y = (float)this.centerOffsetYPercent / 100.0F * halfHeightAgain - (target.y - ground.y);
      }

      camera.setOffsetCenter(x, y);
   }

   public final void setLocation(NTGeoLocation location) {
      Iterator<MillSecRect> iterator = this.areas.iterator();
      NTNvCamera camera;
      while (true) {
         boolean hasNext = iterator.hasNext();
         camera = this.camera;
         if (!hasNext) {
            break;
         }

         MillSecRect area = iterator.next();
         // Null entries are skipped; bounds are exclusive, so a point on an edge matches no area.
         if (area != null) {
            int latitude = location.getLatitudeMillSec();
            int longitude = location.getLongitudeMillSec();
            // Wrap the longitude into -180..180 degrees (in milliseconds of arc).
            if (longitude >= 648000000) {
               // For example, 190 degrees (684000000) becomes -612000000, which is -170 degrees.
               longitude -= 1296000000;
            } else if (longitude <= -648000000) {
               longitude += 1296000000;
            }

            if (latitude > area.getMinLatitude() && area.getMaxLatitude() > latitude && longitude > area.getMinLongitude()
                  && area.getMaxLongitude() > longitude) {
               this.currentArea = area;
               camera.setLocation(location);
               return;
            }
         }
      }

      // Outside every area: clamp the location into the last matched area.
      MillSecRect current = this.currentArea;
      // currentArea must already be set by an earlier match, or this throws NullPointerException;
      // each coordinate is clamped to its own bounds separately.
      int latitude = location.getLatitudeMillSec();
      int longitude = location.getLongitudeMillSec();
      int minLatitude = current.getMinLatitude();
      if (latitude < minLatitude) {
         latitude = minLatitude;
      }

      int maxLatitude = current.getMaxLatitude();
      if (latitude > maxLatitude) {
         latitude = maxLatitude;
      }

      int minLongitude = current.getMinLongitude();
      if (longitude < minLongitude) {
         longitude = minLongitude;
      }

      int maxLongitude = current.getMaxLongitude();
      int clampedLongitude = longitude > maxLongitude ? maxLongitude : longitude;
      camera.setLocation(new NTGeoLocation(latitude, clampedLongitude));
   }
}
