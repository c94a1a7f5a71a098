/*
 * Holds one queued file: its target subdirectory, source URL, expected byte size and a completion
 * flag that CdnDownMgr sets.
 */
package com.galrodex.cdn;

class CdnDownTaskData
{
	public String  destDir;
	public String  urlPath;
	public int     fileSize = 0;
	public boolean isDone = false;

	public CdnDownTaskData(String _destDir, String _urlPath, int _fileSize)
	{
		super();
		destDir  = _destDir;
		urlPath  = _urlPath;
		fileSize = _fileSize;
	}
}
