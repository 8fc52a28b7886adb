/*
 * Runs the profile tab. initData reads the app's version name once, and initView looks up the
 * views and sets the fragment as the click listener on the rows, icons and avatar. initUserData
 * fills the header from the stored user whenever the fragment resumes or becomes the visible tab.
 * onWidgetClick sends each click through ARouter to a screen path, and the login row either opens
 * login or logs the user out. initView copies whatever versionName holds when it runs, so the
 * label stays empty unless initData has already filled it.
 */
package com.branoto.main.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbezo.base.BaseFragment;
import com.telbezo.common_res.widget.CircleImageView;
import com.telbezo.permission.PermissionsUtil;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.branoto.main.R;
import com.branoto.main.bean.LoginBean;

public class MineFragment extends BaseFragment {

    private TextView tv_mine_not_login, tv_mine_login, tv_already_login, tv_version_name;
    private ImageView iv_mine_goto_conver, iv_mine_goto_wait;
    private RelativeLayout rl_modify_password, rl_modify_password1, rl_modify_password15, rl_modify_password151;
    private RelativeLayout rl_modify_password1511, rl_modify_password1512, rl_modify_password12;
    private RelativeLayout rl_modify_password15121;
    private CircleImageView civ_photo_mine_head;
    private long firstClickTime;

