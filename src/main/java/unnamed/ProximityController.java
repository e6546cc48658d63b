package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import com.lordera.sip.widgets.ScreenLocker;
import com.lordera.sipstack.utils.PreferenceReader;
import com.lordera.sipstack.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Manager of the device proximity state during calls.
 * It uses the proximity wake lock when the platform supports it and the proximity
 * sensor otherwise. When neither is available, a screen locker is used instead.
 */
public final class ProximityController implements SensorEventListener, ProximityHost {
    
    private static final String logTag = "CallProximityManager";

    /**
     * Shared by all instances. The release(int) method is looked up once through reflection and
     * reused.
     */
    private static volatile Method
        cachedReleaseMethod = null;
    
    private PowerManager.WakeLock
        wakeLock = null;
    
    /**
    * Delay handed to the screen locker; longer on the SDK emulator.
    */
    private static final int
        wakeLockTimeout = "google_sdk".equals(Build.PRODUCT) ? 7000 : 500;

    private Sensor
        proximitySensor;
    
    private OrientationSensor
        proximityHelper;
    
    private SensorManager
        sensorManager;
    
    private PowerManager
        powerManager;

    private Context
        context;

    private int
        orientation;
    
    /**
     * Caches the result of shouldUseScreenLock, computed on first use. Later changes to the sensor
     * or wake lock are not reflected.
     */
    private Boolean
        horizontalCache = null;
    
    private boolean
        invertSensor = false;
    
    private boolean
        sensorRegistered = false;
    
    /**
     * Proximity detection constant data *
     */
    private static final float
        PROXIMITY_THRESHOLD = 5.0f;

    private PreferenceReader
        preferences;

    private ScreenLocker
        screenLocker;

    private boolean
        firstEvent = true;
    
    private ProximityCallback
        callback = null;

    private boolean
        listening = false;

    /**
     * Default constructor
     * @param ctxt context to use to introspect hardware capabilities
     */
    public ProximityController(Context ctxt, ProximityCallback call, ScreenLocker locker) {
        context = ctxt;
        callback = call;
        screenLocker = locker;
        preferences=new PreferenceReader(context);

        sensorManager = (SensorManager) ctxt.getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager) ctxt.getSystemService(Context.POWER_SERVICE);
        // Proximity helper detects the most likley orientation of the phone.
        proximityHelper = new OrientationSensor(ctxt, this);

        // Test if we have the hardware available
        if (powerManager != null) {
            WifiManager wMng = (WifiManager) ctxt.getSystemService(Context.WIFI_SERVICE);
            // The proximity wake lock is only set up when there is no connection info or
            // keep_awake_incall is off. Otherwise the sensor path below is used.
            if(wMng.getConnectionInfo() == null || !preferences.getPreferenceBooleanValue("keep_awake_incall")) {
                try {
                    // Looked up through reflection. Any failure leaves wakeLock null and falls
                    // through to the proximity sensor.
                    Method getSupportedWakeLockFlags = powerManager.getClass().getDeclaredMethod("getSupportedWakeLockFlags");
                    int flags = (Integer) getSupportedWakeLockFlags.invoke(powerManager);
        
        
                    String msg = ">>> Flags supported : " + flags;
                    Field f = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
                    int proximityScreenOffWakeLock = (Integer) f.get(null);
                    if ((flags & proximityScreenOffWakeLock) != 0x0) {
                        wakeLock = powerManager.newWakeLock(proximityScreenOffWakeLock, "com.csipsimple.CallProximity");
                        // Not reference counted, so one release undoes any acquire. wakeLockHeld
                        // also guards against repeated calls.
                        wakeLock.setReferenceCounted(false);
                    }
                } catch (Exception e) {
                    // Problem may happen here due to the dynamic field/method check when
                    // it doesn't have the current field/method
                }
    
                // If possible introspect the release with flag method
                if (wakeLock != null && cachedReleaseMethod == null) {
                    try {
                        // If this lookup fails, releaseWakeLock falls back to the plain release().
                        cachedReleaseMethod = wakeLock.getClass().getDeclaredMethod("release", Integer.TYPE);
                    } catch (Exception e) {
                        // ok let's assumed we will do without.
                    }
                }
            }
        }
        

