/*
 * Base screen for subclasses, sharing status bar styling, a network manager, a preferences helper,
 * a loading dialog and back animations. onCreate styles the window and fetches both singletons.
 * onStart runs the subclass hooks initData, then initEvents. onResume stores this screen in the
 * static field and hands it to the network manager. onPause clears the field and cancels every
 * pending request. Subclasses must bind their views in onCreate, because the hooks run later and
 * use them.
 */
package com.mivator.labor.client.common.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;
import com.mivator.labor.client.mvp.util.SharedUtil;
import com.velravex.labor.net.impl.NetWorkerManager;

/*
 * 基类activity
 * */
public abstract class NormalBaseActivity extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();

    public NetWorkerManager mNetWorkerManager;
    /**
     * Set in onCreate and onResume and set to null in onPause, so it is null from a pause until
     * the next resume.
     */
    public static NormalBaseActivity activity;
    //加载进度条
    public ClearProgressDialog progressDialog;
    public SharedUtil mSharedUtil;
    //全面屏
    private boolean mIsFullScreen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass calls setContentView, because subclasses call super.onCreate
        // first, and window features must be requested before content is set.
        initStatusBar();
        activity=this;
        if (mNetWorkerManager == null) {
            mNetWorkerManager = NetWorkerManager.getInstance(activity);
        }
        if (mSharedUtil == null) {
            mSharedUtil = SharedUtil.getInstance(activity);
        }
    }
    /**
     * 初始化一些activity的share和主框架
     */
    protected abstract void initData();

    /**
     * 给创建的activity添加一些事件
     */
    protected abstract void initEvents();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back from another screen calls
        // initData and initEvents again.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity=this;
        MobclickAgent.onResume(this);//友盟页面统计统计
        if (mNetWorkerManager != null) {
            mNetWorkerManager.setToken(activity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity=null;
        MobclickAgent.onPause(this);
        if(mNetWorkerManager != null){
            mNetWorkerManager.cancelAll();
        }

    }
    /**
     * 初始化一些activity的share和主框架及一些事件
     */
    private void init() {
        initData();
        initEvents();
    }
    /**
     * 加载进度条显示
     */
    public void showDialog() {
        if(progressDialog==null) {
            progressDialog=ClearProgressDialog.show(this,"","");
        }
    }
    /**
     * 加载进度条关闭
     */
    public void closeDialog() {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
            // Clearing the field lets the next showDialog create a new dialog; a held dialog that
            // is not showing is kept, and showDialog then does nothing.
            progressDialog=null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置状态栏颜色
     */

    private void initStatusBar() {
        final Window window = getWindow();
        if (mIsFullScreen)//全面屏
        {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            if (Build.VERSION.SDK_INT >= 23)
            {
                //半透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //状态栏深色文字，布局延伸到状态栏下
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
                //修改状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The translucent flag added above is cleared here. The end state is a transparent
                // status bar drawn by the system, with dark icons and the layout running beneath
                // it. API 23 is required for the light status bar flag.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    //点击回退按钮,关闭Activity并播放返回动画
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled())
        {
            finish();
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            // Returning true stops the default back handling after finishing with the reverse
            // animation.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
        super.finish();
    }
}
