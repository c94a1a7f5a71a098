/*
 * Drives CdnDownMgr against Robolectric's DownloadManager shadow. Files queued with their sizes
 * download one at a time under one title. GetDownloadState reports status, reason and bytes done
 * out of the queue's total. Each step is moved by setting a shadow request's status and then
 * reading the state, and the test relies on that read to start the next file.
 */
package com.galrodex.cdn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import support.GameTest;

public class CdnDownMgrTest extends GameTest {

    private Activity game;
    private DownloadManager downloads;

    @Before
    public void start() {
        game = startGame();
        downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // Taking id 0 here means the manager's first request gets id 1, the id that request(1)
        // reads.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://cdn.example/other"))); // Robolectric's id 0
    }

    /**
     * Returns the shadow of the stored request, whose status the test sets to move the download
     * along.
     */
    private ShadowDownloadManager.ShadowRequest request(int id) {
        return Shadow.extract(shadowOf(downloads).getRequest(id));
    }

    private static String state() {
        DownloadStateData state = CdnDownMgr.Instance().GetDownloadState();
        // Formatted as status, reason and done/total. Example: 0 0/12 means nothing is finished
        // yet out of 5 + 7 bytes.
        return state.status + " " + state.reason + " " + state.downloadedSize + "/" + state.totalSize;
    }

    @Test
    public void queuedFilesDownloadOneAfterAnother() {
        CdnDownMgr cdn = CdnDownMgr.Instance();
        cdn.EnqueueDownTask("patch", "http://cdn.example/ab/p1.ab", 5);
        cdn.EnqueueDownTask("patch", "http://cdn.example/ab/p2.ab", 7);
        // The title given here becomes each request's title; the file lands in the queued folder
        // under the external files dir, named after the last part of the URL.
        cdn.StartDonwload("Patch");
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals("Patch", request(1).getTitle());
        assertEquals(new File(game.getExternalFilesDir(null), "patch/p1.ab").getPath(), request(1).getDestination().getPath());
        request(1).setStatus(DownloadManager.STATUS_RUNNING);
        // Total 12 is the sum of the two queued sizes, 5 and 7; the running file adds nothing
        // until it finishes.
        assertEquals(DownloadManager.STATUS_RUNNING + " 0 0/12", state());

        request(1).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // This state read is what notices the success and enqueues p2.ab as request 2.
        cdn.GetDownloadState();
        assertEquals(Uri.parse("http://cdn.example/ab/p2.ab"), request(2).getUri());
        request(2).setStatus(DownloadManager.STATUS_RUNNING);
        // 5 of 12 counts the finished p1.ab by its queued size while p2.ab runs.
        assertEquals(DownloadManager.STATUS_RUNNING + " 0 5/12", state());
        request(2).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(DownloadManager.STATUS_SUCCESSFUL + " 0 12/12", state());
    }

    @Test
    public void aFileAlreadyThereIsSkippedAndAStoppedDownloadIsRemoved() throws Exception {
        // A 5-byte file, the size queued for p1.ab, is placed at its destination first, so the
        // manager's first request is p2.ab.
        File kept = new File(game.getExternalFilesDir(null), "patch/p1.ab");
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[5]);
        }
        CdnDownMgr cdn = CdnDownMgr.Instance();
        cdn.EnqueueDownTask("patch", "http://cdn.example/ab/p1.ab", 5);
        cdn.EnqueueDownTask("patch", "http://cdn.example/ab/p2.ab", 7);
        cdn.StartDonwload("Patch");
        assertEquals(Uri.parse("http://cdn.example/ab/p2.ab"), request(1).getUri());
        request(1).setStatus(DownloadManager.STATUS_RUNNING);
        cdn.StopDownload();
        // Only the earlier id-0 request is left, so stopping removed the running p2.ab from
        // DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // A stopped queue reads as failed with reason -1; the skipped file still counts its 5
        // bytes toward the 12.
        assertEquals(DownloadManager.STATUS_FAILED + " -1 5/12", state());
    }
}
