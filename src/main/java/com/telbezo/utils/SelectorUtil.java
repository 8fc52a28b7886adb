/*
 * Builds StateListDrawable selectors that show one image in an active state and another otherwise,
 * taken either from two drawable resources or from two image URLs. The resource variants build the
 * drawable at once and set it as the view background. The network variants load both images in an
 * AsyncTask's doInBackground and apply the result in onPostExecute on the UI thread. The ImageView
 * network variant loads through Glide, keys on the selected state and sets the image content,
 * while the Button variant reads raw URL streams through loadImageFromNet, keys on the pressed
 * state and sets the background.
 */
package com.telbezo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SelectorUtil {


    /**
     * 私有化 SelectorUtil.java 默认构造函数
     */
    private SelectorUtil() {

    }

    /**
     * 从本地资源文件添加Selector
     *
     * @param context
     * @param normalId
     * @param pressedId
     * @param imageView
     */
    public static void addSelectorFromDrawable(Context context, int normalId, int pressedId, ImageView imageView) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normal = context.getResources().getDrawable(normalId);
        Drawable pressed = context.getResources().getDrawable(pressedId);
        // StateListDrawable uses the first entry whose state spec matches, so the pressed entry
        // goes first; the negated state_pressed entry then covers every non-pressed view.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{-android.R.attr.state_pressed}, normal);
        imageView.setBackgroundDrawable(selector);
    }

    /**
     * 从本地资源文件添加Selector
     *
     * @param context
     * @param normalId
     * @param pressedId
     * @param button
     */
    public static void addSelectorFromDrawable(Context context, int normalId, int pressedId, Button button) {
        StateListDrawable selector = new StateListDrawable();
        Drawable normal = context.getResources().getDrawable(normalId);
        Drawable pressed = context.getResources().getDrawable(pressedId);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{-android.R.attr.state_pressed}, normal);
        button.setBackgroundDrawable(selector);
    }

    /**
     * 从网络添加Selector
     *
     * @param normalUrl
     * @param pressedUrl
     * @param imageView
     */
    public static void addSelectorFromNet(final String normalUrl, final String pressedUrl, final ImageView imageView) {
        // doInBackground runs off the UI thread, so the blocking loads there do not freeze the
        // screen; onPostExecute then touches the view on the UI thread.
        new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... voids) {
                StateListDrawable selector = new StateListDrawable();
                try {

                    // submit().get() blocks this background thread until Glide has fetched and
                    // decoded the image with fitCenter applied.
                    Drawable normal = Glide.with(Utils.getApp())
                            .load(normalUrl)
                            .fitCenter()
                            .submit()
                            .get();

                    Drawable pressed = Glide.with(Utils.getApp())
                            .load(pressedUrl)
                            .fitCenter()
                            .submit()
                            .get();

                    // Keyed on state_selected, so the second image appears only while the view's
                    // selected flag is set, for example after setSelected(true), not on touch.
                    selector.addState(new int[]{android.R.attr.state_selected}, pressed);
                    selector.addState(new int[]{-android.R.attr.state_selected}, normal);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return selector;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                imageView.setImageDrawable(drawable);
            }
        }.execute();
    }

    /**
     * 从网络添加Selector
     *
     * @param normalUrl
     * @param pressedUrl
     * @param button
     */
    public static void addSeletorFromNet(final String normalUrl, final String pressedUrl, final Button button) {
        new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... voids) {
                StateListDrawable selector = new StateListDrawable();
                // loadImageFromNet returns null for a URL whose stream cannot be opened or read.
                Drawable normal = loadImageFromNet(normalUrl);
                Drawable pressed = loadImageFromNet(pressedUrl);
                selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
                selector.addState(new int[]{-android.R.attr.state_pressed}, normal);
                return selector;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                button.setBackgroundDrawable(drawable);
            }
        }.execute();
    }

    /**
     * Try-with-resources closes the stream after decoding. MalformedURLException is an
     * IOException, so a bad URL and a failed download both leave the result null.
     */
    private static Drawable loadImageFromNet(String url) {
        Drawable drawable = null;
        try (InputStream stream = new URL(url).openStream()) {
            drawable = Drawable.createFromStream(stream, "netUrl.jpg");
        } catch (IOException e) {

        }
        return drawable;
    }
}
