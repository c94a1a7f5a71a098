/*
 * Acts as the Java side of the game's native layer on Android. Init stores the data directory and
 * loads the native libraries, then reads the application metadata and the bundled Config JSON. It
 * decides whether asset bundles under the data directory are newer than the packaged ones and
 * passes that to the native Setup. Only after that does it start the downloader, push and crash
 * reporting. Init must run first: it sets mContext and mActivity, which most other methods use.
 * Later calls read device, battery, memory and metadata values. Destroy releases the receiver and
 * the LBS manager, and it schedules a relaunch if RestartApp ran earlier.
 */
package com.galrodex.xgame;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.galrodex.cdn.CdnDownMgr;
import com.galrodex.lbs.DodLbsMgr;
import com.galrodex.platform.PlatformConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONObject;

public class DodLib
{
	//应用程序版本及渠道相关
	Activity			mActivity;
	/**
	 * Application context set in Init; the device and system getters dereference it, so they fail
	 * if Init has not run.
	 */
	Context				mContext;
	/**
	 * Stays null if reading the application info throws; the package ID, ad key and isSDKVersion
	 * getters check for null and fall back to defaults.
	 */
	Bundle 				mApplicationMetaData;
	String				mAppVer = "";
	String				mChannel = "";
	/**
	 * Contents of assets ab/asset_time.bytes; ReadBaseInfo, and therefore Init, fails when this
	 * ends up empty.
	 */
	String				mAbTimestamp = "";
	String				mDataDir = "";
	String				mUserID = "";
	String				mBuglyID = "";
	String				mYunValID = "";
	/**
	 * Percentage from the battery receiver: 0 before the first broadcast, and -1 when a broadcast
	 * lacks a usable level or scale.
	 */
	int					mBatteryLevel = 0;
	boolean				mDisableBugly = false;
	boolean				mBuglyDebug = true;
	/**
	 * Set by GetRootText to true when the data-directory bundle version is newer than the packaged
	 * one; Setup receives it as 1 or 0.
	 */
	boolean				mReadMonoFromSdcard = false;
	DodDownloader		m_downloader = new DodDownloader();
	/**
	 * Created by RestartApp and used by Destroy to arm a one-second alarm; null means Destroy
	 * schedules nothing.
	 */
	PendingIntent	    mRestartPending = null;
	/**
	 * Read from the HaveLbs metadata flag; every DodLbsMgr call in this class is guarded by it.
	 */
	private boolean     mHaveLbs = false;
	/**
	 * Registered by InitBatteryLevelRecv during Init and unregistered in Destroy.
	 */
	BroadcastReceiver	mBroadcastReceiver;

	public DodLib()
	{

	}

