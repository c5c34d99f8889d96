/*
 * Builds a lazily created, process-wide snapshot of dual-SIM data: a device ID and a ready flag
 * for slot 0 and slot 1. The snapshot is read through reflective calls on the telephony manager.
 * Each value first tries the method name with the "Gemini" suffix and then the plain name. The
 * snapshot is filled once, on the first getInstance call, so the values never refresh and later
 * contexts are ignored.
 */
package app.device2;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class TelephonyInfo {

    public static TelephonyInfo ourInstance = null;
    public String deviceIdSlot0;
    public String deviceIdSlot1;

    public boolean simReadySlot0;
    public boolean simReadySlot1;


    public static TelephonyInfo getInstance(final Context context) {
        // Only the first call fills the fields. Every later call returns the same object
        // unchanged.
        if (ourInstance == null) {
            ourInstance = new TelephonyInfo();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            ourInstance.deviceIdSlot0 = null;
            ourInstance.deviceIdSlot1 = null;
            int phoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            // Without READ_PHONE_STATE both IDs stay null and both ready flags keep their default,
            // false.
            if (phoneStatePermission == PERMISSION_GRANTED) {
                try {
                    ourInstance.deviceIdSlot0 = invokeStringMethod(context, "getDeviceIdGemini", 0);
                    ourInstance.deviceIdSlot1 = invokeStringMethod(context, "getDeviceIdGemini", 1);
                } catch (TelephonyException e) {
                    e.printStackTrace();
                    // If either Gemini call throws, both slots are read again with the plain
                    // method. If that also fails, a slot keeps whatever value was set before its
                    // call threw.
                    try {
                        phoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                        ourInstance.deviceIdSlot0 = invokeStringMethod(context, "getDeviceId", 0);
                        ourInstance.deviceIdSlot1 = invokeStringMethod(context, "getDeviceId", 1);
                    } catch (TelephonyException e1) {
                        e1.printStackTrace();
                    }
                }

                // This seeds slot 0 from the single-SIM state. The value survives only if every
                // reflective attempt for slot 0 throws before assigning.
                ourInstance.simReadySlot0 = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
                ourInstance.simReadySlot1 = false;
                try {
                    ourInstance.simReadySlot0 = isSimReadyByMethod(context,"getSimStateGemini", 0);
                    ourInstance.simReadySlot1 = isSimReadyByMethod(context,"getSimStateGemini", 1);
                } catch (TelephonyException e) {
                    e.printStackTrace();
                    try {
                        ourInstance.simReadySlot0 = isSimReadyByMethod(context,"getSimState", 0);
                        ourInstance.simReadySlot1 = isSimReadyByMethod(context,"getSimState", 1);
                    } catch (TelephonyException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        return ourInstance;
    }

    public TelephonyInfo() {
    }

    public static String invokeStringMethod(Context context, String methodName, int slotId) throws TelephonyException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Class.forName on the runtime class name yields the manager's concrete class. The
            // public method with one int parameter is looked up there.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method method = telephonyClass.getMethod(methodName, int.class);
            Object ret = method.invoke(telephonyManager, slotId);
            // A method that exists but returns null gives null, not an exception.
            return ret != null ? ret.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only when the lookup, the invocation or toString threw. The exception
        // message carries the method name.
        throw new TelephonyException(methodName);
    }

    public static boolean isSimReadyByMethod(Context context, String methodName, int slotId) throws TelephonyException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method method = telephonyClass.getMethod(methodName, int.class);
            Object ret = method.invoke(telephonyManager, slotId);
            if (ret != null) {
                // The result is parsed from its string form. A non-numeric value throws inside the
                // try and becomes a TelephonyException. A null result counts as not ready.
                int simState = Integer.parseInt(ret.toString());
                return simState == TelephonyManager.SIM_STATE_READY;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new TelephonyException(methodName);
    }

    @SuppressWarnings("serial")
    public static class TelephonyException extends Exception {
        public TelephonyException(String message) {
            super(message);
        }
    }

    public boolean hasDeviceIdSlot1() {
        // True only when the second slot reported a non-null ID.
        return deviceIdSlot1 != null ;
    }

    public boolean isSimReadySlot0() {
        return simReadySlot0;
    }

    public boolean isSimReadySlot1() {
        return simReadySlot1;
    }
}
