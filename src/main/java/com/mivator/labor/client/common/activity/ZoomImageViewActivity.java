/*
 * Shows up to two images in a swipeable pager. The image strings come from the "uri_one" and
 * "uri_two" intent extras, and each non-empty one becomes a page, the first before the second,
 * giving zero, one or two pages. ButterKnife binds the pager right after the layout is set, which
 * setupViewPager relies on.
 */
package com.mivator.labor.client.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.adapter.ViewPagerAdapter;
import com.mivator.labor.client.common.fragment.ZoomImageViewOneFragment;
import com.mivator.labor.client.common.fragment.ZoomImageViewTwoFragment;

public class ZoomImageViewActivity extends BaseActivity {

    @BindView(R.id.zoom_image_view_page)ViewPager mViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.illegal_zoom_image_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String uriOne = intent.getStringExtra("uri_one");
        String uriTwo = intent.getStringExtra("uri_two");
        setupViewPager(uriOne, uriTwo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @SuppressWarnings("ConstantConditions")
    private void setupViewPager(String one, String two) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Null and empty strings are both skipped, so a missing extra just removes its page.
        if (one != null && !"".equals(one)){
            viewPagerAdapter.addFragment(ZoomImageViewOneFragment.newInstance(one));
        }
        if (two != null && !"".equals(two)) {
            viewPagerAdapter.addFragment(ZoomImageViewTwoFragment.newInstance(two));
        }
        mViewPage.setAdapter(viewPagerAdapter);
    }
}
