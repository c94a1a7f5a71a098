/*
 * Reflection front end for PlatformInterface: each public method looks the class up by name, finds
 * the static method with the same name and exact parameter types, and invokes it with a null
 * receiver. Any failure, from a missing class or method to an exception thrown inside the target,
 * is printed and swallowed, so callers never see an error. The class object is cached after the
 * first successful lookup.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;

public class PlatformPlugin
{

    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
     */
    private static Class<?> mPlatformClass;

    private static Class<?> GetPlatformClass() {
        if (mPlatformClass == null) {
            try {
                mPlatformClass = Class
                        .forName("com.galrodex.platform.PlatformInterface");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mPlatformClass;
    }

    /**
     * getDeclaredMethod needs parameter types that match exactly, primitives included; null params
     * and types select and call a no-argument method. An exception thrown by the target arrives
     * wrapped in InvocationTargetException, and when the class cannot be found the call does
     * nothing.
     */
    private static void invokeMethod(String methodName, Object[] params, Class[] paramTypes)
            throws IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException {

        Class<?> platformClass = GetPlatformClass();
        if (platformClass != null) {
            java.lang.reflect.Method method = platformClass.getDeclaredMethod(
                    methodName, paramTypes);
            method.invoke(null, params);
        }
    }

    public static void init(Activity activity, String parameter) {
        try {
            // Needs init(Activity, String) to exist exactly; a different signature throws
            // NoSuchMethodException, which is only printed, and nothing is initialised.
            invokeMethod("init", new Object[]{activity, parameter}, new Class[]{Activity.class, String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart() {
        try {
            invokeMethod("onStart", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void onRestart()
    {
        try {
            // Reaches PlatformInterface.onRestart, which then calls onResart on the platform.
            invokeMethod("onRestart", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume() {
        try {
            invokeMethod("onResume", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            invokeMethod("onPause", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop() {
        try {
            invokeMethod("onStop", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBackPressed() {
        try {
            invokeMethod("onBackPressed", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onDestroy() {
        try {
            invokeMethod("onDestroy", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The boxed Integer arguments are unboxed by invoke to match the int.class parameters
            // declared here.
            invokeMethod("onActivityResult", new Object[]{requestCode, resultCode, data},
                    new Class[]{int.class, int.class, Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onConfigurationChanged(Configuration newConfig) {
        try {
            invokeMethod("onConfigurationChanged", new Object[]{newConfig}, new Class[]{Configuration.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onSaveInstanceState(Bundle outState) {
        try {
            invokeMethod("onSaveInstanceState", new Object[]{outState}, new Class[]{Bundle.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onNewIntent(Intent intent) {
        try {
            invokeMethod("onNewIntent", new Object[]{intent}, new Class[]{Intent.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
        try {
            // String[].class and int[].class must match the target signature exactly, or the
            // NoSuchMethodException is printed and the permission result is dropped.
            invokeMethod("onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults}, new Class[]
                    {int.class, String[].class, int[].class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
