/*
 * Handles the download-complete broadcast. When the finished download's id equals the long that
 * SharedPreUtils holds under download_id, it asks DownloadManager for that download's local_uri
 * and starts an activity to open the file as an Android package archive. From Android 7.0 the file
 * goes through a FileProvider content URI with read permission granted. Earlier versions pass the
 * raw local URI.
 */
package com.garmeria;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which passes the check below only if the stored id is also 0.
        long myDownloadReference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        if (myDownloadReference == SharedPreUtils.getLong("download_id")) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(myDownloadReference);

            Cursor myDownload = manager.query(query);
            // With no matching row nothing is launched, but the cursor is still closed below.
            if (myDownload.getCount() > 0) {
                myDownload.moveToFirst();
                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                Uri mfilelocaluri = Uri.parse(myDownload.getString(myDownload.getColumnIndex("local_uri")));

                // From Android 7.0 a file URI handed to another app throws
                // FileUriExposedException, so a content URI is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File apkFile = new File(mfilelocaluri.getPath());

                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri apkUri = FileProvider.getUriForFile(context, "com.garmeria.provider", apkFile);// android 7.0以上安装包权限和目录的访问
                    promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    promptInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");

                } else {
                    promptInstall.setDataAndType(mfilelocaluri,
                            "application/vnd.android.package-archive");

                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(promptInstall);
            }
            myDownload.close();
        }
    }
}
