// Stand-in for the IndicatorSeekBar library's com.warkiz.widget.SeekParams: the progress a seek
// event reports.
package com.warkiz.widget;

public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
