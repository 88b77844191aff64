/*
 * A location segment for route rendering that also keeps its points as NTGeoLocation values in
 * locations, whichever setter fills it.
 */
package app.route.render;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RouteLocationSegment extends NTNvLocationSegment
{
    public List<NTGeoLocation> locations;

    public RouteLocationSegment(String name, NTGeoJsonMultiLineFeature feature)
    {
        // With a null feature no points are set and locations stays null. Tolerance and zoom level
        // are set in both cases.
        if (feature != null) {
            List<List<NTGeoLocation>> locationsList = feature.getMultiLineStringGeometry().getLocationsList();

            // Each line of the multi-line geometry is passed to setLocationList in turn, and each
            // call replaces locations.
            for (List<NTGeoLocation> locations : locationsList)
            {
                setLocationList(
                        locations
                );
            }
        }

        setTolerance(1800);
        setReductZoomLevel(13f);
    }

    // Each entry holds the longitude at index 0 and the latitude at index 1.
    @Override
    public final void setLocationIntegerList(List<List<Integer>> list)
    {
        super.setLocationIntegerList(list);
        // A new list is built here, whereas setLocationList stores the caller's list itself. Each
        // entry must hold at least two values. Example: the entry [139, 35] becomes
        // NTGeoLocation(35, 139).
        this.locations = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            List<Integer> location = (List<Integer>)iterator.next();
            this.locations.add(new NTGeoLocation(location.get(1).intValue(), location.get(0).intValue()));
        }
    }

    @Override
    public final void setLocationList(List<NTGeoLocation> list)
    {
        super.setLocationList(list);
        this.locations = list;
    }
}
