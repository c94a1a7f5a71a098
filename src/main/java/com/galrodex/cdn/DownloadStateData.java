package com.galrodex.cdn;

/**
 * One download's state as DownloadManager reports it: status and reason are its STATUS_* and
 * reason values, sizes are in bytes, localFilePath is set once the download has succeeded.
 */
public class DownloadStateData
{
	public int    status = 0;
	public int    reason = 0;
	public int    downloadedSize = 0;
	public int    totalSize = 0;
	public String localFilePath = null;
}
