/*
 * Hosts the home screen: a bottom TabLayout built from a title array and an icon array, linked
 * both ways to a ViewPager2 whose pages come from MainPagerAdapter. initData must run before
 * initView, because initView reads the arrays, map and presenter created there. doBusiness in turn
 * needs the views found in initView. initView also requests the "store" permission and sends the
 * app's version code to the presenter, and an update answer that arrives through needUploadSuccess
 * is passed on to VersionJobService. Pressing back asks for confirmation before the activity
 * finishes.
 */
package com.branoto.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.telbezo.base.BaseActivity;
import com.telbezo.permission.PermissionsUtil;
import com.telbezo.utils.AlertUtil;
import com.branoto.main.R;
import com.branoto.main.RouterPath;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.adapter.MainPagerAdapter;
import com.branoto.main.bean.BaseNullBean;
import com.branoto.main.bean.ForceUpdateBean;
import com.branoto.main.bean.GetAllTestBean;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.GetSmsBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.main.presenter.MainLoginPresenter;
import com.branoto.main.util.CustomViewPager2Utils;
import com.branoto.main.util.Utils;
import com.branoto.main.versionupdate.VersionJobService;
import com.branoto.main.view.MainLoginView;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Registered under RouterPath.MAIN_PAGE_MODULE so other screens can open it by route path instead
 * of by class.
 */
@Route(path = RouterPath.MAIN_PAGE_MODULE)
public class MainActivity extends BaseActivity implements MainLoginView {

    private TabLayout mTableLayout;
    private ViewPager2 mViewPager;
    private MainPagerAdapter mPagerAdapter;
    private String[] mTabText;
    private int[] mTabImageId;
    /**
     * Request parameters for the update check; the only key put here is "c", so a later call
     * overwrites the earlier value.
     */
    private TreeMap<String,String> map;
    /**
     * Stays -1 until initView reads the installed version code.
     */
    int versionCode = -1;

    MainLoginPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        map = new TreeMap<>();
        presenter=new MainLoginPresenter(this);

        // setTabView indexes this array with the icon index, so it needs at least as many entries
        // as mTabImageId has, two here, or setTabView throws ArrayIndexOutOfBoundsException.
        mTabText=getResources().getStringArray(R.array.homepage_tab_titles_new);//数组名称resoucre
        // The length of this array decides how many tabs setTabView creates.
        mTabImageId = new int[]{R.drawable.main_home_page_selector,  R.drawable.main_mine_selector};
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        mViewPager = findViewById(R.id.view_pager);
        mTableLayout = findViewById(R.id.tab_layout);
        CustomViewPager2Utils.changeViewPager(mViewPager);
        setTabView();
        initPerssion();
        versionCode=Utils.getVersionCode(MainActivity.this);
        // Sent as a string; for example, version code 12 becomes "c" -> "12".
        map.put("c",versionCode+"");
        presenter.isNeedUpdate(map);


    }


    @Override
    public void doBusiness() {
        // Swiping is disabled below, so the pages change only when a tab is selected.
        mPagerAdapter = new MainPagerAdapter(this);//创建adapter对象
        //设置不能滑动
        mViewPager.setUserInputEnabled(false);
        //设置预加载数量(设置缓存个数)
        mViewPager.setOffscreenPageLimit(4);

        // Keeps the tab strip in step with the pager; getTabAt returns null for a position with no
        // tab, so the null check skips such pages.
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab selectTab = mTableLayout.getTabAt(position);
                if (selectTab != null) {
                    selectTab.select();

                }
            }
        };

