package com.alvivan.voiceengine;

/**
 * The voice engine's settings seen from Java: the Unity GameObject its events are sent to.
 */
public class api {

	public static String m_strCallbackName = null;
}
