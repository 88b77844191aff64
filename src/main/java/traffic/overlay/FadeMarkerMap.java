/*
 * Holds, for each snow depth, the list of marker locations, each wrapped so CoverOverlay can
 * record when it became visible.
 */
package traffic.overlay;

import traffic.regulation.SnowCoverDepth;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.EnumMap;
import java.util.List;

/** 雪被りを段々出現させる為のマーカーマップクラス */
public final class FadeMarkerMap extends EnumMap<SnowCoverDepth, List<FadeMarkerMap.FadingLocation>> {
	public final class FadingLocation extends NTGeoLocation {
		/**
		 * System.currentTimeMillis value from when the marker became visible; 0 means it is not
		 * currently shown.
		 */
		public long appearTime;

		public FadingLocation(NTGeoLocation loc) {
			super(loc);
		}
	}

	public FadeMarkerMap(Class<SnowCoverDepth> zoomrank) {
		super(zoomrank);
	}
}
