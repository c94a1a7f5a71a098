package com.galrodex.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Worker thread of the platform layer. Its handler exists once start has run.
 */
public class DodSdkEngine
{
    private static DodSdkEngine sInstance;
    private static Handler sDodApiHandler;

    public static DodSdkEngine getInstance()
    {
        if (sInstance == null)
            sInstance = new DodSdkEngine();
        return sInstance;
    }

    public static Handler getDodApiHandler()
    {
        return sDodApiHandler;
    }

    /**
     * Starts the thread on the first call; later calls keep it.
     */
    public void start()
    {
        if (sDodApiHandler != null)
            return;
        HandlerThread thread = new HandlerThread("DodSdkEngine");
        thread.start();
        sDodApiHandler = new Handler(thread.getLooper());
    }
}
