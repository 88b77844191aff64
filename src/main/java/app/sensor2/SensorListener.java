/*
 * Callback that receives each SensorEvent delivered by SensorEventTask.
 */
package app.sensor2;

public interface SensorListener {

    void onSensorChanged(SensorEvent event);
}
