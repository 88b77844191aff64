package map.camera;

import map.geometry.AnchoredLocation;

import traffic.regulation.TrackingMode;

import app.geo2.GeoUtils;

import motion.Animation2;

import com.sysazo.components.common.location.NTGeoLocation;

public final class CameraStateHolder {
   public AnchoredLocation state;
   public TrackingMode trackingMode;
   public Animation2 primaryAnimation;
   public Animation2 secondaryAnimation;

   // Float.MIN_VALUE marks an unset value and EMPTY_LOCATION an unset location.
   public final AnchoredLocation copyState() {
      NTGeoLocation location = AnchoredLocation.EMPTY_LOCATION;
      AnchoredLocation current = this.state;
      if (current.location.equals(location)) {
         NTGeoLocation fresh = new NTGeoLocation();
         // With no stored location, the result keeps EMPTY_LOCATION unless a fresh NTGeoLocation
         // passes the validity check.
         if (GeoUtils.isValidLocation(fresh)) {
            location = new NTGeoLocation(fresh);
         }
      } else {
         NTGeoLocation currentLocation = current.location;
         if (GeoUtils.isValidLocation(currentLocation)) {
            location = new NTGeoLocation(currentLocation);
         }
      }

      float tilt = current.offsetY;
      // Float.MIN_VALUE is the smallest positive float, not the most negative one.
      if (tilt == Float.MIN_VALUE) {
         tilt = 0.0F;
      }

      float direction = current.offsetX;
      if (direction == Float.MIN_VALUE) {
         direction = 0.0F;
      }

      return new AnchoredLocation(direction, tilt, location);
   }

   /**
    * Only fields that are set overwrite state. EMPTY_LOCATION and Float.MIN_VALUE leave the stored
    * value as it is.
    */
   public final void applyState(AnchoredLocation update) {
      if (!update.location.equals(AnchoredLocation.EMPTY_LOCATION)) {
         NTGeoLocation location = update.location;
         // The state keeps a new NTGeoLocation built from the update's location, not the update's
         // object.
         this.state.location = new NTGeoLocation(location);
      }

      float tilt = update.offsetY;
      if (tilt != Float.MIN_VALUE) {
         this.state.offsetY = tilt;
      }

      float direction = update.offsetX;
      if (direction != Float.MIN_VALUE) {
         this.state.offsetX = direction;
      }

   }
}
