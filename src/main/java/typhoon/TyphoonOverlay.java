/*
 * Turns one typhoon's TyphoonParams into a native typhoon renderer plus the markers drawn over it.
 * The constructor converts each coordinate list with toGeoLocation. It feeds the center, swept
 * path, storm and gale circles and per-forecast circles into NTNvGLTyphoon. It also builds an icon
 * marker, an optional number label and one date label per dated forecast center. Everything is
 * built once here, and TyphoonLayer later reads typhoonRenderer, iconMarker, label and
 * forecastLabels to draw them.
 */
package typhoon;

import traffic.regulation.Anchor;
import traffic.regulation.ForecastRange;
import traffic.regulation.TyphoonClass;

import label.LabelLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvTyphoonForecast;

import geometry.Vector2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 台風情報描画クラス
 */
public final class TyphoonOverlay {

    public final NTNvGLTyphoon typhoonRenderer;
    public final NTGeoLocation center;
    public final ForecastRange forecastRange;
    public final ArrayList<TextMarker> forecastLabels;

    public final String typhoonName;

    /**
     * The pattern shows day and hour. SimpleDateFormat is not thread-safe, and the constructor
     * changes its time zone before use.
     */
    public final SimpleDateFormat dateFormat= new SimpleDateFormat("d日H時", Locale.US);

    /**
     * Forecast dates are shown in Japan time whatever the device's time zone is.
     */
    public static final TimeZone tokyoZone = TimeZone.getTimeZone("Asia/Tokyo");

    public TyphoonClass type;
    public ResourceMarker iconMarker;
    public TextMarker label;

    public TyphoonOverlay(TyphoonParams params) {
        Context context = params.context;
        float density = context.getResources().getDisplayMetrics().density;

        this.typhoonName = params.labelText;
        // center is null when params.center has fewer than two entries. BaseMarker.draw then skips
        // the icon and label.
        center = toGeoLocation(params.center, params.datum);
        forecastRange = params.range;
        typhoonRenderer = new NTNvGLTyphoon(center);
        typhoonRenderer.setLineWidth(3 * density);
        forecastLabels = new ArrayList<>();

        // Without a type, neither the icon nor the number label is created, and type stays null.
        if(params.type != null){
        	type=params.type;

        	int iconResId=params.iconResId;
            iconMarker= new ResourceMarker(context, center);
            iconMarker.resourceId=iconResId;

            Integer labelNumber=params.labelNumber;
            // Only TYPHOON-class entries with a number get a label.
            if(type == TyphoonClass.TYPHOON && labelNumber != null){
            	NTGeoLocation location= center;
            	String format=params.labelFormat;
            	if(format == null){
            		format="%d号";
            	}
            	// With the default format, labelNumber 5 gives the text "5号".
            	String text=String.format(format, labelNumber);
            	label=new TextMarker(context, location, text);
            	label.marker.setAnchor(Anchor.TOP);
            	label.backgroundPaint.setColor(Color.TRANSPARENT);
            	label.pending = true;
            	// 台風ラベルは白文字に濃い灰色の縁取り
            	label.textPaint.setColor(Color.WHITE);
            	label.outlinePaint.setColor(0xFF3E3E3E);
            	label.pending = true;
            	float labelTextSize = 16 * density;
            	label.textPaint.setTextSize(labelTextSize);
            	label.outlinePaint.setTextSize(labelTextSize);
            	label.pending = true;

                // The icon is decoded here only to read its height, then recycled; draw decodes it
                // again for the texture.
                Bitmap iconBitmap = iconMarker.loadBitmap(iconMarker.context);
                int iconSize= iconBitmap == null ? 0 : iconBitmap.getHeight();
                if (iconBitmap != null) {
                    iconBitmap.recycle();
                }
                // ラベルをアイコンの下に表示する
                PointF offset = new Vector2(0.0f, 4 * density + iconSize / 2f);
                // At density 2 with a 48 px icon, the offset is 8 + 24 = 32 px. The layout is
                // invalidated only when the offset actually changes.
                LabelLayout layout = label.marker;
                PointF currentOffset = layout.offset;
                if (!currentOffset.equals(offset)) {
                    currentOffset.x = offset.x;
                    currentOffset.y = offset.y;
                    layout.invalidateLayout();
                }
            }
        }

        List<List<Integer>> swept = params.sweptPaths;
        if(swept != null){
        	// Each inner list is converted the same way as the center, one point per entry, in
        	// list order.
        	for(List<Integer> locations: swept){
        		NTGeoLocation location = toGeoLocation(locations, params.datum);
        		typhoonRenderer.addSweptPath(location);
        	}
        }

        List<Integer> stormArea = params.stormArea;
        Integer stormRadius = params.stormRadius;
        // A circle is set only when both its center and its radius are present.
        if(stormArea != null && stormRadius != null){
        	NTGeoLocation location = toGeoLocation(stormArea, params.datum);
        	// The radius is multiplied by 1000 before being passed on, so 150 becomes 150000.
        	int radius= stormRadius * 1000;
        	typhoonRenderer.setStormArea(location, radius);
        }

        List<Integer> galeArea = params.galeArea;
        Integer galeRadius = params.galeRadius;
        if(galeArea != null && galeRadius != null){
        	NTGeoLocation location = toGeoLocation(galeArea, params.datum);
        	int radius= galeRadius * 1000;
        	typhoonRenderer.setGaleArea(location, radius);
        }

        List<NTTyphoonForecastData> forecasts = params.forecasts;
        if(forecasts != null){
        	for(NTTyphoonForecastData data: forecasts){
        		NTNvTyphoonForecast forecast=new NTNvTyphoonForecast();
        		// Only a forecast with a center circle and a date gets a date label.
        		if(data.getCenterCircleCoordinate() != null && data.getCenterCircleRadius() != null){
        			NTGeoLocation location=toGeoLocation(data.getCenterCircleCoordinate(), params.datum);
        			Date date=data.getDate();
        			if(date == null){
        				// A missing date skips the whole forecast: its storm circle and
        				// addForecast are both bypassed.
        				continue;
        			}
        			// A caller-supplied format is used instead, and its time zone is overwritten
        			// to Tokyo.
        			SimpleDateFormat format= params.dateFormat == null ? dateFormat : params.dateFormat;
        			format.setTimeZone(tokyoZone);
        			String dateText=format.format(date);
        			TextMarker forecastLabel= new TextMarker(context, location, dateText);
        			forecastLabel.marker.setAnchor(Anchor.TOP_LEFT);
        			forecastLabel.textPaint.setColor(Color.BLACK);
        			forecastLabel.outlinePaint.setColor(Color.TRANSPARENT);
        			forecastLabel.pending = true;
        			// The semi-transparent white background keeps the black date text readable
        			// over the map.
        			forecastLabel.backgroundPaint.setColor(0xBFFFFFFF);
        			forecastLabel.pending = true;
        			forecastLabels.add(forecastLabel);

        			location=toGeoLocation(data.getCenterCircleCoordinate(), params.datum);
        			int circleRadius = data.getCenterCircleRadius() * 1000;
        			forecast.setCenterArea(location, circleRadius);
    			}
        		if(data.getStormCircleCoordinate() != null && data.getStormCircleRadius() != null){
        			NTGeoLocation location=toGeoLocation(data.getStormCircleCoordinate(), params.datum);
        			int circleRadius = data.getStormCircleRadius() * 1000;
        			forecast.setStormArea(location, circleRadius);
        		}
        		// A forecast without a center circle is still added, with only a storm circle or
        		// none.
        		typhoonRenderer.addForecast(forecast);
        	}
        }
    }

