/*
 * Shares one SensorManager listener among clients identified by integer type codes: 1
 * accelerometer, 2 magnetic field, 4 derived orientation, 8 gyroscope, 16 proximity, 64 pressure.
 * Callers pair start3 and stop with addClient and removeClient; the count checks register a sensor
 * only while no client of the relevant type is listed and unregister it only once none remains.
 * onSensorChanged smooths accelerometer and magnetic readings and stores the others in fields. For
 * type 4 a worker thread running run turns the filtered vectors into an azimuth, pitch and roll
 * SensorReading about every 60 ms.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.sensor3.SensorReading;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class OrientationSensor implements SensorEventListener, Runnable {
    /**
     * Shared instance handed out by getInstance; stop clears it once the client list is empty, so
     * the next getInstance builds a fresh object with new state.
     */
    public static OrientationSensor instance = null;
    /**
     * Raw list of boxed Integer type codes, one entry per registered client, duplicates allowed;
     * every access in this class locks on the list itself.
     */
    public final ArrayList clients;
    public final SensorManager sensorManager;
    public final Display display;
    /**
     * Stays null when the reflective lookup in the constructor fails, which makes run fall back to
     * Display.getOrientation.
     */
    public Method rotationMethod = null;
    /**
     * Latest computed reading, written by the worker thread; null while no filtered magnetic
     * vector exists and reset by stop when orientation tracking ends.
     */
    public SensorReading orientation = null;
    //status
    public int accuracy = -1;
    /**
     * -1 marks an unknown value: the first proximity event replaces it with the sensor's maximum
     * range, and later events store each reading that differs from it.
     */
    public float maxRange = -1;
    //calculation
    public Thread thread = null;
    /**
     * prev holds the magnetic reading before last, last the most recent non-zero one and filtered
     * the smoothed value; run treats an all-zero filtered vector as no data.
     */
    public float prevMagX = 0;
    public float prevMagY = 0;
    public float prevMagZ = 0;
    public float lastMagX = 0;
    public float lastMagY = 0;
    public float lastMagZ = 0;
    public float filteredMagX = 0;
    public float filteredMagY = 0;
    public float filteredMagZ = 0;
    /**
     * Same three-stage history for the accelerometer; its filtered vector serves as gravity in
     * run, and its axes choose the coordinate remapping.
     */
    public float prevAccX = 0;
    public float prevAccY = 0;
    public float prevAccZ = 0;
    public float lastAccX = 0;
    public float lastAccY = 0;
    public float lastAccZ = 0;
    public float filteredAccX = 0;
    public float filteredAccY = 0;
    public float filteredAccZ = 0;
    //raw input
    public long accTimestamp = 0;
    /**
     * Running totals of the non-zero gyroscope samples; nothing in this class resets them.
     */
    public float gyroSumX = 0;
    public float gyroSumY = 0;
    public float gyroSumZ = 0;
    public long gyroTimestamp = 0;
    /**
     * Float.MIN_NORMAL until the first pressure event supplies a value.
     */
    public float pressure = Float.MIN_NORMAL;
    /**
     * Time of the latest magnetic event in milliseconds, passed into each SensorReading.
     */
    public long timestampMillis;

    public OrientationSensor(final Context context) {
        super();

        // check parameter
        if (null == context) {
            // Rejected early because both system services below are fetched from the context.
            throw new NullPointerException();
        }

        // init members
        clients = new ArrayList();

        // init sensor
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // look up Display.getRotation method via reflection
        try {
            // The method is looked up once here; any failure is swallowed and leaves
            // rotationMethod null.
            rotationMethod = Display.class.getMethod("getRotation");
        } catch (Exception e) {}
    }

    /**
     * Blends 10% of the older value with 90% of the new one: prev 10 and next 20 give 1 + 18 = 19.
     * The products are computed in double and cast back to float.
     */
    public static float lowPass(final float prev, final float next) {
        final float prevPart = (float) (prev * 0.1);
        final float nextPart = (float) (next * 0.9);
        return nextPart + prevPart;
    }

    /**
     * Synchronized on the class so two first callers cannot both construct an instance; the
     * context is used only when a new instance is made.
     */
    public synchronized static OrientationSensor getInstance(final Context context) {
        // check if instance exists
        if (null == instance) {
            // create new instance on demand
            instance = new OrientationSensor(context);
        }
        // return instance
        return instance;
    }

    /**
     * The int is boxed to Integer; ArrayList.add always returns true, so the result is always
     * true.
     */
    public boolean addClient(final int sensorType) {
        boolean result = false;
        synchronized (clients) {
            if (clients.add(sensorType)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Counts list entries equal to the type code, so a type added twice counts 2; each element is
     * unboxed for the comparison.
     */
    public int countClients(final int sensorType) {
        int result = 0;
        synchronized (clients) {
            boolean isNotEmpty = !clients.isEmpty();
            if (isNotEmpty) {
                for (Object client : clients) {
                    final Integer element = (Integer) client;
                    if ((null != element)
                            && (element == sensorType)
                    ) {
                        ++result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes only the first matching entry, by index. The result starts true, so a type that was
     * never added also reports true; only an exception from the removal makes it false.
     */
    public boolean removeClient(final int sensorType) {
        boolean result = true;
        synchronized (clients) {
            final int count = clients.size();
            for (int i = 0; i < count; ++i) {
                if (((Integer) clients.get(i)).intValue() == sensorType) {
                    // remove client
                    try {
                        clients.remove(i);
                    } catch (Exception e) {
                        result = false;
                    }
                    // Leaving right after the removal also keeps the index loop, bounded by the
                    // old size, from reading past the shortened list.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Registers the listener at SensorManager's UI delay. For type 4, acting only while no
     * orientation client is counted, the accelerometer and magnetic sensors are each started only
     * if no client of their own type is counted, so one already running for a direct client is not
     * registered again, and a worker thread is created if none exists; this path always returns
     * true. Single-sensor types return registerListener's result.
     */
    public boolean start3(final int sensorType) {
        boolean result = true;

        // check sensor type
        int sensorId = -1;
        final SensorManager sensorManager = this.sensorManager;
        // check for orientation request
        if (4 == sensorType) {
            // check number of orientation clients
            if (0 == countClients(4)) {
                // check number of accelerometer clients
                if (0 == countClients(1)) {
                    // start accelerometer sensor
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
                }
                // check number of compass clients
                if (0 == countClients(2)) {
                    // start compass sensor
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
                }
                // check thread
                if (null == thread) {
                    // create and start thread
                    thread = new Thread(this);
                    // The worker runs run until stop interrupts it; this field is the only
                    // reference to it.
                    thread.start();
                }
            }
        } else {
            // check for accelerometer or compass request
            if ((1 == sensorType)
                    || (2 == sensorType)
            ) {
                // check number of orientation clients
                if (0 == countClients(4)) {
                    // start accelerometer or compass sensor
                    sensorId = sensorType;
                }
            } else {
                // map request type to sensor id
                switch (sensorType) {
                    // Other codes are mapped to platform ids here. Codes 1 and 2 skip the mapping
                    // because Android's TYPE_ACCELEROMETER and TYPE_MAGNETIC_FIELD equal 1 and 2,
                    // so sensorId takes the code directly, and they are skipped while an
                    // orientation client exists because that path registered both sensors.
                    case 8:
                        sensorId = Sensor.TYPE_GYROSCOPE;
                        break;
                    case 16:
                        sensorId = Sensor.TYPE_PROXIMITY;
                        break;
                    case 64:
                        sensorId = Sensor.TYPE_PRESSURE;
                        break;
                }
            }
            // check sensor id
            if (-1 != sensorId) {
                // register listener
                result = sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorId), SensorManager.SENSOR_DELAY_UI);
            }
        }
        // An unknown code leaves sensorId at -1, registers nothing and still returns true.
        return result;
    }

    /**
     * Mirror of start3, meant to run after removeClient: a listener is unregistered only when no
     * client of its type, and for codes 1 and 2 no orientation client either, remains. A stopped
     * vector sensor has its whole history zeroed, so a later start smooths from scratch instead of
     * blending stale readings.
     */
    public void stop(final int sensorType) {
        // check sensor type
        int sensorId = -1;
        final SensorManager sensorManager = this.sensorManager;
        // check for orientation request
        if (4 == sensorType) {
            // check number of orientation clients
            if (0 == countClients(4)) {
                // check number of accelerometer clients
                if (0 == countClients(1)) {
                    // stop accelerometer sensor
                    final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    sensorManager.unregisterListener(this, sensor);
                    lastAccZ = lastAccY = lastAccX = 0;
                    prevAccZ = prevAccY = prevAccX = 0;
                    filteredAccZ = filteredAccY = filteredAccX = 0;
                }
                // check number of compass clients
                if (0 == countClients(2)) {
                    // stop compass sensor
                    final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    sensorManager.unregisterListener(this, sensor);
                    prevMagZ = prevMagY = prevMagX = 0;
                    lastMagZ = lastMagY = lastMagX = 0;
                    filteredMagX = filteredMagZ= filteredMagY = 0;
                }
                // check thread
                if (null != thread) {
                    // stop thread
                    thread.interrupt();
                    // Interrupting wakes the worker from its sleep with an InterruptedException,
                    // which ends its loop; dropping the reference lets a later start3 create a new
                    // thread.
                    thread = null;
                    orientation = null;
                }
            }
        } else {
            // check for accelerometer or compass request
            if ((1 == sensorType)
                    || (2 == sensorType)
            ) {
                // check number of orientation clients
                if (0 == countClients(4)) {
                    // While an orientation client still exists this block is skipped, so the
                    // accelerometer and magnetic listeners it shares stay registered.
                    if (1 == sensorType) {
                        // check number of accelerometer clients
                        if (0 == countClients(1)) {
                            // stop accelerometer sensor
                            sensorId = Sensor.TYPE_ACCELEROMETER;
                            lastAccZ = lastAccY = lastAccX = 0;
                            prevAccZ = prevAccY = prevAccX = 0;
                            filteredAccZ = filteredAccY = filteredAccX = 0;
                        }
                    } else if (0 == countClients(2)) {
                        // stop compass sensor
                        sensorId = Sensor.TYPE_MAGNETIC_FIELD;
                        prevMagZ = prevMagY = prevMagX = 0;
                        lastMagZ = lastMagY = lastMagX = 0;
                        filteredMagX = filteredMagZ= filteredMagY = 0;
                    }
                }
            } else {
                // map request type to sensor id
                switch (sensorType) {
                    case 8:
                        // stop gyroscope sensor
                        sensorId = Sensor.TYPE_GYROSCOPE;
                        break;
                    case 16:
                        // stop proximity sensor
                        sensorId = Sensor.TYPE_PROXIMITY;
                        break;
                    case 64:
                        // stop pressure sensor
                        sensorId = Sensor.TYPE_PRESSURE;
                        break;
                }
            }
            // check sensor id
            if (-1 != sensorId) {
                // unregister listener
                final Sensor sensor = sensorManager.getDefaultSensor(sensorId);
                // Unregistering only this sensor leaves the listener attached to any other sensors
                // it still serves.
                sensorManager.unregisterListener(this, sensor);
            }
        }
        // release instance when no clients remain
        synchronized (clients) {
            // Once no client is listed, the shared instance is dropped, so getInstance later
            // builds a new one; this object's listeners are not touched here.
            if (clients.isEmpty()) {
                instance = null;
            }
        }
    }

    /**
     * Accuracy changes are ignored here; accuracy is taken from each magnetic event instead.
     */
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // The event's sensor type routes it to one branch; types without a case are ignored.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // store new values
                accTimestamp = event.timestamp;
                // The values array is cloned before use; an all-zero vector is discarded, so it
                // neither reaches the filter nor shifts the history.
                float[] values = (float[]) event.values.clone();
                if ((0 != values[0])
                        || (0 != values[1])
                        || (0 != values[2])
                ) {
                    // low pass
                    filteredAccX = lowPass(prevAccX, values[0]);
                    // The new reading is blended with prev, which still holds the reading from two
                    // events back, because the history shifts only after filtering: with prev 0,
                    // last 8 and new 10 the result is 0 + 9 = 9.
                    filteredAccY = lowPass(prevAccY, values[1]);
                    filteredAccZ = lowPass(prevAccZ, values[2]);
                    prevAccX = lastAccX;
                    prevAccY = lastAccY;
                    prevAccZ = lastAccZ;
                    lastAccX = values[0];
                    lastAccY = values[1];
                    lastAccZ = values[2];
                }
            }
                break;
            case Sensor.TYPE_GYROSCOPE: {
                // store new values
                gyroTimestamp = event.timestamp;
                float[] values = (float[]) event.values.clone();
                if ((0 != values[0])
                        || (0 != values[1])
                        || (0 != values[2])
                ) {
                    // Each non-zero sample is added as is, without scaling by the time between
                    // events.
                    gyroSumX += (values[0]);
                    gyroSumY += (values[1]);
                    gyroSumZ += (values[2]);
                }
            }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD: {
                // store new values
                float[] values = (float[]) event.values.clone();
                if ((0 != values[0])
                        || (0 != values[1])
                        || (0 != values[2])
                ) {
                    // low pass
                    filteredMagX = lowPass(prevMagX, values[0]);
                    filteredMagY = lowPass(prevMagY, values[1]);
                    filteredMagZ = lowPass(prevMagZ, values[2]);
                    prevMagX = lastMagX;
                    prevMagY = lastMagY;
                    prevMagZ = lastMagZ;
                    lastMagX = values[0];
                    lastMagY = values[1];
                    lastMagZ = values[2];
                }
                //status
                timestampMillis = event.timestamp / 1000000;
                // These are set on every magnetic event, even an all-zero one. The event timestamp
                // is in nanoseconds, so 5,000,000,000 becomes 5000 ms.
                accuracy = event.accuracy;
            }
                break;
            // Only the first value is kept, with no zero check unlike the vector sensors.
            case Sensor.TYPE_PRESSURE: {
                // store new value
                pressure = event.values[0];
            }
                break;
            case Sensor.TYPE_PROXIMITY: {
                // The maximum range is read on the first event, while maxRange still holds its -1
                // marker.
                if (-1 == maxRange) {
                    maxRange = event.sensor.getMaximumRange();
                }
                float[] values = (float[]) event.values.clone();
                // A reading equal to the stored value changes nothing; any other becomes the new
                // maxRange.
                if (values[0] != maxRange) {
                    maxRange = values[0];
                    // copy clients
                    synchronized (clients) {
                        final ArrayList<Object> copy = new ArrayList(clients.size());
                        copy.addAll(clients);
                        copy.trimToSize();
                    }
                }
            }
                break;
        }
    }

    /**
     * Worker loop: while the filtered magnetic vector is non-zero it builds a rotation matrix from
     * the filtered gravity and magnetic vectors, remaps it by the dominant gravity axis and
     * publishes a SensorReading; otherwise it publishes null. It reads the fields written by the
     * sensor callbacks without locking.
     */
    @Override
    public final void run() {
        // Buffers are allocated once and reused on every pass; 16 entries make the rotation calls
        // work on 4x4 matrices.
        float[] inR = new float[16];
        float[] outR = new float[16];
        float[] orientation = new float[3];
        try {
            // The loop has no exit condition; any exception not handled inside it, including the
            // interrupt from stop, reaches the outer catch and ends the thread silently.
            while (true) {
                // Azimuth in degrees plus angle lies within -450..450, so one wrap normalizes it:
                // -100 with angle -270 gives -370, then -10, then 350, and 400 becomes 40. Pitch
                // is kept as is, roll is negated, and the int casts truncate toward zero, so 359.7
                // becomes 359.
                if ((0 != filteredMagX)
                        || (0 != filteredMagY)
                        || (0 != filteredMagZ)
                ) {
                    // determine the rotation of the device, in degrees
                    final Display display = this.display;
                    Method method = rotationMethod;
                    int displayRotation = -1;
                    // The reflective call is used when available; an invocation failure falls back
                    // to getOrientation for this pass only.
                    if (null != method) {
                        // platform supports Display.getRotation() method
                        try {
                            // call Display.getRotation() method
                            displayRotation = ((Integer) method.invoke(display)).intValue();
                        } catch (Exception e) {
                            // fall back to deprecated Display.getOrientation()
                            displayRotation = display.getOrientation();
                        }
                    } else {
                        // fall back to deprecated Display.getOrientation()
                        displayRotation = display.getOrientation();
                    }
                    // switch display rotation
                    int angle = 0;
                    // Display rotation becomes degrees; a value matching no case leaves angle at
                    // 0. The first axis whose filtered acceleration reaches 4.9 or -4.9, checked
                    // Z, then Y, then X, then picks the remap: negative Z or Y flips the angle's
                    // sign, positive X subtracts 90, negative X subtracts 270, and no such axis
                    // resets angle to 0.
                    switch (displayRotation) {
                        case Surface.ROTATION_0:
                            angle = 0;
                            break;
                        case Surface.ROTATION_90:
                            angle = 90;
                            break;
                        case Surface.ROTATION_180:
                            angle = 180;
                            break;
                        case Surface.ROTATION_270:
                            angle = 270;
                            break;
                    }
                    // create rotation matrix
                    SensorManager.getRotationMatrix(inR,
                            null,
                            // gravity
                            new float[]{filteredAccX, filteredAccY, filteredAccZ},
                            new float[]{filteredMagX, filteredMagY, filteredMagZ}	// geomagnetic field
                    );
                    // device is oriented upright
                    if (filteredAccZ >= 4.9F) {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Y, outR);
                    } else if (filteredAccZ <= -4.9F) {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_Y, outR);
                        // normalize angle
                        angle *= -1;
                    } else if (filteredAccY >= 4.9F) {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
                    } else if (filteredAccY <= -4.9F) {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
                        // normalize angle
                        angle *= -1;
                    } else if (filteredAccX >= 4.9F) {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X, outR);
                        // normalize angle
                        angle -= 90;
                    } else if (filteredAccX <= -4.9F) {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_X, outR);
                        // normalize angle
                        angle -= 270;
                    } else {
                        // create portrait matrix
                        SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Y, outR);

                        // normalize angle
                        angle = 0;
                    }
                    // create orientation matrix
                    SensorManager.getOrientation(outR, orientation);
                    // compute azimuth
                    float azimuth = (float) (orientation[0] * 180.0F / Math.PI);
                    // add rotation angle
                    azimuth += angle;
                    // normalize azimuth
                    if (azimuth < 0) {
                        // convert negatives from [-450;-1] to [0;359]
                        azimuth = ((azimuth % 360) + 360) % 360;
                    } else if (360 <= azimuth) {
                        // convert overflows from [360;539] to [0;179]
                        azimuth -= 360;
                    }
                    // compute pitch
                    float pitch = (float) (orientation[1] * 180.0F / Math.PI);
                    // compute roll and invert
                    float roll = (float) (orientation[2] * -1.0F * 180.0F / Math.PI);
                    // create orientation sensor
                    this.orientation = new SensorReading((int) azimuth, (int) pitch, (int) roll, accuracy, timestampMillis);
                } else {
                    // reset orientation
                    this.orientation = null;
                }
                // Sleeping 60 ms between passes sets the update rate; an interrupt from stop
                // arrives here as InterruptedException.
                Thread.sleep(60);
            }
        } catch (Exception e) {
        }
    }
}
