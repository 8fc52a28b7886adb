package com.branoto.main.adapter;

import com.branoto.main.activity.downloadbean.ResourceChildBean;
import com.branoto.main.alltesttitle.CircleTypeNewAdapter;

import java.util.ArrayList;

/**
 * A question's pictures on the exam page: the same thumbnails, opening the same preview, as
 * CircleTypeNewAdapter on the practice page.
 */
public class CircleTypeAdapter extends CircleTypeNewAdapter {

    public CircleTypeAdapter(ArrayList<ResourceChildBean> data) {
        super(data);
    }
}
