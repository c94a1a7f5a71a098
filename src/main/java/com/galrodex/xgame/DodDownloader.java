package com.galrodex.xgame;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galrodex.cdn.DownloadStateData;
import com.galrodex.cdn.Downloader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the whole game package (an APK) and hands it to the package installer. The download
 * runs in the system DownloadManager through a cdn Downloader, whose id survives a restart under
 * its own preference key.
 */
public class DodDownloader
{
	private static final String APK_DIR = "apk";

	Activity	mActivity;
	String		mTitle;
	Downloader	mDownloader;

	public void Init(Activity activity, String title)
	{
		mActivity = activity;
		// Shown as the title of the system's download notification.
		mTitle = title;
		mDownloader = new Downloader(activity.getApplicationContext(), "com.dod.prog.down");
	}

	// Cancels an unfinished download; a finished one stays for InstallApk.
	public void Destroy()
	{
		if (mDownloader.IsDownloading())
			mDownloader.StopDownload();
	}

	// Leaves the download to the user: the url is opened in the browser.
	public boolean ManualDownload(String packUrl)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
			return true;
		}
		catch (Exception e)
		{
			Log.e("Unity", "manual download failed: " + e.toString());
			return false;
		}
	}

	// A download of the same url that is still running is kept, not restarted.
	public boolean StartDownload(String packUrl)
	{
		if (mDownloader.IsDownloading(packUrl))
			return true;
		return mDownloader.StartDownload(mTitle, packUrl, APK_DIR);
	}

	/**
	 * Returns {"status","reason","downloadedSize","totalSize"} with DownloadManager's STATUS_* and
	 * reason values; status FAILED with reason -1 when no download is recorded.
	 */
	public String GetDownloadStateData(String downloadtype)
	{
		DownloadStateData state = mDownloader.GetCurrStateData();
		if (state == null)
		{
			state = new DownloadStateData();
			state.status = DownloadManager.STATUS_FAILED;
			state.reason = -1;
		}
		JSONObject json = new JSONObject();
		try
		{
			json.put("status", state.status);
			json.put("reason", state.reason);
			json.put("downloadedSize", state.downloadedSize);
			json.put("totalSize", state.totalSize);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}

	// Starts the installer on the finished download; false while there is none.
	public boolean InstallApk()
	{
		DownloadStateData state = mDownloader.GetCurrStateData();
		if (state == null || state.status != DownloadManager.STATUS_SUCCESSFUL)
		{
			Log.e("Unity", "install apk failed, no finished download");
			return false;
		}
		DownloadManager dm = (DownloadManager)mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// DownloadManager's content uri, which the installer may read through the grant.
		intent.setDataAndType(dm.getUriForDownloadedFile(mDownloader.GetExistDownId()), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivity(intent);
		return true;
	}
}
