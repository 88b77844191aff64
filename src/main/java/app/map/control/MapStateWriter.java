/*
 * Write side of map state: stores a location sample and signals show.
 */
package app.map.control;

import map.geometry.LocationSample;

public interface MapStateWriter {
    void setListener(LocationSample locationSample);
    void show();
}
