/*
 * Fetches a list of files one at a time through a single Downloader and reports their combined
 * progress. EnqueueDownTask fills the list, StartDonwload launches the first unfinished task, and
 * polling GetDownloadState moves on to the next task whenever the current one succeeds. OnCreate
 * must run first, since it creates the downloader.
 */
package com.galrodex.cdn;

import android.app.DownloadManager;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CdnDownMgr
{
	private static CdnDownMgr s_instance = null;

	private Context        mContext;
	private Downloader     mDownloader;
	private List<CdnDownTaskData> mTaskList = new ArrayList<CdnDownTaskData>();
	/**
	 * Kept so that tasks started later from GetDownloadState reuse the title given to
	 * StartDonwload.
	 */
	private String         mTitle = null;

	public static CdnDownMgr Instance()
	{
		if (s_instance == null)
			s_instance = new CdnDownMgr();
		return s_instance;
	}

	public void OnCreate(Context context)
	{
		mContext = context.getApplicationContext();

		mDownloader = new Downloader(context, "com.dod.cdn.down");
	}

	public void EnqueueDownTask(String destDir, String urlPath, int fileSize)
	{
		mTaskList.add(new CdnDownTaskData(destDir, urlPath, fileSize));
	}

	public void StartDonwload(String title)
	{
		mTitle = title;

		for (int i=0; i<mTaskList.size(); ++i)
		{
			CdnDownTaskData task = mTaskList.get(i);

			if (CheckTaskDone(task))
				continue;

			// A download for this URL whose ID is still saved and which is pending, running or
			// paused is left to continue. Either way the loop stops at the first unfinished task,
			// so each call starts at most one download.
			if (!mDownloader.IsDownloading(task.urlPath))
				mDownloader.StartDownload(mTitle, task.urlPath, task.destDir);
			break;
		}
	}

	private void CheckNextDownTask()
	{
		for (int i=0; i<mTaskList.size(); ++i)
		{
			CdnDownTaskData task = mTaskList.get(i);

			if (CheckTaskDone(task))
				continue;

			if (!mDownloader.IsDownloading(task.urlPath))
				mDownloader.StartDownload(mTitle, task.urlPath, task.destDir);
			break;
		}
	}

	public void StopDownload()
	{
		if (mDownloader.IsDownloading())
			mDownloader.StopDownload();
	}

	public DownloadStateData GetDownloadState()
	{
		DownloadStateData curDownloadState;
		DownloadStateData downloadState = new DownloadStateData();

		int totalSize = 0;
		for (int i = 0; i < mTaskList.size(); ++i)
		{
			CdnDownTaskData task = mTaskList.get(i);
			totalSize += task.fileSize;
		}
		// Stays successful only when every task is already done; otherwise the first unfinished
		// task overwrites it.
		downloadState.status = DownloadManager.STATUS_SUCCESSFUL;

		int downloadedSize = 0; 
		// Example: with sizes 100, 200 and 300, the first done and the second at 50 bytes, the
		// result is 600 total and 150 downloaded.
		for (int i=0; i<mTaskList.size(); ++i)
		{
			CdnDownTaskData task = mTaskList.get(i);

			if (task.isDone) {
				downloadedSize += task.fileSize;
			} else {
				curDownloadState = mDownloader.GetCurrStateData();
				// No saved download, or one that DownloadManager no longer knows, is reported as
				// failed with reason -1.
				if (curDownloadState == null) {
					downloadState.status = DownloadManager.STATUS_FAILED;
					downloadState.reason = -1;
				} else {
					downloadState.status = curDownloadState.status;
					downloadState.reason = curDownloadState.reason;
					downloadedSize += curDownloadState.downloadedSize;
					// On success the task is flagged, the next unfinished one is started and
					// everything is recomputed, so a finished task is counted by its fileSize.
					if (downloadState.status == DownloadManager.STATUS_SUCCESSFUL) {
						task.isDone = true;
						CheckNextDownTask();
						return GetDownloadState();
					}
				}
				break;
			}
		}

		downloadState.totalSize = totalSize;
		downloadState.downloadedSize = downloadedSize;
		
		return downloadState;
	}

	private boolean CheckTaskDone(CdnDownTaskData task)
	{
		if (task.isDone)
			return true;

		String urlFileName = CdnDownUtil.GetUrlFileName(task.urlPath);
		String localFilePath = CdnDownUtil.GetCdnDownFullFilePath(mContext, task.destDir + "/" + urlFileName);
		File file = new File(localFilePath);
		if (file.exists() && file.isFile())
		{
			// A task is done only when its file exists under the external files directory with
			// exactly fileSize bytes; a wrong length means it is fetched again.
			task.isDone = file.length() == task.fileSize;
			return task.isDone;
		}

		return false;
	}
}
