package com.tencent.android.tpush;

/**
 * Stand-in for an XG Push 3.x message (see XGPushBaseReceiver).
 */
public class XGPushTextMessage {

    private final String mContent;

    XGPushTextMessage(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
