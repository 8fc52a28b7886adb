/*
 * Detects shakes from the accelerometer and calls an OnShakeListener. The constructor registers
 * for sensor events at game rate. Each event that arrives at least 50 ms after the last handled
 * one is compared with the previous reading, and a large enough change per millisecond triggers
 * onShake. stop() unregisters the listener when shakes are no longer wanted.
 */
package com.telbezo.environment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应器，检测摇一摇
 */
public class SensorManagerHelper implements SensorEventListener {

    private Context mContext = null;
    private SensorManager sensorManager = null;
    private Sensor sensor = null;
    private OnShakeListener onShakeListener = null;

    private Float lastX = 0.0f;
    private Float lastY = 0.0f;
    private Float lastZ = 0.0f;

    private long lastUpdateTime = 0;
    //当感应速度大于指定的值时，会触发震动
    private long SPEED_SHRESHOLD = 5000;
    //如果两次获取传感器数据的时间间隔小于UPTATE_INTERVAL_TIME,则不会处理
    private long UPTATE_INTERVAL_TIME = 50;

    public SensorManagerHelper(Context context) {
        mContext = context;
        initStart();
    }

    public void initStart() {
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Returns quietly when there is no sensor manager or no accelerometer; the helper then
        // never reports shakes.
        if (sensorManager == null) {
            return;
        }
        // 加速度传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        //给传感器注册监听器
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Unregisters the listener that initStart registered.
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Events less than 50 ms after the last handled one are dropped without updating the
        // stored reading, so the next delta covers the whole gap.
        long currentUpdateTime = System.currentTimeMillis();
        //两次更新的时间差
        long timeInterval = (currentUpdateTime - lastUpdateTime);
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }

        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        //更新差值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Divides the length of the change vector by the milliseconds elapsed and multiplies by
        // 10000. Example: a change of 25 m/s² across 50 ms gives 25 / 50 * 10000 = 5000, exactly
        // the threshold; a change of 5 over the same time gives 1000. The first event compares
        // against zeros, but its interval from time 0 is huge, so its speed is close to zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ) / timeInterval * 10000;

        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    //传感器精度更新回调
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }

}