    /**
     * A plain holder filled by the caller. context must be non-null, while null lists or radii
     * simply skip their feature.
     */
    public static final class TyphoonParams {
        public Context context;
        public List<Integer> center;
        public NTDatum datum;
        public String labelText;
        public Integer labelNumber;
        public String labelFormat;
        public int iconResId;
        public TyphoonClass type;
        public ForecastRange range;
        public List<List<Integer>> sweptPaths;
        public List<Integer> stormArea;
        public Integer stormRadius;
        public List<Integer> galeArea;
        public Integer galeRadius;
        public List<NTTyphoonForecastData> forecasts;
        public SimpleDateFormat dateFormat;
    }

    /**
     * Builds a location from a [longitude, latitude] list. It returns null when the list is null
     * or has fewer than two entries.
     */
    public static NTGeoLocation toGeoLocation(List<Integer> deg, NTDatum datum) {
        if (deg == null || deg.size() < 2) {
            return null;
        }
        // The second element is passed first, matching the latitude-then-longitude order that
        // loc.set uses below.
        NTGeoLocation loc = new NTGeoLocation(deg.get(1), deg.get(0));

        if (datum == NTDatum.TOKYO) {
            loc = NTLocationUtil.changedLocationTokyo(loc);
        }
        // マイナスになっている経度を補正
        int lon = loc.getLongitudeMillSec();
        if (lon < 0) {
            // Adds a full 360 degrees in milliseconds of arc, so -500000 becomes 1295500000.
            lon += 1296000000;
        }
        loc.set(loc.getLatitudeMillSec(), lon);
        return loc;
    }

}
