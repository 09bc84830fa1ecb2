/*
 * Hosts the app's five bottom tabs, each backed by one fragment held in a fixed list, and switches
 * between them by showing one fragment and hiding the rest in a single transaction. onCreate reads
 * whether the user is a worker, builds the fragments, then opens either the home tab or, on a
 * first registration, the mine tab followed by a chain of four full-screen guide popups. Tab
 * clicks arrive through the view binding and are rate-limited against the time of the last
 * accepted click. EventBus events can close the activity or refetch the user's project list, whose
 * first entry is cached in shared preferences.
 */
package com.mivator.labor.client.common.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.ClassFragment;
import com.mivator.labor.client.common.fragment.HomeFragment;
import com.mivator.labor.client.common.fragment.MineFragment;
import com.mivator.labor.client.common.fragment.ProjectFragment;
import com.mivator.labor.client.common.fragment.RecruitmentFragment;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.model.RefreshProjectInfo;
import com.mivator.labor.client.common.model.UnReadMessage;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.DashView;
import com.mivator.labor.client.common.view.TransparentView;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends NormalBaseActivity {

    // 记录上次点击tab键的时间戳
    private long clickTime = 0;
    /**
     * Created once in onCreate and reused by every tab switch, so it must be set before the first
     * select call runs.
     */
    private FragmentManager fragmentManager;
    /**
     * The tab positions index into this list: 0 home, 1 class, 2 project, 3 recruitment, 4 mine.
     */
    private List<Fragment> fragments;
    /**
     * Display size in pixels, read once in onCreate; only the guide popups use it, to place their
     * dashed lines and transparent area.
     */
    private int screenWidth, screenHeight;

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    /**
     * These views are assigned by MainActivity_ViewBinding during ButterKnife.bind. They stay null
     * until onCreate has bound them, and they must stay non-private so that class can write them.
     */
    TextView tabHome;
    TextView tabProject;
    TextView tabMine;
    FrameLayout frameLayout;
    TextView tabKnowledge;
    TextView tabMessage;
    RelativeLayout rlTabClazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. It also has to come before any use of the tab fields below.
        ButterKnife.bind(this);
        // Turns off Umeng's automatic per-activity duration tracking. Session statistics still
        // come from the onResume and onPause calls below.
        MobclickAgent.openActivityDurationTrack(false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        //设置透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing fitsSystemWindows on the root of the inflated layout lets it extend under the
        // translucent status bar instead of being padded below it. The null check covers a content
        // frame that has no child.
        ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }

        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //区分作业人员和非作业人员
        boolean isWorker = getIntent().getBooleanExtra("isWorker",false);
        // Workers never see the class tab. Because the extra defaults to false, the tab is shown
        // when the caller passes nothing.
        if (isWorker){
            rlTabClazz.setVisibility(View.GONE);
        }else {
            rlTabClazz.setVisibility(View.VISIBLE);
        }

        // On a fresh start the fragments are only constructed here. None of them is attached until
        // showFragmentByPosition first selects it.
        fragments = new ArrayList<>();
        Fragment fragment1 = new HomeFragment();
        //向首页Fragment传递是否为作业人员用户
        Bundle bundle = new Bundle();
        // Only the home fragment receives the worker flag, under the same "isWorker" key that was
        // read from the intent.
        bundle.putBoolean("isWorker",isWorker);
        fragment1.setArguments(bundle);

        Fragment fragment2 = new ProjectFragment();
        Fragment fragment3 = new ClassFragment();
        Fragment fragment4 = new MineFragment();
        Fragment fragment5 = new RecruitmentFragment();

        // Insertion order, not the variable numbering, fixes the positions. The class fragment
        // lands at 1 and the project fragment at 2, matching selectSecondTab and selectThirdTab.
        fragments.add(fragment1);
        fragments.add(fragment3);
        fragments.add(fragment2);
        fragments.add(fragment5);
        fragments.add(fragment4);

        fragmentManager = getSupportFragmentManager();
        // After recreation the manager has restored the fragments added before, so those are
        // reused in place of the new instances.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }

        // 首次注册时进入"我的"页面并显示新手引导
        if (mSharedUtil.getBoolean("isFirstRegister", false)) {
            // A first registration opens on the mine tab. The flag stays true until the fourth
            // guide step's button clears it, so every launch before then shows the guide again.
            selectFifthTab();
            // Posted to the decor view so the first popup appears only after the window is
            // attached. showAtLocation needs a window token, which does not exist yet during
            // onCreate.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showGuideFirstPop();
                }
            });
        } else {
            selectFirstTab();
        }

    }

    /**
     * With no thread mode given, the event is delivered on the posting thread. Any
     * FinishMessageEvent closes this activity.
     */
    @Subscribe
    public void onEventMainThread(SettingPresenter.FinishMessageEvent loginAgainEvent) {
        finish();
    }

    /**
     * Each RefreshProjectInfo event starts a new request. Overlapping events produce overlapping
     * requests, and each response overwrites the cached project data.
     */
    @Subscribe
    public void refreshProjectInfo(RefreshProjectInfo event){
        getProjectListByUser();
    }

    /**
     * Switches the tab only when more than 600 ms have passed since the last accepted click, and
     * moves clickTime only then. Example: after a click accepted at 1000, a click at 1200 (gap
     * 200) shows the toast, one at 1500 (gap 500) is dropped silently, and one at 1700 switches
     * the tab and sets clickTime to 1700. Because clickTime starts at 0, the first click always
     * passes.
     */
    public void onViewClicked(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickTime > 600) {
            clickTime = currentTime;
            // Button ids map to list positions: home 0, knowledge 1, project 2, message 3, mine 4.
            // clickTime is already updated, so an id not listed here still uses up the time
            // window.
            switch (view.getId()) {
                case R.id.main_tab_home:
                    selectFirstTab();
                    break;
                case R.id.main_tab_project:
                    selectThirdTab();
                    break;
                case R.id.main_tab_mine:
                    selectFifthTab();
                    break;
                case R.id.main_tab_knowledge:
                    selectSecondTab();
                    break;
                case R.id.main_tab_message:
                    selectFourthTab();
                    break;
            }
        } else if (currentTime - clickTime < 300) {
            ToastUtils.showShort(activity, "您的操作太过频繁！");
        }
    }

    /**
     * Requests the projects tied to the logged-in person's id card, using the type, number and
     * token saved under loginInfo. Missing values are sent as empty strings. Errors are ignored,
     * so the values cached in projectInfo stay as they were.
     */
    private void getProjectListByUser() {
        final SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        String idCardType = sharedPreferences.getString("idCardType", "");
        String idCardNumber = sharedPreferences.getString("idCardNumber", "");
        String access_token = sharedPreferences.getString("token", "");
        // The URL is the requestURL string resource joined to the endpoint path resource. The
        // token is sent in a Bearer Authorization header.
        OkHttpUtils.get().addHeader("Authorization", "Bearer " + access_token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByPersonId))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                ProjectListModel projectListModel;
                try {
                    projectListModel = new Gson().fromJson(response, ProjectListModel.class);
                } catch (JsonParseException e) {
                    return;
                }
                SharedPreferences mSharedPreferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                // The raw reply is stored even when it holds no projects, so projectListJson
                // always reflects the latest successful response.
                mEditor.putString("projectListJson", response);
                mEditor.apply();
                // The first-project keys are written only for a non-empty list. An empty list
                // leaves the previous project's code, name, status, radius and coordinates in
                // place.
                if (projectListModel != null && projectListModel.getData() != null && projectListModel.getData().size() > 0) {
                    mEditor.putString("projectCode", projectListModel.getData().get(0).getProjectCode());
                    mEditor.putString("projectName", projectListModel.getData().get(0).getProjectName());
                    mEditor.putInt("projectStatus", projectListModel.getData().get(0).getProjectStatus());
                    // Radius and coordinates are narrowed to float because SharedPreferences has
                    // no double type.
                    mEditor.putFloat("radius", (float) projectListModel.getData().get(0).getRadius());
                    mEditor.putFloat("lng", projectListModel.getData().get(0).getLng().floatValue());
                    mEditor.putFloat("lat", projectListModel.getData().get(0).getLat().floatValue());
                    mEditor.commit();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng pairs this call with onPause to time the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a finishing activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Builds one transaction over all five fragments. The chosen fragment is added to
     * main_frame_layout on first use and shown on later calls; every other fragment already added
     * is hidden, and fragments never opened stay unattached. Hidden fragments keep their views and
     * state, so returning to a tab does not recreate it. An index outside 0–4 hides every attached
     * fragment and shows none.
     */
    private void showFragmentByPosition(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            boolean isAdded = fragments.get(i).isAdded();
            if (position == i) {
                if (isAdded) {
                    fragmentTransaction.show(fragments.get(i));
                } else {
                    fragmentTransaction.add(R.id.main_frame_layout, fragments.get(i), "tab" + i);
                }
            } else {
                if (isAdded) {
                    fragmentTransaction.hide(fragments.get(i));
                }
            }
        }
        // Using commit rather than commitNow means the switch is applied on a later main-thread
        // pass. Calling commit after the activity state has been saved throws.
        fragmentTransaction.commit();
    }

    /**
     * Each select method recolours all five labels and swaps all five top icons so that exactly
     * one tab is blue, then shows that tab's fragment. Adding a tab therefore means updating every
     * one of these methods.
     */
    private void selectFirstTab() {

        tabHome.setTextColor(getResources().getColor(R.color.blue));
        tabMine.setTextColor(getResources().getColor(R.color.gray_99));
        tabProject.setTextColor(getResources().getColor(R.color.gray_99));
        tabKnowledge.setTextColor(getResources().getColor(R.color.gray_99));
        tabMessage.setTextColor(getResources().getColor(R.color.gray_99));

        Drawable drawableHome = getResources().getDrawable(R.mipmap.home_blue);
        Drawable drawableMine = getResources().getDrawable(R.mipmap.mine_gray);
        Drawable drawableProject = getResources().getDrawable(R.mipmap.project_gray);
        Drawable drawableKnowledge = getResources().getDrawable(R.mipmap.class_gray_icon);
        Drawable drawableMessage = getResources().getDrawable(R.mipmap.recruitment_gray);


        // The icon is set in the top slot with the other slots null, so it sits above the label.
        tabHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableHome, null, null);
        tabMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMine, null, null);
        tabProject.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableProject, null, null);
        tabKnowledge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableKnowledge, null, null);
        tabMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMessage, null, null);

        showFragmentByPosition(0);
    }

    /**
     * Highlights the knowledge tab, which shows the class fragment at position 1.
     */
    private void selectSecondTab() {

        tabHome.setTextColor(getResources().getColor(R.color.gray_99));
        tabMine.setTextColor(getResources().getColor(R.color.gray_99));
        tabProject.setTextColor(getResources().getColor(R.color.gray_99));
        tabKnowledge.setTextColor(getResources().getColor(R.color.blue));
        tabMessage.setTextColor(getResources().getColor(R.color.gray_99));

        Drawable drawableHome = getResources().getDrawable(R.mipmap.home_gray);
        Drawable drawableMine = getResources().getDrawable(R.mipmap.mine_gray);
        Drawable drawableProject = getResources().getDrawable(R.mipmap.project_gray);
        Drawable drawableKnowledge = getResources().getDrawable(R.mipmap.class_blue_icon);
        Drawable drawableMessage = getResources().getDrawable(R.mipmap.recruitment_gray);


        tabHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableHome, null, null);
        tabMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMine, null, null);
        tabProject.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableProject, null, null);
        tabKnowledge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableKnowledge, null, null);
        tabMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMessage, null, null);

        showFragmentByPosition(1);
    }

    /**
     * Highlights the project tab. The second guide step also calls this, so the third step is
     * drawn over the project page.
     */
    private void selectThirdTab() {

        tabHome.setTextColor(getResources().getColor(R.color.gray_99));
        tabMine.setTextColor(getResources().getColor(R.color.gray_99));
        tabProject.setTextColor(getResources().getColor(R.color.blue));
        tabKnowledge.setTextColor(getResources().getColor(R.color.gray_99));
        tabMessage.setTextColor(getResources().getColor(R.color.gray_99));

        Drawable drawableHome = getResources().getDrawable(R.mipmap.home_gray);
        Drawable drawableMine = getResources().getDrawable(R.mipmap.mine_gray);
        Drawable drawableProject = getResources().getDrawable(R.mipmap.project_blue);
        Drawable drawableKnowledge = getResources().getDrawable(R.mipmap.class_gray_icon);
        Drawable drawableMessage = getResources().getDrawable(R.mipmap.recruitment_gray);


        tabHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableHome, null, null);
        tabMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMine, null, null);
        tabProject.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableProject, null, null);
        tabKnowledge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableKnowledge, null, null);
        tabMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMessage, null, null);
        showFragmentByPosition(2);
    }

    /**
     * Highlights the message tab, whose fragment is the recruitment one at position 3.
     */
    private void selectFourthTab() {

        tabHome.setTextColor(getResources().getColor(R.color.gray_99));
        tabMine.setTextColor(getResources().getColor(R.color.gray_99));
        tabProject.setTextColor(getResources().getColor(R.color.gray_99));
        tabKnowledge.setTextColor(getResources().getColor(R.color.gray_99));
        tabMessage.setTextColor(getResources().getColor(R.color.blue));

        Drawable drawableHome = getResources().getDrawable(R.mipmap.home_gray);
        Drawable drawableMine = getResources().getDrawable(R.mipmap.mine_gray);
        Drawable drawableProject = getResources().getDrawable(R.mipmap.project_gray);
        Drawable drawableKnowledge = getResources().getDrawable(R.mipmap.class_gray_icon);
        Drawable drawableMessage = getResources().getDrawable(R.mipmap.recruitment_blue);


        tabHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableHome, null, null);
        tabMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMine, null, null);
        tabProject.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableProject, null, null);
        tabKnowledge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableKnowledge, null, null);
        tabMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMessage, null, null);
        showFragmentByPosition(3);
    }

    /**
     * Highlights the mine tab. onCreate uses it on a first registration before the guide starts.
     */
    private void selectFifthTab() {

        tabHome.setTextColor(getResources().getColor(R.color.gray_99));
        tabMine.setTextColor(getResources().getColor(R.color.blue));
        tabProject.setTextColor(getResources().getColor(R.color.gray_99));
        tabKnowledge.setTextColor(getResources().getColor(R.color.gray_99));
        tabMessage.setTextColor(getResources().getColor(R.color.gray_99));

        Drawable drawableHome = getResources().getDrawable(R.mipmap.home_gray);
        Drawable drawableMine = getResources().getDrawable(R.mipmap.mine_blue);
        Drawable drawableProject = getResources().getDrawable(R.mipmap.project_gray);
        Drawable drawableKnowledge = getResources().getDrawable(R.mipmap.class_gray_icon);
        Drawable drawableMessage = getResources().getDrawable(R.mipmap.recruitment_gray);


        tabHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableHome, null, null);
        tabMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMine, null, null);
        tabProject.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableProject, null, null);
        tabKnowledge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableKnowledge, null, null);
        tabMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableMessage, null, null);
        showFragmentByPosition(4);
    }

    /**
     * First of four guide steps. Each step's next button dismisses its own popup before opening
     * the next one, so only one overlay is visible at a time.
     */
    private void showGuideFirstPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.new_people_guide_first_step, null);
        // The popup is full-screen and focusable, so it covers the whole window and takes key
        // input while it is visible.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);

        //点击下一步
        View nextButton = popupView.findViewById(R.id.first_guide_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showGuideSecondPop();
            }
        });

        popupWindow.setTouchable(true);
        // The interceptor always returns false, so touches are never swallowed here and reach the
        // popup's own views, including the next button.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // With a transparent background drawable, only the layout's own overlay content is drawn.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showGuideSecondPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.new_people_guide_second_step, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);

        //点击下一步
        View nextButton = popupView.findViewById(R.id.second_guide_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The page under the overlay switches to the project tab before the third step is
                // shown.
                selectThirdTab();
                showGuideThirdPop();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showGuideThirdPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.new_people_guide_third_step, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);

        //点击下一步
        View nextButton = popupView.findViewById(R.id.third_guide_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Returns to the home tab before the fourth step is shown.
                selectFirstTab();
                showGuideFourthPop();
            }
        });

        //添加虚线
        DashView dashView1 = (DashView) popupView.findViewById(R.id.third_dash_view_1);
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) dashView1.getLayoutParams();
        // The integer division runs first. On a 1080-pixel-wide screen, 1080 / 8 = 135 and 135 * 3
        // = 405 pixels of left margin. Reordering this to screenWidth * 3 / 8 gives a slightly
        // larger value when the width is not a multiple of 8.
        layoutParams1.setMargins(screenWidth / 8 * 3, 0, 0, 0);
        // requestLayout makes the changed margin take effect when the popup is laid out.
        dashView1.requestLayout();

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showGuideFourthPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.new_people_guide_fourth_step, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        //点击下一步
        View nextButton = popupView.findViewById(R.id.fourth_guide_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // This is the only place the first-register flag is cleared.
                mSharedUtil.putBoolean("isFirstRegister", false);
            }
        });

        //添加电子卡透明区域
        int electrinocCardHeight = screenWidth / 2 + (int) (199 * ((float) screenHeight / 1334));
        TransparentView transparentView1 = (TransparentView) popupView.findViewById(R.id.fourth_transparent_view_1);
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) transparentView1.getLayoutParams();
        // The top margin is the card height plus 136 pixels. Example at 1080 x 1920: 1080 / 2 =
        // 540; 1920 / 1334 ≈ 1.439; 199 * 1.439 ≈ 286.4, truncated to 286. The height is therefore
        // 826 and this margin is 962.
        layoutParams1.setMargins(0, electrinocCardHeight + 136, 0, 0);
        transparentView1.requestLayout();

        //添加虚线
        DashView dashView1 = (DashView) popupView.findViewById(R.id.fourth_dash_view_1);
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) dashView1.getLayoutParams();
        // Both dashed lines start 150 pixels below the transparent area's top margin, at 962 + 150
        // = 1112 in the example above, with a left margin of 1080 / 8 = 135.
        layoutParams2.setMargins(screenWidth / 8, electrinocCardHeight + 136 + 150, 0, 0);
        dashView1.requestLayout();

        //添加虚线
        DashView dashView2 = (DashView) popupView.findViewById(R.id.fourth_dash_view_2);
        ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) dashView2.getLayoutParams();
        layoutParams3.setMargins(screenWidth / 8, electrinocCardHeight + 136 + 150, 0, 0);
        dashView1.requestLayout();

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnReadMessageCount(UnReadMessage unReadMessage) {
    }
}
