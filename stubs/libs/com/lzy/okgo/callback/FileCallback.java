// Stand-in for com.lzy.okgo.callback.FileCallback (okgo 2.x, not served): writes the reply body to
// destFileDir/destFileName, then calls onSuccess, or onError on a failure or a non-2xx reply; both on
// the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallback implements Callback {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(() -> onError(call, null, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = new File(destFileDir);
            dir.mkdirs();
            File file = new File(dir, destFileName);
            // The body is written in one pass with no progress calls, unlike okgo 2.x, whose
            // callback also gets downloadProgress as bytes arrive.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            handler.post(() -> onSuccess(file, call, response));
        } catch (IOException e) {
            handler.post(() -> onError(call, response, e));
        } finally {
            response.close();
        }
    }
}
