/*
 * Detects shakes from the accelerometer and calls the listener's onShaked at most once per second.
 * start registers this object with the sensor service only if an accelerometer exists, and stop
 * unregisters it. In between, every accelerometer event is turned into a force in g, passed to
 * onValueCalculated, and compared with the threshold.
 */
package ch.quavivel.android.SleepTimer.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * Keep an eye on the shake of the device.
 */
public class SensorShakeListener implements SensorEventListener
{
    private OnShakeListener mListener;
    private long mLastShakeTime;
    private float mForceThreshHold;

    public interface OnShakeListener
    {
        void onShaked();
    }

    public SensorShakeListener(float forceThreshHold,
                               OnShakeListener listener) {
        mListener = listener;
        mForceThreshHold = forceThreshHold;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            double totalForce = calculateTotalForce(event);
            onValueCalculated(totalForce);

            if (totalForce > mForceThreshHold) {
                // mLastShakeTime starts at 0, so the first shake always passes. It is updated only
                // when the listener fires, so shakes within a second after a firing are dropped
                // without extending the wait.
                if ((System.currentTimeMillis() - mLastShakeTime) >= 1000) {
                    mLastShakeTime = System.currentTimeMillis();
                    mListener.onShaked();
                }
            }
        }
    }

    protected void onValueCalculated(double totalForce) {
        // Hook for subclasses
    }

    /**
     * Magnitude of the acceleration divided by standard gravity. A phone at rest reading (0, 0,
     * 9.81) gives about 1.0, while (15, 20, 9.81) gives sqrt(2.34 + 4.16 + 1.0) ≈ 2.74, above a
     * threshold of 2.5.
     */
    private double calculateTotalForce(SensorEvent event) {
        double totalForce = 0;

        totalForce += Math.pow(event.values[0] / SensorManager.GRAVITY_EARTH, 2.0);
        totalForce += Math.pow(event.values[1] / SensorManager.GRAVITY_EARTH, 2.0);
        totalForce += Math.pow(event.values[2] / SensorManager.GRAVITY_EARTH, 2.0);

        totalForce = Math.sqrt(totalForce);

        return totalForce;
    }

    public void start(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
    }

    /**
     * Takes effect on the next sensor event; no re-registration is needed.
     */
    public void setForceThreshHold(float forceThreshHold) {
        mForceThreshHold = forceThreshHold;
    }
}
