/*
 * Shows a swipeable guide of three full-screen images and then hands off to login. Dragging past
 * the last page opens LoginActivity and finishes this screen, the register and login buttons open
 * their screens, and a LoginSuccessMessage on EventBus closes the guide. onCreate binds the views,
 * registers with EventBus, fills the pager with scaled-down bitmaps and then adds the page
 * listener; onDestroy unregisters.
 */
package com.mivator.labor.client.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.adapter.GuidePageAdapter;
import com.mivator.labor.client.common.model.LoginSuccessMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 页面引导
 *
 */

public class GuideActivity extends BaseActivity {

    /**
     * 已跳转登录页标识
     */
    private boolean isOpen;
    /**
     * True only while the scroll state is 1, the dragging state, so an idle or settling scroll
     * cannot trigger the jump to login.
     */
    private boolean isPress;
    /**
     * 引导背景图
     */
    private int[] pics;
    ViewPager viewPager;
    Button register;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置 透明状态栏
        // Pairs with unregister in onDestroy; while registered, onMessageEvent can finish this
        // screen.
        EventBus.getDefault().register(this);
        initDatas();
        initEvent();
    }

    private void initEvent() {
        //为ViewPager增加监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // onPageScrolled fires many times per gesture. The jump happens only when the
                // current page is the last index (2 for three images), the finger is dragging, and
                // the pixel offset is 0, which is what a drag on the last page reports because the
                // pager cannot move further.
                if (pics.length - 1 == arg0 && isPress && arg2 == 0) {
                    // Stops repeated callbacks from starting LoginActivity several times before
                    // finish takes effect.
                    if (!isOpen) {
                        isOpen = true;
                        Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                        startActivity(intent);
                        GuideActivity.this.finish();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (arg0 == 1) {
                    isPress = true;
                } else {
                    isPress = false;
                }
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

    }

    private void initDatas() {
        // The length of this array sets both the page count and the last-page index checked in
        // onPageScrolled.
        pics = new int[]{R.mipmap.registerbg01, R.mipmap.registerbg02, R.mipmap.registerbg03};

        ArrayList<ImageView> views = new ArrayList<>();
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(getApplicationContext());
            // Each bitmap is used twice, as the image and as the background drawable.
            Bitmap bitMap = readBitMap(this, pics[i]);
            iv.setImageBitmap(bitMap);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundDrawable(new BitmapDrawable(bitMap));
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(iv);
        }

        GuidePageAdapter pageAdapter = new GuidePageAdapter(views);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * 图片读取优化
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 1080x1920 image decodes at 540x960, a quarter
        // of the pixels. ARGB_4444 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
        opt.inSampleSize = 2;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The stream is closed even if decoding throws; a failure to close is ignored.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(LoginSuccessMessage message) {
        this.finish();
    }

    /**
     * Called from the debounced click listeners set up in GuideActivity_ViewBinding; an ID other
     * than the two buttons does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_register:
                startActivity(new Intent(GuideActivity.this, RegisterActivity.class));
                break;
            case R.id.guide_login:
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                break;
        }
    }
}
