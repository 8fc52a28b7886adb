/*
 * Builds a dialog fragment that holds one image and a close icon. A caller gets a Builder from
 * newConfirmBuilder, sets a drawable resource id with setImage and calls build, which goes through
 * newInstance to store that id in the fragment's argument Bundle. setView later reads the id back
 * to choose the picture. Tapping the close icon dismisses the dialog, and tapping the image
 * reports code 1 to the inherited click listener when one is set.
 */
package com.telbezo.dialog.cashboxcustomdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbezo.dialog.R;
import com.telbezo.dialog.baselib.BaseDialogFragment;

/**
 * Description: 显示图片弹窗
 *
 */

public class CashBoxShowImageDialog extends BaseDialogFragment {

    private static final String PARAM_IMAGE = "image";

    public static Builder newConfirmBuilder() {
        return new Builder();
    }

    private static CashBoxShowImageDialog newInstance(Builder builder) {
        CashBoxShowImageDialog dialog = new CashBoxShowImageDialog();
        Bundle bundle = getArgumentBundle(builder);
        // The id is kept in the arguments, which the framework keeps when it recreates the
        // fragment, so setView can always read it back.
        bundle.putInt(PARAM_IMAGE, builder.imageUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lib_qg_image_dialog, container, false);
        ImageView image = view.findViewById(R.id.dialog_lib_hj_imageDetail);
        ImageView cancle = view.findViewById(R.id.iv_imageDialogCancel);

        if (getArguments() != null) {

            // Bundle.getInt returns 0 for a missing key, so a builder whose setImage was never
            // called takes the else branch and shows the built-in open-account icon.
            if (getArguments().getInt(PARAM_IMAGE) != 0) {
                image.setVisibility(View.VISIBLE);
                image.setBackgroundResource(getArguments().getInt(PARAM_IMAGE));
            } else {
                image.setBackgroundResource(R.mipmap.dialog_lib_icon_open_account);
            }

        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickResultListener != null) {
                    // Code 1 is the only result this dialog sends; the close icon only dismisses
                    // and never reports through the listener.
                    mDialogClickResultListener.result(1, CashBoxShowImageDialog.this);
                }

            }
        });

        return view;
    }

    public static class Builder extends BaseDialogFragment.Builder<Builder, CashBoxShowImageDialog> {

        /**
         * Holds a drawable resource id, not a text URL; 0 means no image was chosen.
         */
        private int imageUrl;

        public Builder setImage(int image) {

            imageUrl = image;

            return this;

        }

        @Override
        public CashBoxShowImageDialog build() {
            return CashBoxShowImageDialog.newInstance(this);
        }
    }

}
