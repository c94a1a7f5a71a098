/*
 * Drives one Android DownloadManager download at a time and remembers it across process restarts.
 * It stores the download ID and source URL in the default SharedPreferences, under the key given
 * to the constructor and under that key plus "_url". StartDownload cancels the previous download,
 * deletes any old copy of the target file, enqueues the new one and saves its ID. The state
 * methods read the saved ID back and query DownloadManager for it. StopDownload removes the
 * download unless it already succeeded, then resets the saved ID to 0, which every ID check treats
 * as none.
 */
package com.galrodex.cdn;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;

public class Downloader
{
	Context mContext;
	/**
	 * Preference key for the saved ID; when it is null, nothing is written and the ID always reads
	 * as 0.
	 */
	String  mProgDownIdKey = null;
	String  mProgDownUrlKey = null;

	public Downloader(Context context, String progDownIdKey)
	{
		Init(context, progDownIdKey);
	}

	private void Init(Context context, String progDownIdKey)
	{
		mContext = context;
		mProgDownIdKey = progDownIdKey;
		mProgDownUrlKey = progDownIdKey + "_url";
	}


	public boolean IsDownloading()
	{
		DownloadStateData stateData = GetCurrStateData();
		if (stateData != null)
			return IsDownloadingStatus(stateData.status);

		return false;
	}

	public boolean IsDownloading(String url)
	{
		long   downid     = GetExistDownId();
		if (downid > 0)
		{
			DownloadStateData stateData = GetDownStateData(downid);
			if (stateData != null)
			{
				String downloadUri = GetExistDownUri();
				// Reports in progress only if DownloadManager still knows the saved download and
				// it was started for this exact URL.
				if(downloadUri.equals(url)) {
					return IsDownloadingStatus(stateData.status);
				}
			}
		}
		return  false;
	}

	public boolean StartDownload(String title, String urlPath, String destPath)
	{
		// Only one download is tracked, so the previous one is cancelled and its saved ID cleared
		// first.
		StopDownload();

		String urlFileName = CdnDownUtil.GetUrlFileName(urlPath);
		String filePath = CdnDownUtil.GetCdnDownFullFilePath(mContext, destPath + "/" + urlFileName);
		File file = new File(filePath);
		// Clears a stale or partial copy at the same path CdnDownMgr later checks by length.
		if (file.exists())
		{
			file.delete();
			Log.e("galrodex", "delete last down file: " + filePath);
		}
		else
		{
			Log.e("galrodex", "file not downloaded, reload all: " + filePath);
		}

		Uri uri = Uri.parse(urlPath);
		if (uri == null)
		{
			Log.e("galrodex", "invalid download uri:" + urlPath);
			return false;
		}

		DownloadManager.Request req = new DownloadManager.Request(uri);
		
		req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		req.setVisibleInDownloadsUi(true);
		req.setMimeType("application/vnd.android.package-archive");
		req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// Saves to destPath and the URL's file name inside the external files directory, the same
		// path CdnDownUtil builds.
		req.setDestinationInExternalFilesDir(mContext, destPath, urlFileName);
		req.setTitle(title);

		DownloadManager dm = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		long downId = dm.enqueue(req);
		if (downId <= 0)
		{
			Log.e("galrodex", "DownloadManager enqueue failed: " + urlPath);
			return false;
		}

		// The ID and URL are saved only after a successful enqueue, so a failed start leaves no
		// download ID saved.
		SetDownId(downId, urlPath);
		return true;
	}

	public void StopDownload()
	{
		long downid = GetExistDownId();
		if (downid > 0)
		{
			DoStopDownload(downid);
			ResetDownId();
		}
	}

	public long GetExistDownId()
	{
		if (mProgDownIdKey == null)
			return 0;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (pref == null)
		{
			Log.e("galrodex", "getDefaultSharedPreferences failed");
			return 0;
		}

		return pref.getLong(mProgDownIdKey, 0);
	}

	public String GetExistDownUri()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (pref == null)
		{
			Log.e("galrodex", "getDefaultSharedPreferences failed");
			return null;
		}

		return pref.getString(mProgDownUrlKey, null);
	}

	public DownloadStateData GetCurrStateData()
	{
		long downid = GetExistDownId();
		if (downid > 0)
			return GetDownStateData(downid);
		return null;
	}

	private DownloadStateData GetDownStateData(long downid)
	{
		DownloadManager dm = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downid);

		Cursor c = null;
		try
		{
			c = dm.query(query);
			// No row means DownloadManager no longer knows this ID, and null is returned.
			if (c != null && c.moveToFirst())
			{
				DownloadStateData stateData = new DownloadStateData();

				int downloadedSize = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				int totalSize      = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				int status         = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int reason = 0;

				// The reason column is read only for failed or paused downloads; otherwise reason
				// stays 0.
				if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_PAUSED) {
					reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
				} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
					String uriString = null;
					Uri localUri = dm.getUriForDownloadedFile(downid);
					// A success without a resolvable local file is reported as status 0. That
					// matches no DownloadManager status, so callers treat it as neither finished
					// nor in progress.
					if (localUri == null) {
						status = 0;
					} else {
						uriString = localUri.getPath();
					}

					stateData.localFilePath = uriString;
				}

				stateData.downloadedSize = downloadedSize;
				stateData.totalSize = totalSize;
				stateData.status = status;
				stateData.reason = reason;
				return stateData;
			}
		}
		finally
		{
			if (c != null)
				c.close();
		}
		return null;
	}

	private void DoStopDownload(long downid)
	{
		DownloadStateData stateData = GetDownStateData(downid);
		if (stateData != null) {
			// DownloadManager.remove also deletes the downloaded file, so a finished download is
			// kept; StopDownload still clears its saved ID.
			if (stateData.status == DownloadManager.STATUS_SUCCESSFUL) {
				Log.e("galrodex", "file is downloaded success, dont remove: " + (stateData.localFilePath != null ? stateData.localFilePath : "null"));
				return;
			}
		}

		DownloadManager downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManager.remove(downid);
	}

	private void ResetDownId()
	{
		SetDownId(0, "");
	}

	private void SetDownId(long downid, String downUrl)
	{
		if (mProgDownIdKey == null)
			return;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (pref == null)
		{
			Log.e("galrodex", "getDefaultSharedPreferences failed");
			return;
		}

		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(mProgDownIdKey, downid);
		editor.putString(mProgDownUrlKey, downUrl);
		// commit writes synchronously, so the new ID is stored before StartDownload returns.
		editor.commit();
	}

	private boolean IsDownloadingStatus(int status)
	{
		// Pending, paused and running count as in progress; successful, failed and the status 0
		// set above do not.
		if (status == DownloadManager.STATUS_PENDING ||
			status == DownloadManager.STATUS_PAUSED ||
			status == DownloadManager.STATUS_RUNNING)
			return true;
		return false;
	}

}
