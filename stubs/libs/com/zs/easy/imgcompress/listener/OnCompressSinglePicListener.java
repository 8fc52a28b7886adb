// Stand-in for com.zs.easy.imgcompress.listener.OnCompressSinglePicListener (not served by a
// registry): the callbacks of one picture's compression.
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onSuccess(File resultFile);

    void onError(String errorMsg);
}
