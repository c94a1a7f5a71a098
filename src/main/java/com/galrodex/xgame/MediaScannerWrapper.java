package com.galrodex.xgame;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Has the media scanner add one file, so that it shows in the gallery.
 */
public class MediaScannerWrapper
{
	private Context mContext;
	private String  mFilePath;
	private String  mMimeType;

	public MediaScannerWrapper(Context context, String filePath, String mimeType)
	{
		mContext = context;
		mFilePath = filePath;
		mMimeType = mimeType;
	}

	public void scan()
	{
		MediaScannerConnection.scanFile(mContext, new String[]{mFilePath}, new String[]{mMimeType}, null);
	}
}
