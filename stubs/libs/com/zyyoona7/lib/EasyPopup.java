// Stand-in for com.zyyoona7.lib.EasyPopup (not served by a registry): a PopupWindow built from a
// layout, with the calls BaseActivity chains; the dim is a colour overlay on the parent's window.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context mContext;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutside;
    private boolean mDimEnable;
    private float mDimValue;
    private int mDimColor;
    private PopupWindow mPopupWindow;
    private ColorDrawable mDim;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float value) {
        mDimValue = value;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    public EasyPopup createPopup() {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(view, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT, mFocusAndOutside);
        mPopupWindow.setOutsideTouchable(mFocusAndOutside);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (mDimEnable) {
            mDim = new ColorDrawable(mDimColor);
            mDim.setAlpha((int) (255 * mDimValue));
        }
        return this;
    }

    public View getView(int id) {
        return mPopupWindow.getContentView().findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mDim != null) {
            ViewGroupOverlay overlay = ((ViewGroup) parent.getRootView()).getOverlay();
            mDim.setBounds(0, 0, parent.getRootView().getWidth(), parent.getRootView().getHeight());
            overlay.add(mDim);
            mPopupWindow.setOnDismissListener(() -> overlay.remove(mDim));
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
