/*
 * Callback reporting the amount read so far against the total, or a failure.
 */
package com.telbezo.net.interfaces;

public interface ProgressListener {
    void onProgress(long read,long total);
    void onError(Throwable error);
}