    /**
     * Empty until initData fills it. It stays empty if the package lookup fails, because that
     * exception is only printed.
     */
    String versionName = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Looks up this app's own package with flags 0, since the basic PackageInfo already
            // carries versionName.
            versionName = getActivity().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both this and onResume refresh the header. Switching back to the tab and returning from
     * another screen, such as login, each pick up the latest stored user. Before the view exists
     * there is no header to refresh; onResume fills it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            initUserData();
        }
    }

    /**
     * Holds the user cached by the last initUserData call, or null if nothing was stored then.
     * gototest and gotuconver read its batch from here, not from storage.
     */
    LoginBean authDetail;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("gqygqy", "onResume:1111111 ");
        initUserData();
    }

    /**
     * Reads the object stored under "userinfo". When one exists, it shows the login text view,
     * switches the login row to its log-out label, sets the user name and loads the avatar URL
     * into the round header image. When nothing is stored it changes no view, so the logged-out
     * look comes from the layout or from the log-out branch of onWidgetClick.
     */
    private void initUserData() {
        authDetail = (LoginBean) SharedPrefUtil.getObject("userinfo");
        if (authDetail != null) {
            tv_mine_login.setVisibility(View.VISIBLE);
            tv_mine_not_login.setText("退出登录");
            LoginBean.InfoBean info = authDetail.getInfo();
            String userName = info.getUserName();
            String userImg = info.getUserImg();
            Log.d("gqygqy", "onResume:333333333 " + userImg);
            tv_mine_login.setText(userName);
            // Glide is tied to this fragment, so the request follows its lifecycle. dontAnimate
            // skips the cross-fade, ALL caches both the source and the resized image on disk, and
            // the placeholder shows while the image loads.
            Glide.with(this)
                    .load(userImg)
                    .fitCenter().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.mipmap.photo_zhanwei_photo)
                    .into(civ_photo_mine_head);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_home_answer_home_fra;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Each clickable view gets the fragment itself as its listener. onWidgetClick then tells
        // the views apart by comparing references against these fields.
        iv_mine_goto_conver = rootView.findViewById(R.id.iv_mine_goto_conver);
        iv_mine_goto_conver.setOnClickListener(this);
        rl_modify_password15 = rootView.findViewById(R.id.rl_modify_password15);
        rl_modify_password15.setOnClickListener(this);
        rl_modify_password151 = rootView.findViewById(R.id.rl_modify_password151);
        rl_modify_password151.setOnClickListener(this);
        rl_modify_password15121 = rootView.findViewById(R.id.rl_modify_password15121);
        rl_modify_password15121.setOnClickListener(this);
        rl_modify_password1511 = rootView.findViewById(R.id.rl_modify_password1511);
        rl_modify_password1511.setOnClickListener(this);
        rl_modify_password1512 = rootView.findViewById(R.id.rl_modify_password1512);
        rl_modify_password1512.setOnClickListener(this);
        rl_modify_password = rootView.findViewById(R.id.rl_modify_password);
        rl_modify_password.setOnClickListener(this);
        rl_modify_password1 = rootView.findViewById(R.id.rl_modify_password1);
        rl_modify_password1.setOnClickListener(this);
        civ_photo_mine_head = rootView.findViewById(R.id.civ_photo_mine_head);
        civ_photo_mine_head.setOnClickListener(this);
        tv_mine_not_login = rootView.findViewById(R.id.tv_mine_not_login);
        tv_mine_not_login.setOnClickListener(this);
        iv_mine_goto_wait = rootView.findViewById(R.id.iv_mine_goto_wait);
        iv_mine_goto_wait.setOnClickListener(this);
        // tv_mine_login, tv_already_login and tv_version_name get no listener and only display
        // text.
        tv_mine_login = rootView.findViewById(R.id.tv_mine_login);
        tv_already_login = rootView.findViewById(R.id.tv_already_login);
        tv_version_name = rootView.findViewById(R.id.tv_version_name);
        tv_version_name.setText(versionName);
        rl_modify_password12 = rootView.findViewById(R.id.rl_modify_password12);
        rl_modify_password12.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        // Each check is a separate if rather than else-if, so the clicked view runs every branch
        // whose field it equals.
        if (view == rl_modify_password) {
            // The two agreement rows use the same web-page route and differ only in the title and
            // url extras they pass.
            ARouter.getInstance().build("/main/login_page_h5").withString("title", "用户协议").withString("url", "http://www.app.example/protocol.html").navigation();
        }
        if (view == rl_modify_password1) {
            ARouter.getInstance().build("/main/login_page_h5").withString("title", "隐私政策").withString("url", "http://www.app.example/privacy.html ").navigation();
        }
        // This row and rl_modify_password151 open the same route.
        if (view == rl_modify_password1511) {
            ARouter.getInstance().build("/main/public_number_page").navigation();
        }
        if (view == rl_modify_password15121) {
            // Requests the "store", "camera" and "voice" groups one after another, and each
            // request is made only from the previous one's success callback. The route opens only
            // when all three are granted. A rejection at any step ends the chain silently.
            PermissionsUtil.getInstance().getPermission(getActivity(), "store", new PermissionsUtil.OnGetPermissionListener() {
                @Override
                public void OnGetPermissionSuccess() {
                    PermissionsUtil.getInstance().getPermission(getActivity(), "camera", new PermissionsUtil.OnGetPermissionListener() {
                        @Override
                        public void OnGetPermissionSuccess() {
                            PermissionsUtil.getInstance().getPermission(getActivity(), "voice", new PermissionsUtil.OnGetPermissionListener() {
                                @Override
                                public void OnGetPermissionSuccess() {
                                    ARouter.getInstance().build("/main/rematch_dance_page").navigation();
                                }

                                @Override
                                public void OnGetPermissionReject() {

                                }
                            });
                        }

                        @Override
                        public void OnGetPermissionReject() {

                        }
                    });
                }

                @Override
                public void OnGetPermissionReject() {

                }
            });
        }
        if (view == rl_modify_password15) {
            ARouter.getInstance().build("/main/personal_page").navigation();
        }
        if (view == rl_modify_password151) {
            ARouter.getInstance().build("/main/public_number_page").navigation();
        }
        if (view == rl_modify_password1512) {
            ARouter.getInstance().build("/main/tecnology_append_page").navigation();
        }
        // Whether to open login or log out depends on the "islogin" flag, not on whether a user
        // object is stored.
        if (view == tv_mine_not_login) {
            Log.d("gqygqy", "onWidgetClick: ");
            if (!SharedPrefUtil.getBoolean("islogin")) {
                ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
            } else {
                // Clears the stored user and sets the flag to false before touching the views, so
                // the next initUserData or exam-icon check sees a logged-out state.
                SharedPrefUtil.clear("userinfo");
                SharedPrefUtil.putParam("islogin", false);
                tv_mine_login.setVisibility(View.GONE);
                tv_mine_not_login.setText("点击登录");
                // Points the avatar at an empty model with the same placeholder, so the previous
                // user's picture is no longer shown.
                Glide.with(this)
                        .load("")
                        .fitCenter().dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(R.mipmap.photo_zhanwei_photo)
                        .into(civ_photo_mine_head);
                // Opens login with the same "from" extra as the logged-out path. It then finishes
                // the hosting activity, so pressing back does not return to this screen.
                ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
                getActivity().finish();
            }
        }
        if (view == rl_modify_password12) {
            Log.d("gqygqy", "onWidgetClick: ");
            ARouter.getInstance().build("/main/alltesttitlemine").withString("from", "new").navigation();
        }
        if (view == iv_mine_goto_conver) {
            gotuconver();
        }

        if (view == iv_mine_goto_wait) {
            gototest();
        }

    }

    /**
     * Opens the reservation route only when the login flag is set, both batch dates are non-empty
     * and the batch is not marked examed. For example, dates "a" and "b" with examed false open
     * the route, and the same dates with examed true show the exam-ended toast. If either date is
     * empty, a toast asks the user to book first. A logged-out user gets a toast and is sent to
     * login.
     */
    private void gototest() {
        if (SharedPrefUtil.getBoolean("islogin")) {
            LoginBean.BatchBean batch = authDetail.getBatch();
            String startDate = batch.getStartDate();
            String endDate = batch.getEndDate();
            boolean examed = batch.isExamed();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                if (examed) {
                    ToastUtils.show(getActivity(), "考试已结束！");
                } else {
                    ARouter.getInstance().build("/main/reservation_page").withString("from", "splash").navigation();
                }

            } else {
                ToastUtils.show(getActivity(), "请先预约考试时间，场次！");
            }
        } else {
            ToastUtils.show(getActivity(), "请先登陆！");
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
        }
    }

    /**
     * Uses the reverse date test of gototest, going on only when both dates are empty. For
     * example, an empty startDate with endDate "b" fails the test and shows the already-booked
     * toast. With both dates empty, examed true shows the exam-ended toast, and examed false opens
     * the want-test route.
     */
    private void gotuconver() {
        if (SharedPrefUtil.getBoolean("islogin")) {
            LoginBean.BatchBean batch = authDetail.getBatch();
            String startDate = batch.getStartDate();
            String endDate = batch.getEndDate();
            Log.d("wlwmwlm", "onWidgetClick: " + startDate + endDate);
            boolean examed = batch.isExamed();
            if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                if (examed) {
                    ToastUtils.show(getActivity(), "考试已结束！");
                } else {
                    ARouter.getInstance().build("/main/wanttest_page").withString("from", "splash").navigation();
                }

            } else {
                ToastUtils.show(getActivity(), "您已预约过考试场次！");
            }
        } else {
            ToastUtils.show(getActivity(), "请先登陆！");
            ARouter.getInstance().build("/main/login_page").withString("from", "splash").navigation();
        }
    }

    @Override
    public void doBusiness() {

    }
}