	/**
	 * Returns false only when ReadBaseInfo fails. By then the libraries, metadata, LBS and battery
	 * receiver are already set up, but Setup, the downloader, push and crash reporting are not
	 * started.
	 */
	public boolean Init(Activity activity, String data_dir, String app_key)
	{
		// 储存的数据目录
		Log.v("Unity", "-------------------abdir:" + data_dir);
		mDataDir = data_dir;

		// activity上下文
		mContext = activity.getApplicationContext();

		// CDN下载初始化
		mActivity = activity;
		CdnDownMgr.Instance().OnCreate( activity );
		// Setup further down is a native method, so these loads must happen before it is called.
		System.loadLibrary("mono");
		System.loadLibrary("unity");
		System.loadLibrary("main");
		System.loadLibrary("xzlib");
		System.loadLibrary("galrodex");
		String ab_path = data_dir + "/StreamingAssets/ab/";
        // Must run before ReadBaseInfo, which asks PlatformConfig for the platform name to choose
        // the config asset.
        PlatformConfig.Init(activity);
		try {
			mApplicationMetaData = activity.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// mYunValID stays empty when the key is missing or reading the metadata throws.
			if (mApplicationMetaData.containsKey("YvImSdkAppId"))
				mYunValID = String.valueOf(mApplicationMetaData.getInt("YvImSdkAppId"));
			// Bundle.getBoolean gives false for an absent key. If the metadata bundle itself is
			// null, the exception is caught and mHaveLbs stays false.
			mHaveLbs=mApplicationMetaData.getBoolean("HaveLbs");
		}catch (Exception e){
			e.printStackTrace();
		}

		// 通过反射初始化云娃SDK
		if(HaveYunValSDK()) {
			// Reflection lets this build without the SDK class on the classpath; any failure,
			// including a missing class or method, is silently ignored.
			try {
				Class yvLoginInit = Class.forName("com.yunva.im.sdk.lib.YvLoginInit");
				if (yvLoginInit != null) {
					Method initMethod = yvLoginInit.getDeclaredMethod("initApplicationOnCreate", Context.class, String.class);
					if (initMethod != null) {
						// Invokes a static method, so the receiver is null; it gets the
						// Application and the ID read from metadata.
						initMethod.invoke(null, mActivity.getApplication(), mYunValID);
					}
				}
			} catch (Exception e) {
			}
		}

		if(mHaveLbs){
			DodLbsMgr.getInstance().init(activity);
		}
		// 电池电量
		InitBatteryLevelRecv();

		// 基础信息读取初始化
		if (!ReadBaseInfo(activity, data_dir))
		{
			Log.e("Unity", "ReadBaseInfo failed, dataDir: " + data_dir);
			return false;
		}
		Log.e("Unity", "Setup is from sdcard " + mReadMonoFromSdcard);
		// mAbTimestamp is non-empty here, because ReadBaseInfo returns false otherwise.
		Setup(ab_path, mAbTimestamp, mReadMonoFromSdcard ? 1 : 0);

		// 下载器初始化
		m_downloader.Init(activity, app_key );

		// 推送相关
		if (!PushLib.getInstance().Init(activity, app_key))
			Log.e("Unity", "PushLib init failed");

		// bugly初始化
		if (!mDisableBugly)
			InitBugly(activity, data_dir);

		Log.v("Unity", "init bugly" + data_dir);
		return true;
	}

	private long GetAvailSpaceSize(String pathname)
    {
        // Free bytes are block size times available blocks; for example, 4096-byte blocks with
        // 1000 free gives 4,096,000.
        StatFs stat = new StatFs(pathname);
        long block_size = stat.getBlockSize();
        long available_blocks = stat.getAvailableBlocks();

        return block_size * available_blocks;
    }

    /**
     * Returns 0 when the data directory is empty, which is the case before Init or GetRootText has
     * set it.
     */
    public long GetStorageFreeSpaceSize()
    {
        long ret = 0;
        if (mDataDir != null && mDataDir.length() > 0)
		{
			ret = GetAvailSpaceSize(mDataDir);
		}
		else
		{
			Log.e("Unity", "Java GetStorageFreeSpaceSize dataDir is null");
		}

        return ret;
    }

	// 普通文本文件读取
	private String ReadText(InputStream inputStream)
	{
        // Copies the stream byte by byte to its end and decodes it with the platform default
        // charset. On any exception it returns a fixed error text instead of throwing; the JSON
        // callers then fail to parse that text and land in their own catch blocks.
        try {
           ByteArrayOutputStream os = new ByteArrayOutputStream();
           int ch;
           while ((ch = inputStream.read()) != -1) {
              os.write(ch);
           }
           inputStream.close();

           return os.toString();
        } catch (Exception e) {
            return "读写失败";
        }
    }

