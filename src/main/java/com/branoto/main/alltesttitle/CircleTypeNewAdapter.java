/*
 * Binds a question's images as thumbnails through Glide. Each thumbnail loads from the local path
 * and, if that load fails, from the remote path. A tap opens ImagePreview2Activity with the
 * image's paths, size and on-screen position.
 */
package com.branoto.main.alltesttitle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branoto.main.R;
import com.branoto.main.activity.downloadbean.ResourceChildBean;
import com.branoto.main.view.ImagePreview2Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleTypeNewAdapter extends BaseQuickAdapter<ResourceChildBean, BaseViewHolder> {

	/**
	 * Used only to move the fallback load out of Glide's failure callback.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Overwritten on each bind; the click listener uses the clicked view instead of this field.
	 */
	ImageView iv_type;
	/**
	 * Cleared and refilled with a single entry on each tap, then sent as the Serializable extra.
	 */
	List<com.branoto.main.bean.ImageInfo> imageInfo = new ArrayList<>();

	public CircleTypeNewAdapter(ArrayList<ResourceChildBean> data) {
		super(R.layout.item_home_circle_new, data);

	}

	@Override
	protected void convert(BaseViewHolder holder, ResourceChildBean topicType) {
		iv_type = holder.findView(R.id.iv_type);
		// Local file first; the listener below retries with the remote path when this load fails.
		Glide.with(getContext()).load(topicType.getLocalPath())
				.listener(new RequestListener<Drawable>() {
					@Override//加载失败
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

						// The fallback load is posted to the main thread rather than started
						// inside Glide's failure callback. A row bound to another image by then
						// holds a newer request, and keeps it.
						final Request failed = target.getRequest();
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (target.getRequest() != failed) {
									return;
								}
								Glide.with(getContext()).load(topicType.getPath()).into((ImageView) holder.getView(R.id.iv_type));

							}
						});

						// Returning true marks the failure as handled, so Glide does not pass it
						// to the target.
						return true;
					}

					@Override//加载成功
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// False lets Glide set the loaded drawable on the view as usual.
						return false;
					}
				})
				.centerCrop()
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.into((ImageView) holder.getView(R.id.iv_type));
		iv_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCheckBigPic(topicType, (ImageView) v);
			}
		});

	}

	// 跳去查看大图
private void gotoCheckBigPic(ResourceChildBean resource, ImageView iv_type) {
	// The thumbnail URL is the local path and the large URL is the remote path. The Y position has
	// the status bar height taken off, so y 300 in the window with a 72 px bar gives 228.
	int statusHeight = getStatusHeight(getContext());//状态栏高度
	// 跳去查看大图
	String thumbnailUrl = resource.getLocalPath();
	String bigImageUrl = resource.getPath();
	com.branoto.main.bean.ImageInfo info = new com.branoto.main.bean.ImageInfo();
	info.setThumbnailUrl(thumbnailUrl);
	info.setBigImageUrl(bigImageUrl);
	info.imageViewWidth = iv_type.getWidth();
	info.imageViewHeight = iv_type.getHeight();
	int[] points = new int[2];
	iv_type.getLocationInWindow(points);
	info.imageViewX = points[0];
	info.imageViewY = points[1] - statusHeight;
	imageInfo.clear();
	imageInfo.add(info);

	Intent intent = new Intent(getContext(), ImagePreview2Activity.class);


	Bundle bundle = new Bundle();
	bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);

	intent.putExtras(bundle);
	getContext().startActivity(intent);
}

	public int getStatusHeight(Context context) {

		// Stays -1 when any step fails; the caller then subtracts -1, which moves Y down by one
		// pixel.
		int statusHeight = -1;
		try {
			// Reads the platform's internal status_bar_height resource id through reflection and
			// resolves it to pixels for this context.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return statusHeight;
	}
}
