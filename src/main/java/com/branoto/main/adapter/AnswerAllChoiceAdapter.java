/*
 * Lists the options of one choice question and keeps a single selection among them. With type "1",
 * each row shows a label from the choice_type_answer string array, the option's first image and
 * optional text; any other type shows the label and text on one line. Tapping a row marks that
 * option chosen, clears the rest, redraws, and sends message what 2 with the position and the
 * option's Ident to the shared Handler. Tapping a picture opens ImagePreview2Activity with the
 * view's size and position on screen, and Glide's remote fallback load is posted to the same
 * Handler.
 */
package com.branoto.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import java.util.Iterator;
import java.util.List;

public class AnswerAllChoiceAdapter extends BaseAdapter {


    private Context context;
    /**
     * Receives the selection messages and runs the posted image fallback, so it must be non-null
     * before any row is tapped or any local image load fails.
     */
    Handler handler ;
    private List<ChoiceTestTimeBean.OptionBean> list;
    /**
     * Holds the option labels, indexed by row position. The array must hold at least as many
     * entries as the list, or getView throws.
     */
    private String[] mTabText;
    /**
     * Reused for every preview launch and cleared first, so each launch carries exactly one
     * ImageInfo.
     */
    List<ImageInfo> imageInfo = new ArrayList<>();
    /**
     * Compared with the string "1" to pick the picture layout; any other value, null included,
     * selects the text layout.
     */
    String type ;
    Gson gson = new Gson();

    /**
     * The list must be non-null because its size is logged here, and the context's resources must
     * contain the choice_type_answer array.
     */
    public AnswerAllChoiceAdapter(Context context, List<ChoiceTestTimeBean.OptionBean> lists, String type,Handler handler) {
        super();
        this.context = context;
        this.list = lists;
        this.type = type;
        this.handler =handler;
        Log.d("gqygqy", "getView222222222: list" + list.size());
        Resources res = context.getResources();
        mTabText = res.getStringArray(R.array.choice_type_answer);
    }

