/*
 * Runs as queued background work. enqueueWork queues an Intent under a fixed job id. onHandleWork
 * reads the ForceUpdateBean from the "version" extra, streams its URL into update.apk, and opens
 * the installer through a FileProvider URI only if the download succeeded.
 */
package com.branoto.main.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.content.FileProvider;

import com.branoto.main.bean.ForceUpdateBean;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the new version named by the "version" extra into the app's storage and hands it to
 * the system installer.
 */
public class VersionJobService extends JobIntentService {

    /**
     * Every enqueue uses this id, so all requests go to the same job.
     */
    private static final int JOB_ID = 1001;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, VersionJobService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ForceUpdateBean bean = (ForceUpdateBean) intent.getSerializableExtra("version");
        // The file name is fixed, so each download overwrites the previous one.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        Request request = new Request.Builder().url(bean.getUrl()).build();
        // Try-with-resources closes both the response and the file, even when an exception is
        // thrown.
        try (Response response = new OkHttpClient().newCall(request).execute();
             BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
            if (!response.isSuccessful()) {
                // An HTTP error is handled like an I/O failure: it is logged and no installer
                // opens. The file was already opened and may be left empty.
                throw new IOException("HTTP " + response.code());
            }
            sink.writeAll(response.body().source());
        } catch (IOException e) {
            Log.e("VersionJobService", "download failed: " + e.getMessage());
            return;
        }
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service, and the read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
