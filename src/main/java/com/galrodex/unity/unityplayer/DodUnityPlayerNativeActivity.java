package com.galrodex.unity.unityplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.galrodex.platform.PlatformPlugin;
import com.galrodex.xgame.DodLib;

/**
 * The game's activity. It sets up DodLib before the engine would start, starts the platform and
 * forwards its lifecycle to PlatformPlugin. The engine is not part of this build, so it shows a
 * plain view where the Unity player would be.
 */
public class DodUnityPlayerNativeActivity extends Activity
{
    private static DodLib sDodLib;
    /**
     * Set while the back key is with the platform: ThirdPlatform calls onBackPressed again when the
     * SDK leaves the key to the activity, and that call must go to Activity, not back to the platform.
     */
    private boolean mBackWithPlatform = false;

    /**
     * The DodLib the game calls, set in onCreate.
     */
    public static DodLib GetDodLib()
    {
        return sDodLib;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sDodLib = new DodLib();
        sDodLib.Init(this, getFilesDir().getAbsolutePath(), getApplicationInfo().loadLabel(getPackageManager()).toString());
        setContentView(new View(this));
        PlatformPlugin.init(this, "");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        PlatformPlugin.onStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        PlatformPlugin.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PlatformPlugin.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PlatformPlugin.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        PlatformPlugin.onStop();
    }

    @Override
    protected void onDestroy()
    {
        PlatformPlugin.onDestroy();
        sDodLib.Destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        PlatformPlugin.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        PlatformPlugin.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        PlatformPlugin.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformPlugin.onActivityResult(requestCode, resultCode, data);
        sDodLib.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed()
    {
        if (mBackWithPlatform)
        {
            super.onBackPressed();
            return;
        }
        mBackWithPlatform = true;
        PlatformPlugin.onBackPressed();
        mBackWithPlatform = false;
    }
}