	// 获取根目录配置
	protected String GetRootText( Context ctx, String data_dir )
	{
		// Also stores the directory, so this works even when it is called on its own.
		mDataDir = data_dir;
		String app_root_ver = "";
		String asset_root_ver = "";

		try
		{
			// Root version packaged inside the APK assets.
			String root_text = ReadText( ctx.getResources().getAssets().open("ab/root.bytes" ) );
			JSONObject root_json = new JSONObject(root_text);

			app_root_ver = root_json.getString("ver");
		}
		catch (Exception e)
		{
			Log.e("galrodex", "Read app inner root failed:" + e.toString());
		}

		try
		{
			// Root version of the bundles under the data directory; a missing file only logs, and
			// the version stays empty.
			File sdAbRoot = new File(data_dir + "/StreamingAssets/ab/root.bytes");
			FileInputStream fis = new FileInputStream( sdAbRoot );
			String root_text = ReadText( fis );

			JSONObject root_json = new JSONObject(root_text);
			asset_root_ver = root_json.getString("ver");
		}
		catch (Exception e)
		{
			Log.e("galrodex", "Read asset root failed:" + e.toString());
		}

		// The data-directory version wins when present. Example: packaged 3.10 and data directory
		// 3.12 makes CompareAbVersion return false, so mReadMonoFromSdcard becomes true and 3.12
		// is returned.
		if (!asset_root_ver.isEmpty())
		{
			Log.e("Unity", "CompareAbVersion " + app_root_ver + " sd " + asset_root_ver);
			mReadMonoFromSdcard = !CompareAbVersion(app_root_ver, asset_root_ver);
			return asset_root_ver;
		}
		else
		{
			mReadMonoFromSdcard = false;
			return app_root_ver;
		}
	}

	// 基础信息文件读取
	protected boolean ReadBaseInfo(Context ctx, String data_dir)
	{
		try
		{
			// Uses Config.bytes, or Config_<name>.bytes when the platform has a name; for example,
			// name abc gives Config_abc.bytes.
			String config_name = "Config.bytes";
			if (!PlatformConfig.GetPlatformName().isEmpty())
				config_name = String.format( "Config_%s.bytes", PlatformConfig.GetPlatformName() );

			String config_str = ReadText( ctx.getResources().getAssets().open(config_name) );
			JSONObject config_json = new JSONObject( config_str );

			// getString and getInt throw on missing keys, which reaches the catch and returns
			// false, so all five keys are required.
			String app_version = config_json.getString("version");
			String app_channel = config_json.getString("channel");
			String bugly_app_id = config_json.getString("bugly_appid");

			// 处理bugly配置
			int disable_bugly = config_json.getInt("disable_bugly");
			int bugly_debug = config_json.getInt("bugly_debug");

			// Besides returning the root version, this sets mReadMonoFromSdcard, which Init later
			// passes to Setup.
			String root_ver = GetRootText(ctx, data_dir);

			// For example, version 1.2 and root version 3.12 give 1.2.3.12.
			mAppVer = app_version + "." + root_ver;
			mChannel = app_channel;
			mBuglyID = bugly_app_id;
			mDisableBugly = disable_bugly != 0;
			mBuglyDebug = bugly_debug != 0;

			// Reads through mContext, so it depends on Init having set the context first.
			ReadProgTimeStamp();

			Log.e("Unity", "read appver: " + mAppVer + ", channel: " + mChannel + ", timestamp: " + mAbTimestamp);

			if (mAbTimestamp == null || mAbTimestamp.length() <= 0)
			{
				Log.e("Unity", "read assets/ab/asset_time.bytes failed" );
				return false;
			}
		}
		catch ( Exception e)
		{
			Log.e("xzlib", "read asset failed: " + e.toString());
			Log.e("Unity", "read asset failed: " + e.toString());
			return false;
		}
        return true;
	}

