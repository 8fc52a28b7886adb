/*
 * Renders the answer options of a single-choice question for the Handler supplied by the caller.
 * When type is "1", each row shows a letter label, the option's image and optional decoded text;
 * for any other type, each row shows the label followed by the decoded content. Tapping a row
 * marks that option as the only chosen one, refreshes the rows and sends message what 2 with the
 * position and the option's ident. Tapping an image opens ImagePreview2Activity with the
 * thumbnail's size and on-screen position. Labels come from the string array choice_type_answer by
 * position, so there cannot be more options than labels.
 */
package com.branoto.main.alltesttitle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.branoto.main.R;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.activity.downloadbean.ResourceChildBean;
import com.branoto.main.bean.ImageInfo;
import com.branoto.main.util.Utils;
import com.branoto.main.view.ImagePreview2Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerAllChoiceNewAdapter extends BaseAdapter {

    private List<ChoiceTestTimeBean.OptionBean> list;
    private Context context;
    /**
     * Indexed by row position, so position 2 takes the third label; a position past the array's
     * end throws.
     */
    private String[] mTabText;
    /**
     * Only "1" selects the image layout, and "1".equals(type) tolerates null, so a null type gets
     * the text layout.
     */
    String type;

    public AnswerAllChoiceNewAdapter(Context context, List<ChoiceTestTimeBean.OptionBean> list, String type, Handler handler) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.handler = handler;
        Log.d("gqygqy", "getView222222222: list" + list.size());
        mTabText = context.getResources().getStringArray(R.array.choice_type_answer);
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Reads the id of the internal status_bar_height dimension by reflection and converts it to
     * pixels; if any step throws, it logs and returns -1.
     */
    public int getStatusHeight(Context activity) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = activity.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return statusHeight;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    Gson gson = new Gson();
    /**
     * Receives the what 2 answer messages and also runs the fallback image loads posted from
     * onLoadFailed.
     */
    Handler handler;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The label is looked up before binding, so an index past the label array fails even for a
        // recycled view.
        String label = mTabText[position];
        if (convertView == null) {
            viewHolder = new ViewHolder();
            Log.d("gqygqy", "getView222222222: list");
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_all_choice_new, viewGroup, false);
            Log.d("gqygqy", "getView: list");
            viewHolder.tv_choice_state_list = convertView.findViewById(R.id.tv_choice_state_list);
            viewHolder.tv_cotent_list = convertView.findViewById(R.id.tv_cotent_list);
            viewHolder.tv_choice_state_grid = convertView.findViewById(R.id.tv_choice_state_grid);
            viewHolder.iv_choice_state_grid = convertView.findViewById(R.id.iv_choice_state_grid);
            viewHolder.ll_all_text_content = convertView.findViewById(R.id.ll_all_text_content);
            viewHolder.ll_text_and_pic = convertView.findViewById(R.id.ll_text_and_pic);
            viewHolder.ll_cotain = convertView.findViewById(R.id.ll_cotain);
            viewHolder.tv_choice_what_grid = convertView.findViewById(R.id.tv_choice_what_grid);
            viewHolder.tv_ap_answer_cont = convertView.findViewById(R.id.tv_ap_answer_cont);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        ChoiceTestTimeBean.OptionBean choiceBean = list.get(position);

        if ("1".equals(type)) {
            viewHolder.tv_choice_what_grid.setText(label);
            //图片形式
            viewHolder.ll_text_and_pic.setVisibility(View.VISIBLE);
            // Set in both directions because a recycled row keeps the selection state of its
            // previous option.
            if (choiceBean.isChoiced) {
                viewHolder.tv_choice_state_grid.setSelected(true);
            } else {
                viewHolder.tv_choice_state_grid.setSelected(false);
            }


            // Only the first image is shown or previewed; each image option must have a resource
            // with at least one image, otherwise get(0) throws.
            ResourceChildBean image = choiceBean.getResource().getImgList().get(0);
            String localPath = image.getLocalPath();
            String path = image.getPath();
            String content = choiceBean.getContent();
            // Null or empty content hides the text, so a recycled row never shows the previous
            // option's text.
            if (!TextUtils.isEmpty(content)){
                viewHolder.tv_ap_answer_cont.setVisibility(View.VISIBLE);
                String unencode = Utils.unencode(content);
                viewHolder.tv_ap_answer_cont.setText(unencode);
            }else{
                viewHolder.tv_ap_answer_cont.setVisibility(View.GONE);
            }
            Log.d("wlmwlm", "getViewpath: " + path);
            Log.d("wlmwlm", "getViewlocalPath: " + localPath);
            // A load starts only when the view's tag matches neither path; a null path never
            // counts as a match.
            if ((path == null || !path.equals(viewHolder.iv_choice_state_grid.getTag())) && (localPath == null || !localPath.equals(viewHolder.iv_choice_state_grid.getTag()))) {
                // The local file is tried first. On failure the remote path is loaded instead,
                // posted through the handler because Glide does not allow a new load to start
                // inside a RequestListener callback. A row bound to another option by then holds a
                // newer request, and keeps it.
                Glide.with(context).load(localPath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        final Request failed = target.getRequest();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (target.getRequest() != failed) {
                                    return;
                                }
                                Glide.with(context).load(path).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.iv_choice_state_grid);

                            }
                        });
                        // Returning false lets Glide still apply its own failure handling to the
                        // target, so the fallback load replaces it later.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the ImageView as usual.
                        return false;
                    }
                }).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(viewHolder.iv_choice_state_grid);


            }

            // Captures this row's image and view, so the preview uses the size and position of the
            // view that was tapped.
            viewHolder.iv_choice_state_grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoCheckBigPic(image, viewHolder.iv_choice_state_grid);

                }
            });

            viewHolder.ll_text_and_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the option that is already chosen changes nothing, but gotoNextPage
                    // still runs, so every tap reports an answer.
                    if (!choiceBean.isChoiced) {
                        choiceBean.isChoiced = !choiceBean.isChoiced;
                        if (choiceBean.isChoiced) {
                            resetOtherAnswer(position);
                        }
                        notifyDataSetChanged();
                    }
                    gotoNextPage(position, choiceBean);
                }
            });
        } else {
            //全文字内容
            viewHolder.ll_all_text_content.setVisibility(View.VISIBLE);
            String content =choiceBean.getContent();
            // Stored encoded, as in the image branch; a missing content still shows as before.
            viewHolder.tv_cotent_list.setText(label+(content == null ? null : Utils.unencode(content)));
            if (choiceBean.isChoiced) {
                viewHolder.tv_choice_state_list.setSelected(true);
            } else {
                viewHolder.tv_choice_state_list.setSelected(false);
            }

            viewHolder.ll_all_text_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the image rows: only an unchosen option flips, and
                    // resetOtherAnswer then leaves it as the single chosen one.
                    if (!choiceBean.isChoiced) {
                        choiceBean.isChoiced = !choiceBean.isChoiced;
                        if (choiceBean.isChoiced) {
                            resetOtherAnswer(position);
                        }
                        notifyDataSetChanged();
                    }
                    gotoNextPage(position, choiceBean);
                }
            });
        }

        return convertView;
    }

    List<ImageInfo> imageInfo = new ArrayList<ImageInfo>();

    /**
     * Reuses the imageInfo field and clears it first, so the preview always gets a one-element
     * list for this tap. The thumbnail URL is the local path and the big-image URL is the remote
     * path. Y is moved from window coordinates to below the status bar; for example, a view at
     * window y 300 with a 72-pixel status bar gives 228. If getStatusHeight returned -1, the
     * offset instead adds 1. ArrayList is Serializable, which the cast and putSerializable need.
     */
    private void gotoCheckBigPic(ResourceChildBean image, ImageView iv_choice_state_grid) {

        imageInfo.clear();
        int statusHeight = getStatusHeight(context);

        String localPath = image.getLocalPath();
        String path = image.getPath();
        //缩略图图片链接
        String thumbnailUrl = localPath;
        //原始图片链接
        String bigImageUrl = path;
        ImageInfo info = new ImageInfo();
        //设置缩略图url
        info.setThumbnailUrl(thumbnailUrl);
        //设置原始图url
        info.setBigImageUrl(bigImageUrl);
        //设置缩略图imageview的大小
        info.imageViewWidth = iv_choice_state_grid.getWidth();
        info.imageViewHeight = iv_choice_state_grid.getHeight();
        int[] points = new int[2];
        //获取缩略图点击区域view在窗口内的坐标
        iv_choice_state_grid.getLocationInWindow(points);
        info.imageViewX = points[0];
        info.imageViewY = points[1] - statusHeight;

        imageInfo.add(info);
        Intent intent = new Intent(context, ImagePreview2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Sends what 2 with the row position under "position" and the option's ident under "answer";
     * the handler decides what to do with the answer.
     */
    private void gotoNextPage(final int position, ChoiceTestTimeBean.OptionBean choiceBean) {

        String answer = choiceBean.getIdent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("answer", answer);

        Message message = Message.obtain();
        message.setData(bundle);
        message.what = 2;
        handler.sendMessage(message);

    }

    /**
     * 重置单选题的答案
     */
    private void resetOtherAnswer(int i) {
        // Every flag is cleared before index i is set, so exactly one option stays chosen; for
        // example, [true, false, false] with i = 2 becomes [false, false, true].
        for (ChoiceTestTimeBean.OptionBean option : list) {
            option.isChoiced = false;
        }

        list.get(i).isChoiced = true;
    }

    private class ViewHolder {
        private TextView tv_choice_state_list;
        private TextView tv_cotent_list;
        private TextView tv_choice_state_grid;
        private ImageView iv_choice_state_grid;
        private LinearLayout ll_cotain;
        private LinearLayout ll_text_and_pic;
        private LinearLayout ll_all_text_content;
        private TextView tv_choice_what_grid;
        private TextView tv_ap_answer_cont;

    }
}
