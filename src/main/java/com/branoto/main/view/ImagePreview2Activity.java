package com.branoto.main.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.branoto.main.bean.ImageInfo;

import java.util.List;

/**
 * Full-screen preview of the picture handed over under IMAGE_INFO: the downloaded local file,
 * else the server's copy. A tap closes it.
 */
public class ImagePreview2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        ImageInfo info = ((List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO")).get(0);
        Glide.with(this).load(info.getThumbnailUrl()).error(Glide.with(this).load(info.getBigImageUrl())).into(imageView);
    }
}