    @Override
    public int getCount() {
        if (list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            Log.d("gqygqy", "getView222222222: list");
            view = LayoutInflater.from(context).inflate(R.layout.item_answer_all_choice, viewGroup, false);
            Log.d("gqygqy", "getView: list");
            holder.tv_choice_state_list = view.findViewById(R.id.tv_choice_state_list);
            holder.tv_cotent_list = view.findViewById(R.id.tv_cotent_list);
            holder.tv_choice_state_grid = view.findViewById(R.id.tv_choice_state_grid);
            holder.iv_choice_state_grid = view.findViewById(R.id.iv_choice_state_grid);
            holder.ll_all_text_content = view.findViewById(R.id.ll_all_text_content);
            holder.ll_text_and_pic = view.findViewById(R.id.ll_text_and_pic);
            holder.ll_cotain = view.findViewById(R.id.ll_cotain);
            holder.tv_choice_what_grid = view.findViewById(R.id.tv_choice_what_grid);
            holder.tv_ap_answer_cont = view.findViewById(R.id.tv_ap_answer_cont);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position 0 takes the first label in the array, position 1 the second, and so on,
        // regardless of the option's Ident.
        String label = mTabText[position];
        final ChoiceTestTimeBean.OptionBean choiceBean = list.get(position);
        if ("1".equals(type)) {//图片(文字)

            holder.tv_choice_what_grid.setText(label);
            holder.ll_text_and_pic.setVisibility(View.VISIBLE);
            // Selected state is set both ways because a recycled row keeps the previous option's
            // state.
            if (choiceBean.isChoiced) {
                holder.tv_choice_state_grid.setSelected(true);
            } else {
                holder.tv_choice_state_grid.setSelected(false);
            }
            // Picture options need a resource with at least one image. Only the first image is
            // shown and previewed.
            final ResourceChildBean bean = choiceBean.getResource().getImgList().get(0);
            final String localPath = bean.getLocalPath();
            final String path = bean.getPath();
            String content = choiceBean.getContent();

            // Text is shown only when present. Otherwise the text view is hidden so a recycled row
            // does not keep an older option's text.
            if (!TextUtils.isEmpty(content)) {
                holder.tv_ap_answer_cont.setVisibility(View.VISIBLE);
                String contentText = Utils.unencode(content);
                holder.tv_ap_answer_cont.setText(contentText);
            }else {
                holder.tv_ap_answer_cont.setVisibility(View.GONE);
            }
            Log.d("wlmwlm", "getViewpath: " + path);
            Log.d("wlmwlm", "getViewlocalPath: " + localPath);

            // Load the local file first and fall back to the remote path if it fails
            if (!(path != null && path.equals(holder.iv_choice_state_grid.getTag())) && !(localPath != null && localPath.equals(holder.iv_choice_state_grid.getTag()))) {
                // The local load uses the same settings as the remote fallback: fit-centre
                // scaling, no crossfade, disk caching of both source and transformed results, and
                // the memory cache left on.
                Glide.with(context)
                        .load(localPath)
                        .listener(new RequestListener<Drawable>() {
                                      @Override
                                      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                          // Glide does not allow a new load to start from inside a
                                          // RequestListener callback, so the remote fallback is
                                          // posted to run after the callback returns. A row bound
                                          // to another option by then holds a newer request, and
                                          // keeps it.
                                          final Request failed = target.getRequest();
                                          handler.post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  if (target.getRequest() != failed) {
                                                      return;
                                                  }
                                                  // The fallback loads into the same ImageView, which
                                                  // replaces the failed request on that view.
                                                  Glide.with(context)
                                                          .load(path)
                                                          .fitCenter()
                                                          .dontAnimate()
                                                          .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                          .skipMemoryCache(false)
                                                          .into(holder.iv_choice_state_grid);
                                              }
                                          });
                                          // Returning false lets Glide go on with its usual
                                          // failure handling on the target, so the view gets
                                          // Glide's normal failure treatment before the posted
                                          // fallback runs.
                                          return false;
                                      }

                                      @Override
                                      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                          // Returning false lets Glide set the drawable on the
                                          // view itself.
                                          return false;
                                      }
                                  }
                        )
                        .fitCenter()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(holder.iv_choice_state_grid);
            }

            // The listener captures this row's image entry, so a recycled row previews the option
            // it currently shows.
            holder.iv_choice_state_grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoCheckBigPic(bean, holder.iv_choice_state_grid);
                }
            });

            holder.ll_text_and_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Inside this guard the flip always yields true, so the reset always runs.
                    // Tapping an option that is already chosen skips straight to sending the
                    // message.
                    if(!choiceBean.isChoiced){
                        choiceBean.isChoiced = !choiceBean.isChoiced;
                        if(choiceBean.isChoiced){
                            resetOtherAnswer(position);
                        }
                        notifyDataSetChanged();
                    }

                    // Sent on every tap, chosen or not, so the Handler also hears about a repeated
                    // tap on the current answer.
                    gotoNextPage(position, choiceBean);

                }
            });
        } else {
            holder.ll_all_text_content.setVisibility(View.VISIBLE);
            String content = choiceBean.getContent();
            // Stored encoded, as in the image branch; a missing content still shows as before.
            holder.tv_cotent_list.setText(label + (content == null ? null : Utils.unencode(content)));
            if (choiceBean.isChoiced) {
                holder.tv_choice_state_list.setSelected(true);
            } else {
                holder.tv_choice_state_list.setSelected(false);
            }
            // Follows the same tap rule as the picture row: choose the option if it is not chosen,
            // then always send what 2.
            holder.ll_all_text_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!choiceBean.isChoiced){
                        choiceBean.isChoiced = !choiceBean.isChoiced;
                        if(choiceBean.isChoiced){
                            resetOtherAnswer(position);
                        }
                        notifyDataSetChanged();
                    }
                    gotoNextPage(position, choiceBean);
                }
            });

        }
        return view;
    }



    /**
     * Fills one ImageInfo with the thumbnail (local path), the full image (remote path), the
     * view's current size and its window position. It then starts the preview with that
     * single-item list under the key IMAGE_INFO.
     */
    private void gotoCheckBigPic(final ResourceChildBean bean, ImageView iv) {
        imageInfo.clear();
        int statusHeight = getStatusHeight(context);
        final String localPath = bean.getLocalPath();
        final String path = bean.getPath();
        ImageInfo info = new ImageInfo();
        info.setThumbnailUrl(localPath);
        info.setBigImageUrl(path);
        info.imageViewWidth = iv.getWidth();
        info.imageViewHeight = iv.getHeight();
        int location[] = new int[2];
        iv.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        // For example, a view at window y 300 with a status bar of 72 pixels gives imageViewY 228.
        // If the height lookup failed, -1 makes it 301.
        info.imageViewX = location[0];
        info.imageViewY = location[1] - statusHeight; // minus the status bar height

        imageInfo.add(info);
        Intent intent = new Intent(context, ImagePreview2Activity.class);
        Bundle bundle = new Bundle();
        // The cast relies on imageInfo being the ArrayList created at its declaration, and
        // ArrayList is Serializable.
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    // Reads the hidden status_bar_height dimension by reflection; -1 on failure
    public int getStatusHeight(Context context)
    {

        int statusHeight = -1;
        try
        {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds a resource id, read through an instance and parsed from its string
            // form; that id is then resolved to pixels for the current display.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e)
        {
            Log.e("Exception",e.getMessage());
        }
        return statusHeight;
    }
    /**
     * Reports the chosen answer as message what 2, with the row position under position and the
     * option's Ident under answer. A null Ident is put as null.
     */
    private void gotoNextPage(int position, ChoiceTestTimeBean.OptionBean choiceBean) {
        String ident = choiceBean.getIdent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("answer", ident);
        Message message = Message.obtain();
        message.setData(bundle);
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * Clears every option, then marks the one at position, so exactly one option is chosen
     * afterwards. For example, with A chosen, tapping C leaves A false, B false and C true.
     */
    private void resetOtherAnswer(int position) {
        Iterator<ChoiceTestTimeBean.OptionBean> iterator = list.iterator();
        while (iterator.hasNext()){
            ChoiceTestTimeBean.OptionBean choiceBean = iterator.next();
            choiceBean.isChoiced = false;
        }
        list.get(position).isChoiced = true;
    }

    private class ViewHolder {
        private TextView tv_choice_state_list;
        private LinearLayout ll_text_and_pic;
        private TextView tv_choice_what_grid;
        private TextView tv_cotent_list;
        private TextView tv_ap_answer_cont;
        private LinearLayout ll_cotain;
        private ImageView iv_choice_state_grid;
        private TextView tv_choice_state_grid;
        private LinearLayout ll_all_text_content;
    }
}
