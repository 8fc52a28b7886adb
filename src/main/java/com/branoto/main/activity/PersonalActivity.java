/*
 * Shows the signed-in user's registration details from the user object stored under "userinfo".
 * initData loads that object and initView copies its fields into the views and loads the avatar
 * with Glide. Four optional rows, music, team name, team members and teacher, are hidden together
 * with their divider views when the value is empty. The back arrow closes the screen.
 */
package com.branoto.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbezo.base.BaseActivity;
import com.telbezo.common_res.widget.CircleImageView;
import com.telbezo.utils.SharedPrefUtil;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
import com.branoto.main.bean.LoginBean;

@Route(path = RouterPath.PERSONAL_PAGE_MODULE)
public class PersonalActivity extends BaseActivity {
    /**
     * Null when nothing is stored under "userinfo"; the try block in initView then stops at its
     * first line.
     */
    LoginBean authDetail;//用户信息

    private ImageView iv_common_back;
    private TextView tv_common_title;

    private TextView tv_year_stu;
    private TextView tv_number_chan;
    private TextView tv_chan_area;
    private TextView tv_do_what;

    private TextView tv_group_whitch;
    private TextView tv_name_new;
    private TextView tv_chan_who;
    private TextView tv_stu_name;
    private LinearLayout tv_ll_music;
    private CircleImageView civ_photo_mine_head;
    private TextView  tv_music;
    private TextView tv_group_name;
    private TextView tv_group_all_name;
    private TextView tv_whitch_teacher;
    private LinearLayout ll_groupname;
    private LinearLayout ll_group_all_name;
    private LinearLayout ll_guide_teachter;
    private View vuew1;
    private View vuew2;
    private View vuew3;
    private View vuew4;



    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        authDetail= (LoginBean) SharedPrefUtil.getObject("userinfo");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        iv_common_back=findViewById(R.id.iv_common_back);
        civ_photo_mine_head=findViewById(R.id.civ_photo_mine_head);

        iv_common_back.setOnClickListener(this);
        tv_ll_music=findViewById(R.id.tv_ll_music);

        ll_groupname = findViewById(R.id.ll_groupname);
        ll_group_all_name = findViewById(R.id.ll_group_all_name);
        ll_guide_teachter = findViewById(R.id.ll_guide_teachter);


        tv_year_stu = findViewById(R.id.tv_year_stu);
        tv_number_chan = findViewById(R.id.tv_number_chan);
        tv_chan_area = findViewById(R.id.tv_chan_area);
        tv_do_what = findViewById(R.id.tv_do_what);
        tv_group_whitch = findViewById(R.id.tv_group_whitch);
        tv_name_new = findViewById(R.id.tv_name_new);
        tv_chan_who = findViewById(R.id.tv_chan_who);
        tv_stu_name = findViewById(R.id.tv_stu_name);
        tv_music = findViewById(R.id.tv_music);
        tv_group_name= findViewById(R.id.tv_group_name);
        tv_group_all_name = findViewById(R.id.tv_group_all_name);
        tv_whitch_teacher=findViewById(R.id.tv_whitch_teacher);


        tv_common_title = findViewById(R.id.tv_common_title);
        // Sets the screen title.
        tv_common_title.setText("我的报名");



      // Dividers paired with the optional rows: vuew1 with music, vuew2 with team name, vuew3 with
      // team members, vuew4 with teacher.
      vuew1=  findViewById(R.id.vuew1);
        vuew2=  findViewById(R.id.vuew2);
        vuew3=  findViewById(R.id.vuew3);
        vuew4=  findViewById(R.id.vuew4);


        // Any exception, such as a null authDetail or null info, skips every remaining field,
        // which then keep their layout defaults, and nothing is reported.
        try {
            LoginBean.InfoBean info = authDetail.getInfo();
            String userImg = info.getUserImg();
            //头像
            Glide.with(this)
                    .load( userImg)
                    .fitCenter()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.mipmap.photo_zhanwei_photo)
                    .into(civ_photo_mine_head);


            String activity = info.getActivity();

            tv_year_stu.setText(activity);

            String number = info.getNumber();

            tv_number_chan.setText(number);

            String province = info.getProvince();

            tv_chan_area.setText(province);


            String matchName = info.getMatchName();

            tv_do_what.setText(matchName);


            String groupName = info.getGroupName();

            tv_group_whitch.setText(groupName);


            String userName = info.getUserName();

            tv_name_new.setText(userName);


            String userGender = info.getUserGender();

            tv_chan_who.setText(userGender);


            String school = info.getSchool();

            tv_stu_name.setText(school);


            String usem = info.getUsem();

            // TextUtils.isEmpty is true for both null and "", and either one hides the row. GONE
            // also removes the row's space from the layout.
            if (TextUtils.isEmpty(usem)){

                tv_ll_music.setVisibility(View.GONE);
                vuew1.setVisibility(View.GONE);

            }else {
                tv_music.setText(usem);

            }


            String teamName = info.getTeamName();

            // Same rule as the music row, applied to the team name row and vuew2.
            if (TextUtils.isEmpty(teamName)){

                ll_groupname.setVisibility(View.GONE);
                vuew2.setVisibility(View.GONE);

            }else {
                tv_group_name.setText(teamName);

            }

            String teamUser = info.getTeamUser();

            // Same rule, applied to the team members row and vuew3.
            if (TextUtils.isEmpty(teamUser)){

                ll_group_all_name.setVisibility(View.GONE);
                vuew3.setVisibility(View.GONE);


            }else {
                tv_group_all_name.setText(teamUser);

            }



            String teacher = info.getTeacher();



            // Same rule, applied to the teacher row and vuew4.
            if (TextUtils.isEmpty(teacher)){


                ll_guide_teachter.setVisibility(View.GONE);
                vuew4.setVisibility(View.GONE);


            }else {
                tv_whitch_teacher.setText(teacher);

            }








        } catch (Exception e) {


        }


    }

    @Override
    public void doBusiness() {


    }

    @Override
    public void onWidgetClick(View view) {
        // The only clickable view wired in initView is the back arrow.
        if (view == null) {
            return;
        }


        if (view == iv_common_back) {
            finish();
        }


    }
}