	// 比较ab版本和配置版本
	private boolean CompareAbVersion( String app_ver, String sd_ver)
	{
		// Returns false when either string lacks exactly two dot-separated parts, or when the
		// data-directory version is higher. Examples: 2.5 vs 2.5 gives true, 2.5 vs 3.0 gives
		// false, 2.5 vs 2.7 gives false, 2.5 vs 1.9 gives true. A non-numeric part makes the parse
		// throw, and the method returns true.
		String[] app = app_ver.split("\\.");
		if (app.length != 2)
			return false;
		String[] sdcard = sd_ver.split("\\.");
		if (sdcard.length != 2)
			return false;
		try{
			if (Integer.parseInt(app[0])==Integer.parseInt(sdcard[0]))
			{
				if (Integer.parseInt(app[1])<Integer.parseInt(sdcard[1]))
				{
					return false;
				}
			}else if (Integer.parseInt(app[0])<Integer.parseInt(sdcard[0]))
			{
				return false;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	// 读取资源时间戳
	protected void ReadProgTimeStamp()
	{
		// Cleared first so a failed read leaves it empty, which ReadBaseInfo reports as failure.
		mAbTimestamp = "";

		try
		{
			mAbTimestamp = ReadText( mContext.getResources().getAssets().open("ab/asset_time.bytes") );
		}
		catch (Exception e)
		{
			Log.e("Unity", "read asset failed: " + e.toString());
		}
	}

	//Bugly初始化
	protected void InitBugly(Context ctx, String data_dir)
	{
		// Uses the ID, debug flag, channel and version filled in by ReadBaseInfo, so it must run
		// after that.
		String bugly_app_id = mBuglyID;
		boolean bugly_debug_mode = mBuglyDebug;

		Log.e("Unity", "bugly debug mode: " + bugly_debug_mode + ", bugly appid: " + bugly_app_id);
		// 初始化bugly
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
		strategy.setAppChannel( mChannel );
		strategy.setAppVersion(mAppVer);

		CrashReport.initCrashReport(ctx, bugly_app_id, bugly_debug_mode, strategy);
		Log.i("Unity", "BuglyAppID: " + bugly_app_id);
	}

	// 获取数据目录
	public String GetDataDir()
	{
		return mDataDir;
	}

	//Destroy函数
	public void Destroy()
	{
		m_downloader.Destroy();
		if(mHaveLbs) {
			DodLbsMgr.getInstance().onDestroy();
		}
		// Uses wall-clock RTC time one second ahead; the PendingIntent exists only if RestartApp
		// was called earlier.
		if(mRestartPending != null){
			AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mRestartPending);
			Log.e("Unity", "Game exist, restart after 1 sec.....");
		}

		// Releases the battery receiver registered on the same activity during Init.
		mActivity.unregisterReceiver(mBroadcastReceiver);
	}

	// 手动下载游戏包体
	public boolean ManualDownload(String packUrl)
	{
		return m_downloader.ManualDownload( packUrl );
	}

	//开启进度条下载
	public boolean StartDownloadProg(String packUrl)
	{
		return m_downloader.StartDownload( packUrl );
	}

	//获取下载状态和数据
	public String GetDownloadStateData(String downloadtype)
	{
		return m_downloader.GetDownloadStateData( downloadtype );
	}

	//安装APK
	public boolean InstallApk(String strUrl)
	{
		return m_downloader.InstallApk( );
	}


	//native函数，传入ab路径和时间戳进行初始化
	public native int Setup(String ab_path, String ab_timetamp, int useSdcAb);

	//Set角色UserID，传递给bugly服务器
	public void SetUserID( String user_id )
	{
		mUserID = user_id;
		if (!mDisableBugly)
		{
			SetBuglyUserID(user_id);
		}
		Log.e("Unity","-------------------DodLib.SetUserID:" + user_id);
	}

	private void SetBuglyUserID( String user_id )
	{
		CrashReport.setUserId( user_id);
	}

	//电量变化时调用
	public void SeBatteryLevel( int batteryLevel )
	{
		mBatteryLevel = batteryLevel;
	}

	//获取当前电量
	public int GetBatteryLevel()
	{
		return mBatteryLevel;
	}

	//获取推送库
	public PushLib GetPushLib()
	{
		return PushLib.getInstance();
	}

	//重启app，在Destroy时设置1s后重新启动游戏
	public void RestartApp()
	{
		if (mContext == null)
		{
			Log.e("Unity", "Dodlib restart failed, mContext is null");
			return ;
		}
		PackageManager pm = mContext.getPackageManager();
		String pkg = mContext.getPackageName();
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		if (intent == null)
		{
			Log.e("Unity", "Dodlib restart failed, getLaunchIntentForPackage " + pkg + " failed");
			return ;
		}

		mRestartPending = PendingIntent.getActivity(mContext.getApplicationContext(), 0, intent,  Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.e("Unity", "Restart app now....");
	}

	/**
	 * False when the metadata is missing or has no isSDKVersion key.
	 */
	public boolean isSDKVersion(){
		boolean result=false;
		if(mApplicationMetaData!=null){
			result=mApplicationMetaData.getBoolean("isSDKVersion");
		}
		return result;
	}

	/**
	 * True only when the metadata supplied YvImSdkAppId during Init.
	 */
	public boolean HaveYunValSDK()
	{
		return !mYunValID.isEmpty();
	}

	public String GetYunValID()
	{
		return mYunValID;
	}

	public String GetAid()
	{
		return "";
	}

	/**
	 * Returns the grant state at call time. When the permission is missing it starts a request
	 * with code 0, so this call still returns false and the user's answer arrives later through
	 * the activity.
	 */
	public boolean CheckMicroPhone()
	{
		boolean permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
		if (!permission)
		{
			ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO);
			ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
		}
		return permission;
	}

	/**
	 * Reads the whole asset in 1024-byte chunks; on a read error it returns the bytes collected up
	 * to that point.
	 */
	public byte[] LoadStreamAssetFile(String path)
	{
		InputStream inputstream = null;
		try {
			inputstream = mContext.getResources().getAssets().open(path);
		}catch( IOException err)
		{
			Log.v("unity",  err.getMessage() );
		}

		BufferedInputStream in = new BufferedInputStream(inputstream);
		ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
		byte[] buffer = new byte[1024];

		int size = 0;
		try
		{
			while ( (size = in.read(buffer)) != -1 )
				output.write(buffer, 0, size);
			in.close();
			inputstream.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return output.toByteArray();
	}

	private void InitBatteryLevelRecv()
	{
		mBroadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// Example: level 45 with scale 50 gives 90. A missing extra or a zero scale leaves
				// -1.
				int rawlevel = intent.getIntExtra("level", -1);//获得当前电量
				int scale = intent.getIntExtra("scale", -1);//获得手机总电量
				int level = -1;
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel*100)/scale;
				}

				SeBatteryLevel( level );
			}
		};
		//Filter
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level is delivered right
		// after registration.
		mActivity.registerReceiver(mBroadcastReceiver, filter);//注册BroadcastReceiver
	}

	private boolean checkPhoneState()
	{
		return checkPermission(Manifest.permission.READ_PHONE_STATE);

	}

	/**
	 * Any exception from the package manager is reported as not granted.
	 */
	private boolean checkPermission(String permission)
	{
		try
		{
			return PackageManager.PERMISSION_GRANTED == mContext.getPackageManager()
					.checkPermission(permission, mContext.getPackageName());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Falls back to ANDROID_ID when telephony returns null. It returns unknown when the
	 * phone-state permission is missing or no ID is found.
	 */
	public String GetDeviceID()
	{
		String id = "";
		if (checkPhoneState())
		{
			TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
			if(id==null){
				id= Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
			}
		}
		if(id==null||id.isEmpty()){
			id="unknown";
		}
		return id;
	}


	/**
	 * Returns unknown for a missing permission or a null or empty operator name.
	 */
	public String GetOperatorName() {
		if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getSimOperatorName();
			if (operator == null) {
				operator = "unknown";
			} else if (operator.equals("")) {
				operator = "unknown";
			}
			return operator;
		}
		return "unknown";
	}

	/**
	 * Pixel size of the default display as width*height, for example 1080*1920.
	 */
	public String GetPhoneResolution() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		return width + "*" + height;
	}

	public String GetDeviceType()
	{
		// Gives manufacturer|brand|model.
		return Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL;
	}

	public String GetOS()
	{
		return Build.VERSION.RELEASE == null ? "unknown" : "Android " + Build.VERSION.RELEASE;
	}

	public String GetImei()
	{
		return GetDeviceID();
	}

	public String GetMac()
	{
		// The fallback text is kept when there is no Wi-Fi service, no connection info or no
		// address.
		String result = "NO MAC ADDRESS";
		WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE); //获取wifi服务
		if (wifiMgr != null) {
			WifiInfo wi = wifiMgr.getConnectionInfo();//获取当前wifi连接信息
			if (wi != null && wi.getMacAddress() != null) {
				result = wi.getMacAddress();
			}
		}
		return result;
	}

	/**
	 * Builds JSON by hand with a separator variable, so a key is dropped whenever its data is
	 * unavailable. When PSS is missing, the output still starts with a brace followed directly by
	 * total or free. The pss field is the process's total PSS converted from KB to bytes; for
	 * example, 2048 KB becomes 2097152.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public String GetMemoryInfo() {

		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return "";
		}

		// 手动拼接JSON字符串
		String json = "{";
		String separator = "";

		Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
		if (info != null && info[0] != null) {
			long pss = info[0].getTotalPss() * 1024;
			json = "{" + "\"pss\":" + pss;
			separator = ",";
		}

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// totalMem exists only from API 16, so total appears only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			json = json + separator + "\"total\":" + mi.totalMem;
			separator = ",";
		}

		return json + separator + "\"free\":" + mi.availMem + "," + "\"threshold\":" + mi.threshold + "}";
	}

	/**
	 * Returns null when the HaveLbs metadata flag was false.
	 */
	public DodLbsMgr GetLbsLib(){
		if(mHaveLbs) {
			return DodLbsMgr.getInstance();
		}else{
			return null;
		}
	}

	public void addMedia(String filePath, String mimeType){
		new MediaScannerWrapper(mContext, filePath, mimeType).scan();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(mHaveLbs){
			DodLbsMgr.getInstance().onActivityResult(requestCode,resultCode,data);
		}
	}

	public int GetPackageID()
	{
		if(mApplicationMetaData!=null&&mApplicationMetaData.containsKey("PackageID")){
			return mApplicationMetaData.getInt("PackageID");
		}
		return 0;
	}

	public String GetDefaultLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	public String GetDefaultRegion()
	{
		return Locale.getDefault().getCountry();
	}

	/**
	 * Uses get and String.valueOf so a value of any metadata type is accepted; an integer value
	 * becomes its decimal text.
	 */
	public String GetReyunAdKey()
	{
		if(mApplicationMetaData!=null&&mApplicationMetaData.containsKey("ReyunAdKey")){
			return String.valueOf(mApplicationMetaData.get("ReyunAdKey"));
		}
		return "";
	}

	/**
	 * Loads the helper by name and calls its static method with the activity; it returns false
	 * when the class or method is absent or the call throws.
	 */
	public boolean HasNotchInScreen()
	{
		boolean result = false;
		mContext.getClassLoader();
		try {
			Class helperClass = Class.forName("com.galrodex.xgame.NotchInScreenHelper");
			Method isNotchInScreen = helperClass.getDeclaredMethod("hasNotchInScreen", Context.class);
			result = (boolean)isNotchInScreen.invoke(null, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * These tracking hooks have empty bodies, so calling them has no effect.
	 */
	public void OnTDADTrackingLogin(String taccount) {
	}


	public void OnTDADTrackingRegister(String taccount) {
	}


	public void OnTDADTrackingCreateRole(String rolename) {
	}


	public void OnTDADTrackingPay(String orderid, String inapptype, String currencytype, String payType,int amount) {
	}
}
