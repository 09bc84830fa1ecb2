/*
 * Shows one folder's images in a grid and keeps a set of selected full paths across scrolling.
 * getView joins dirPath with each file name, loads it with Glide and restores its check state from
 * the set. A tap toggles that path and sends the adapter's own set to the listener.
 */
package com.mivator.labor.client.labor.adapter.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * 本地相册某个文件夹的图片网格，点击选中/取消，并把选中的完整路径集合回调给页面
 * */
public class ImageListAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> images;
    private String dirPath;
    private GetSelectImagesListener listener;
    /**
     * Holds full paths rather than positions, so the selection stays correct however the grid
     * recycles cells. Being a set, it never holds a path twice.
     */
    private Set<String> selectImages = new HashSet<>();

    public ImageListAdapter(Activity activity, List<String> images, String dirPath, GetSelectImagesListener listener) {
        this.activity = activity;
        this.images = images;
        this.dirPath = dirPath;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.image_list_item, parent, false);
        }
        // images holds names relative to dirPath. For example, dirPath "/a" and name "b.jpg" give
        // "/a/b.jpg", which is also the selection key.
        final String path = dirPath + File.separator + images.get(position);
        final ImageView image = (ImageView) convertView.findViewById(R.id.image_list_item_image);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.image_list_item_check);
        // centerCrop fills the square cell, and loading into a recycled ImageView replaces any
        // request still pending for its previous image.
        Glide.with(activity).load(new File(path)).centerCrop().into(image);
        // Restores the check from the set because a recycled cell still shows the last image's
        // state.
        check.setChecked(selectImages.contains(path));
        // A new listener is set on every bind so the captured path and CheckBox belong to the row
        // currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the path was not selected, so a single call either
                // deselects it or falls through to add.
                if (!selectImages.remove(path)) {
                    selectImages.add(path);
                }
                check.setChecked(selectImages.contains(path));
                // Passes the live set itself, so the receiver sees later toggles in the same
                // object.
                listener.getSelectImagesListener(selectImages);
            }
        });
        return convertView;
    }

    public interface GetSelectImagesListener {
        void getSelectImagesListener(Set<String> selectImages);
    }
}
