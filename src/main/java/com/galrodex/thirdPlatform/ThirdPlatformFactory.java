package com.galrodex.thirdPlatform;

import com.galrodex.platform.IThirdPlatform;

/**
 * Creates this channel's platform for PlatformInterface.
 */
public class ThirdPlatformFactory
{
    public static IThirdPlatform create()
    {
        return new ThirdPlatform();
    }
}
