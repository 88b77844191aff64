/*
 * Orders line infos by ascending priority through subtraction; for example, priorities 2 and 5
 * give -3, so the line with priority 2 sorts first.
 */
package app.map.overlay2;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        NTGeoJsonFigureLineInfo first = (NTGeoJsonFigureLineInfo) obj;
        NTGeoJsonFigureLineInfo second = (NTGeoJsonFigureLineInfo) obj2;

        return first.getPriority() - second.getPriority();
    }
}
