/*
 * Pages a fixed list of prebuilt ImageViews in a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that view as the page key. isViewFromObject then matches
 * pages by identity, and destroyItem removes the same view.
 */
package com.mivator.labor.client.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {
    public ArrayList<ImageView> gudies;

    public GuidePageAdapter(ArrayList<ImageView> gudeis) {
        this.gudies = gudeis;
    }

    @Override
    public int getCount() {
        return gudies.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Because the key is the view itself, detaching it is enough, and the ImageView stays in
        // the list for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = gudies.get(position);
        container.addView(view);
        return view;
    }
}
