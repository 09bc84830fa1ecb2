/*
 * Popup listing image folders. The constructor inflates the layout, sizes the window and binds an
 * adapter over the given folder list. A click hands the clicked folder to whatever listener
 * setOnDirSelectedListener has set.
 */
package com.mivator.labor.client.labor.view.mine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.mine.FolderModel;

import java.io.File;
import java.util.List;

/*
 * 本地相册文件夹列表弹窗：每行显示首张图片、文件夹名和图片数，点击回调所选文件夹
 * */
public class ListImageDirPopupWindow extends PopupWindow {

    private OnDirSelectedListener onDirSelectedListener;

    public ListImageDirPopupWindow(final Activity activity, final List<FolderModel> folderModels) {
        // Full width and 70% of the screen height; for example, a 1920 px tall screen gives 1344
        // px. The final true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.list_image_dir_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.7), true);
        // A background drawable is set together with outside touchable, so touches outside the
        // popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        ListView listView = (ListView) getContentView().findViewById(R.id.list_image_dir_listView);
        // Resource id 0 is never used, because getView inflates its own row layout.
        listView.setAdapter(new ArrayAdapter<FolderModel>(activity, 0, folderModels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses recycled rows; the image and both texts are reset below, so a reused row
                // never keeps another folder's values.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.list_image_dir_item, parent, false);
                }
                FolderModel folder = getItem(position);
                Glide.with(activity).load(new File(folder.getFirstImgPath())).into((ImageView) convertView.findViewById(R.id.list_image_dir_item_image));
                ((TextView) convertView.findViewById(R.id.list_image_dir_item_name)).setText(folder.getName());
                ((TextView) convertView.findViewById(R.id.list_image_dir_item_count)).setText(folder.getCount() + "张");
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so it may be set after construction, and
                // clicks before then are ignored; the popup stays open here.
                if (onDirSelectedListener != null) {
                    onDirSelectedListener.onSelected(folderModels.get(position));
                }
            }
        });
    }

    public void setOnDirSelectedListener(OnDirSelectedListener onDirSelectedListener) {
        this.onDirSelectedListener = onDirSelectedListener;
    }

    public interface OnDirSelectedListener {
        void onSelected(FolderModel folderModel);
    }
}
