/*
 * Reports the keyguard state: whether it is currently locked, and, through reflection, whether it
 * is secure.
 */
package app.device2;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyguardUtil {
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    public static boolean isSecure(Context context, boolean defVal) {
        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            // The method is looked up and invoked reflectively. Any of the three reflective
            // exceptions is printed and then falls through to defVal, so the caller picks the
            // answer used when the lookup or the call fails.
            Method method = KeyguardManager.class.getDeclaredMethod("isKeyguardSecure");
            method.setAccessible(true);
            return (boolean) method.invoke(km);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return defVal;
    }
}
