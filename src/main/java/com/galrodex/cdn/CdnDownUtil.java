/*
 * Builds local paths for downloaded files under the app's external files directory.
 */
package com.galrodex.cdn;

import android.content.Context;

import java.io.File;

public class CdnDownUtil
{
	public static String GetUrlFileName(String url)
	{
		int index = url.lastIndexOf("/");
		// Returns null when the URL has no slash or only a leading one; "a/b.zip" gives "b.zip".
		if (index <= 0)
			return null;
		return url.substring(index + 1);
	}

	public static String GetCdnDownFullFilePath(Context context, String offsetPath)
	{
		File localFileDir = context.getExternalFilesDir(null);
		if (localFileDir == null)
			return null;

		String localPath = localFileDir.getAbsolutePath();
		if (localPath == null)
			return null;

		return localPath + "/" + offsetPath;
	}
}
