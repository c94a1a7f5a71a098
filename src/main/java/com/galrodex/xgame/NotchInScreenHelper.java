/*
 * Decides whether the screen has a notch by trying vendor-specific checks first and then the
 * platform cutout API. Two of the checks load a helper class by name through reflection and call a
 * static query, so on devices without that class they fall into their catch blocks and report
 * false. The third asks the package manager for a system feature string. hasNotchInScreen runs the
 * three vendor checks in order, returns at the first true, and reaches the platform check only
 * when all of them fail.
 */
package com.galrodex.xgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;

import java.lang.reflect.Method;
import java.util.List;

public class NotchInScreenHelper {    
	public static final int ROUNDED_IN_SCREEN_VOIO = 8;
	/**
	 * Passed as the int argument to isFeatureSupport in hasNotchInScreenAtVoio.
	 */
	public static final int NOTCH_IN_SCREEN_VOIO = 32;

	/**
	 * 华为刘海屏判断
	 */
	public static boolean hasNotchInScreenAtHuawei(Context context) {
		try {
			Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// The Class object is passed as the invoke target, and the Object result is cast to
			// Boolean and unboxed into the return value.
			return (Boolean) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		}catch (NoSuchMethodException e){
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		}catch (Exception e){
			Log.e("test", "hasNotchInScreen Exception");
		}catch (Throwable e){
			
		}
		// Reached after any caught failure, so a missing class or method reads as no notch.
		return false;
	}

	/**
	 * OPPO刘海屏判断
	 */
	public static boolean hasNotchInScreenAtOppo(Context context)
	{
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}
	
	/**
	 * VOIO刘海屏判断
	 */
	public static boolean hasNotchInScreenAtVoio(Context context)
	{
		try {
			Class ftFeature = context.getClassLoader().loadClass("com.util.FtFeature");
			Method get = ftFeature.getMethod("isFeatureSupport",int.class);
			return (Boolean) get.invoke(ftFeature,NOTCH_IN_SCREEN_VOIO);
		} catch (ClassNotFoundException e) {
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		}catch (NoSuchMethodException e){
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		}catch (Exception e){
			Log.e("test", "hasNotchInScreen Exception");
		}catch (Throwable e){
			
		}
		
		return false;
	}
	
	/**
	 * 判断是否有刘海屏
	 */
	public static boolean hasNotchInScreen(Context context)
	{
		// 1 华为刘海屏判断
		if(hasNotchInScreenAtHuawei(context))
			return true;
		
		//2. OPPO
		if(hasNotchInScreenAtOppo(context))
			return true;
		
		//3.VIVO
		if(hasNotchInScreenAtVoio(context))
			return true;

		//检测谷歌是否有刘海屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// The platform path casts the context to Activity to reach its window insets, so
			// callers must pass an Activity here.
			Activity activity = (Activity)context;
			DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
			// 没有刘海时 displayCutout 为 null
			if (displayCutout != null) {
				List<Rect> rects = displayCutout.getBoundingRects();
				// A non-null cutout counts as a notch only when it has at least one bounding rect.
				if(rects != null && rects.size() != 0)
					return true;
			}
		}
		
		//all other return false
		return false;
	}
}