//        创建监听器
        mViewPager.registerOnPageChangeCallback(onPageChangeCallback);

        // Selecting a tab jumps to the matching page with no scroll animation. That fires
        // onPageSelected, which selects the tab that is already selected; TabLayout reports that
        // as a reselect rather than a new selection, so the two listeners do not loop.
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position,false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is attached only after both listeners exist.
        mViewPager.setAdapter(mPagerAdapter);

    }

    //设置底部导航栏item图片及文字
    private void setTabView(){

        if(mTableLayout == null) return;
        for (int i = 0; i < mTabImageId.length; i++) {
            TabLayout.Tab tab = mTableLayout.newTab();
            // Inflated with no parent because the view is handed to the tab as its custom view.
            @SuppressLint("InflateParams") View tabLayout = getLayoutInflater().inflate(R.layout.main_adapter_homepage_item,null);
            TextView title = tabLayout.findViewById(R.id.tv_tab_title);
            title.setText(mTabText[i]);

            ImageView tabIcon = tabLayout.findViewById(R.id.iv_main_tab);

            tabIcon.setImageResource(mTabImageId[i]);
            tab.setCustomView(tabLayout);
            mTableLayout.addTab(tab);
        }
    }


    private void initPerssion(){

        // The activity carries on the same way whether the permission is granted or refused.
        PermissionsUtil.getInstance().getPermission(MainActivity.this, "store", new PermissionsUtil.OnGetPermissionListener() {
            @Override
            public void OnGetPermissionSuccess() {



            }

            @Override
            public void OnGetPermissionReject() {




            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            AlertUtil.getInstance().showAlert(MainActivity.this, getString(R.string.exit_App)
                    , R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertUtil.getInstance().dismiss();
                            finish();


                        }
                    }, R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertUtil.getInstance().dismiss();
                        }
                    });

            // Returning true consumes the back press, so the activity closes only when the
            // dialog's OK button calls finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Assigned and registered in doBusiness.
     */
    ViewPager2.OnPageChangeCallback  onPageChangeCallback;



    @Override
    public void onRequestFailed(String message) {

    }


    /**
     * Despite its name, this shows no dialog: it puts the bean into an intent under "version" and
     * queues that intent for VersionJobService. When the app is not in the foreground the bean is
     * dropped, and nothing here retries.
     */
    private void showUpdateAppDialog(ForceUpdateBean bean) {
        Log.d("gqygqy","showUpdateAppDialog:1111 ");
        Intent intent = new Intent(this, VersionJobService.class);
        intent.putExtra("version", bean);
        // 仅在应用处于前台时启动更新任务
        if(com.telbezo.utils.Utils.isAppForeground()){
            VersionJobService.enqueueWork(this, intent);
        }

    }


    @Override
    public void needUploadSuccess(ForceUpdateBean bean) {
        Log.d("gqygqy","needUploadSuccess: ");

        // Reached when the presenter reports that an update is available.
        showUpdateAppDialog(bean);

    }

    /**
     * The MainLoginView callbacks from here down do nothing on this screen.
     */
    @Override
    public void choiceTestTime(ArrayList<ChoiceTestTimeBean> beans) {

    }

    @Override
    public void choiceTestTimeNew(ArrayList<ChoiceTestTimeBean> beans) {

    }

    @Override
    public void beginAnswer(BaseNullBean bean) {

    }

    @Override
    public void beginAnswerDemo(BaseNullBean bean) {

    }

    @Override
    public void answerResultEnd(BaseNullBean bean) {

    }

    @Override
    public void answerResultEndDemo(BaseNullBean bean) {

    }

    @Override
    public void choiceWhenDemo(BaseNullBean bean) {

    }


    @Override
    public void onRequestAuthDetailSuccess(LoginBean authDetail) {

    }

    @Override
    public void getChoiceTestSuccess(GetAllTestBean bean) {

    }

    @Override
    public void getChoiceTestDemoSuccess(GetAllTestDemoBean bean) {

    }

    @Override
    public void getSmsSuccess(GetSmsBean bean) {

    }

    @Override
    public void notNeedUploadFaild() {

    }

    @Override
    public void changeTestTimeSuccess(ArrayList<String> beans, String time) {

    }

    @Override
    public void changeTestTimeFaild(ArrayList<String> beans, String time, String msg) {

    }

    @Override
    public void confirmAgreement(BaseNullBean bean) {

    }


    @Override
    public void onGetMainInfoSuccess(MainPageBean bean) {

    }


    @Override
    public void uploadPicTime(BaseNullBean bean) {

    }

    @Override
    public void onWidgetClick(View view) {

    }
}
