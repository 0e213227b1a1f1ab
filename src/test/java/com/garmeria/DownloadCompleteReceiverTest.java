/*
 * Robolectric checks of the app as built from its manifest. Setup enqueues update.apk into the
 * external downloads folder and stores its id under download_id in the default preferences that
 * SharedPreUtils reads; complete() broadcasts DownloadManager's completion for an id. Only the
 * stored id of a download that still exists should start the installer, through a content URI of
 * com.garmeria.provider.
 */
package com.garmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    private Application app;
    private DownloadManager downloads;
    private long id;

    @Before
    public void enqueueUpdate() {
        app = RuntimeEnvironment.getApplication();
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Robolectric's DownloadManager only records the request and hands back its id; nothing is
        // fetched from the address.
        id = downloads.enqueue(new DownloadManager.Request(Uri.parse("https://example.invalid/update.apk"))
                .setDestinationUri(Uri.fromFile(apk)));
        // apply writes to memory at once, so the receiver sees the id even though the disk write
        // happens later.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("download_id", id).apply();
    }

    @Test
    public void manifestStartsTheAppAndDeclaresItsParts() throws Exception {
        assertTrue(app instanceof MainApplication);
        // getPermissionInfo throws NameNotFoundException if the manifest declares no such
        // permission, hence the throws clause.
        assertEquals(Manifest.permission.RECEIVE_MSG,
                app.getPackageManager().getPermissionInfo(Manifest.permission.RECEIVE_MSG, 0).name);
        assertEquals("com.garmeria.provider", app.getPackageManager()
                .resolveContentProvider("com.garmeria.provider", PackageManager.GET_META_DATA).authority);
    }

    @Test
    public void storedDownloadOpensTheInstaller() {
        complete(id);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.garmeria.provider/download/update.apk", install.getData().toString());
        // The flags must match exactly: NEW_TASK because the start comes from outside an activity,
        // and read permission so the installer can open the content URI.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }

    @Test
    public void otherIdNoStoredIdOrGoneRecordStartsNothing() {
        complete(id + 1);
        // With nothing stored, a broadcast without an id (read as 0) matches no download.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().apply();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // Restores the id but deletes the download's record, so the third case finds the id stored
        // yet nothing to install.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("download_id", id).apply();
        downloads.remove(id);
        complete(id);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void complete(long downloadId) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