        // Fall back to the proximity sensor when no proximity wake lock is available.
        if (wakeLock == null) {
            // Null when the device has no proximity sensor. start() then registers nothing, and
            // shouldUseScreenLock may return true.
            Sensor defSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            proximitySensor = defSensor;
            invertSensor = preferences.getPreferenceBooleanValue("invert_proximity_sensor");
        }
    }
    
    /**
     * Starts listening to the proximity sensor unless the native
     * implementation is used.
     */
    public final synchronized void start() {
        //the native implementation listens to the sensor already
        if (proximitySensor != null && !sensorRegistered) {
            // The first event after registering is ignored by onSensorChanged.
            firstEvent = true;
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            sensorRegistered = true;
        }
        
        //The setup should be done early
        if (!listening) {
            proximityHelper.enable2(true);
            listening = true;
        }
    }
    
    /**
     * Stops listening to the proximity sensor unless the native
     * implementation is used.
     */
    public final synchronized void stop() {
        // The flag is cleared before unregistering, so any event delivered in between is ignored.
        if (proximitySensor != null && sensorRegistered) {
            sensorRegistered = false;
            sensorManager.unregisterListener(this);
        }
        if (listening) {
            proximityHelper.enable2(false);
            listening = false;
        }
        // Runs on every stop, even if start did nothing.
        screenLocker.tearDown();
    }
    
    // Unused prototype
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Proximity detector listener. The first event after registering is skipped.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (sensorRegistered && !firstEvent) {
            // Counts as near when 0 <= distance < 5 and below the sensor's maximum range. For
            // example, a sensor with range 1 reporting 1 is far.
            float distance = event.values[0];

            //The application should only remain in the off position as long as the proximity
            //sensor triggers
            boolean active = distance >= 0.0 && distance < PROXIMITY_THRESHOLD
                            && distance < event.sensor.getMaximumRange();

            // The invert_proximity_sensor preference swaps near and far.
            if (invertSensor) {
                active = !active;
            }
            
            String msg = "Distance is now " + distance;
            // The lock is shown only while the callback reports active. Without a callback, the
            // lock is always hidden.
            if (callback != null ? callback.isActive() : false) {
                if (active)  {
                    screenLocker.show();
                    if (callback != null) {
                        callback.setActive(true);
                    }
                } else {
                    screenLocker.hide();
                    if (callback != null) {
                        callback.setActive(false);
                    }
                }
            } else {
                screenLocker.hide();
                if (callback != null) {
                    callback.setActive(false);
                }
            }
        }
        
        // Cleared even while unregistered, so only the first event is skipped.
        if (firstEvent) {
            firstEvent = false;
        }
    }

    /**
     * Release the wake lock, passing the given value to the parametered release method if supported
     * @param timeout Value passed to the parametered release method
     */
    public final synchronized void releaseWakeLock(int timeout) {
        // wakeLockHeld keeps release from being called on a lock that is not held.
        if (wakeLock != null && wakeLockHeld) {
            // Try to use newest release method with parameter
            boolean succeed = false;
            if (cachedReleaseMethod != null) {
                try {
                    // The timeout value is passed as the int argument of release(int). If the call
                    // fails, the plain release below is used.
                    cachedReleaseMethod.invoke(wakeLock, timeout);
                    succeed = true;
                } catch (Exception e) {
                }
            }
            // If parametered release failed, use legacy release
            if (!succeed)  {
                wakeLock.release();
            }
            wakeLockHeld = false;
        }
        
        if (shouldUseScreenLock()) {
            screenLocker.hide();
        }
        if (callback != null) {
            callback.setActive(false);
        }
    }

    //Keep track of the fact that the wake lock is held
    private boolean
        wakeLockHeld = false;
    /**
     * Acquire the wake lock to power off the device
     */
    private synchronized void acquireWakeLock() {
        if (wakeLock != null && !wakeLockHeld) {
            wakeLock.acquire();
            wakeLockHeld = true;
        }
        if (shouldUseScreenLock()) {
            // The locker is delayed 500 ms, or 7000 ms when the product is the SDK emulator.
            screenLocker.delayedLock(wakeLockTimeout);
        }
        if (callback != null) {
            callback.setActive(true);
        }
    }

    // Flags passed to the release method when the phone is horizontal
    private int releaseFlags = 1;

    // Callbacks

    /**
     * Acquires or releases the wake lock according to the orientation and the callback state.
     */
    public final synchronized void updateProximityState() {
        // We apply proximity sensor behaviour only if phone is not horizontal (orientation 2).
        boolean shouldUseButtonProximity = orientation == 2;
        
        boolean wantOn = callback != null ? callback.isActive() : false;

        String msg = "Horizontal : " + shouldUseButtonProximity + " and activate for calls " + wantOn;
        
        // Acquire only while active and not in orientation 2. Otherwise release, passing
        // releaseFlags (1) in orientation 2 and 0 otherwise.
        if (wantOn && !shouldUseButtonProximity) {
            acquireWakeLock();
        } else {
            releaseWakeLock(shouldUseButtonProximity ? releaseFlags : 0);
        }
    }

    /**
     * Indicates whether it requires to use a lock screen window.
     * It returns true when neither the proximity sensor nor the proximity wake lock
     * is available and the device is not a tablet.
     * @return true if the lock screen window is required
     */
    private boolean shouldUseScreenLock() {
        if (horizontalCache == null) {
            // True only when neither a sensor nor a wake lock exists and the screen is not a
            // tablet one.
            horizontalCache = (proximitySensor == null && wakeLock == null && !ScreenUtils.isTabletScreen(context));
        }
        return horizontalCache;
    }
    
    /**
     * Impose the locker on timeout.
     */
    public final void lockScreenOnTimeout() {
        if (shouldUseScreenLock()) {
            // A fixed 7000 ms delay, independent of wakeLockTimeout.
            screenLocker.delayedLock(7000);
        }
    }
    
    /**
     * Orientation of the host changed.
     * When the orientation has changed, the proximity behaviour will be updated.
     * @param orientation0 current host orientation
     */
    
    @Override
    public final void onOrientationChanged(int orientation0) {
        orientation = orientation0;
        // Each orientation change re-evaluates whether to acquire or release.
        updateProximityState();
    }
}
