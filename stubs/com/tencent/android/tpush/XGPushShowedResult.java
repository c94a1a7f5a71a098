package com.tencent.android.tpush;

/**
 * Stand-in for the XG Push 3.x notification-shown result; the app reads nothing of it.
 */
public class XGPushShowedResult {
}
