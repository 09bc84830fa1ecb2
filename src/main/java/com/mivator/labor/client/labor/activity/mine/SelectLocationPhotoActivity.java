/*
 * Lets the user pick local JPEG and PNG photos and returns their paths. A background thread
 * queries MediaStore for JPEG/PNG images and groups them by parent directory into folderModels. It
 * counts each directory's .jpg/.png/.jpeg files, makes the fullest one currentDir, then posts
 * message 0x110. The handler closes the dialog, fills the grid for currentDir and builds the
 * folder popup; picking a folder there relists that directory into a new grid adapter. The adapter
 * reports the selection through getSelectImagesListener, and the title bar's right button returns
 * it as the "imagePath" string list with RESULT_OK.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.mine.ImageListAdapter;
import com.mivator.labor.client.labor.model.mine.FolderModel;
import com.mivator.labor.client.labor.view.mine.ListImageDirPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements the adapter's callback so each grid adapter can hand its current selection set back
 * to this activity.
 */
public class SelectLocationPhotoActivity extends BaseActivity implements ImageListAdapter.GetSelectImagesListener {
    @BindView(R.id.select_photo_gridView)
    GridView gridView;
    @BindView(R.id.select_photo_dir_name)
    TextView dirName;
    @BindView(R.id.select_photo_dir_num)
    TextView dirNum;
    @BindView(R.id.select_photo_bottom)
    RelativeLayout bottom;
    @BindView(R.id.select_photo_titleBar)
    TitleBarView selectPhotoTitleBar;
    //用来保存所有以“.jpg” or "jpeg" or "png"的文件夹数
    private List<FolderModel> folderModels = new ArrayList<>();
    //当前显示的文件夹
    private File currentDir;
    /**
     * Largest per-directory image count found by the scan. It starts at 0, so a directory needs at
     * least one matching file to become currentDir, and the strict comparison keeps the first
     * directory that reaches the maximum.
     */
    private int maxCount;
    /**
     * Bare file names of the directory on screen, built with Arrays.asList and so fixed-size; the
     * adapter receives the directory path separately.
     */
    private List<String> images;
    /**
     * Created without a looper argument, so its messages run on the looper of the thread that
     * constructs the activity. The scan thread sends 0x110 both after a full scan and when the
     * query returns no cursor, so the dialog is closed on either path.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x110) {
                closeDialog();
                data2View();
                // Built even when the scan found nothing, in which case the popup lists no
                // folders.
                initDirPopupWindow();
            }
        }
    };
    private ListImageDirPopupWindow popupWindow;
    private ImageListAdapter imageListAdapter;
    //用来接收选中的图片
    private HashSet<String> selectImgs;

    /**
     * 初始化展示文件夹的popwindow
     */
    private void initDirPopupWindow() {
        popupWindow = new ListImageDirPopupWindow(this, folderModels);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightOn();
            }
        });
        popupWindow.setOnDirSelectedListener(new ListImageDirPopupWindow.OnDirSelectedListener() {
            @Override
            public void onSelected(FolderModel folderModel) {
                // Replaces currentDir and images with the chosen folder, using the same suffix
                // filter as the scan count.
                currentDir = new File(folderModel.getDir());
                String[] names = currentDir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // Lowercasing with Locale.ROOT makes the match case-insensitive regardless
                        // of the device locale, so "IMG_1.JPG" passes as ".jpg".
                        filename = filename.toLowerCase(Locale.ROOT);
                        if (filename.endsWith(".jpg")
                                || filename.endsWith(".png") //添加 png 图片的支持
                                || filename.endsWith(".jpeg")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // File.list returns null when the path is not a readable directory; an empty list
                // then gives an empty grid and a count of 0.
                images = names == null ? new ArrayList<String>() : Arrays.asList(names);
                ImageListAdapter adapter = new ImageListAdapter(SelectLocationPhotoActivity.this, images, currentDir.getAbsolutePath(), SelectLocationPhotoActivity.this);
                gridView.setAdapter(adapter);
                Log.e(TAG, images.size() + "");
                // Shows the real listing size, whereas the first load shows maxCount.
                dirNum.setText(images.size() + "");
                dirName.setText(currentDir.getName());
                //当点击某一文件夹名字时，关闭PopupWindow
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_photo_layout);
        //注入控件
        ButterKnife.bind(this);
        // The bind must run first because initEvent sets listeners on the bound bottom bar and
        // title bar.
        initDatas();
        initEvent();
    }

    /**
     * Left empty; this activity does its setup in the private initDatas and initEvent called from
     * onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }


    /**
     * 实现popwindow点击事件
     */
    private void initEvent() {
        //show出popwindow
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //扫描尚未完成或存储卡不可用时没有popwindow
                if (popupWindow == null) {
                    return;
                }
                popupWindow.setAnimationStyle(R.style.dir_popupwindow_anim);
                popupWindow.showAsDropDown(bottom, 0, 0);
                // Dims the window to 30% alpha while the popup is open; the popup's dismiss
                // listener sets it back to full.
                lightOff();
            }
        });
        //topbar的返回点击事件
        selectPhotoTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择照片的完成点击事件  selectImgs
        selectPhotoTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //将选中的照片传递
                // selectImgs stays null until an adapter first reports a selection, and until then
                // the button does nothing.
                if (selectImgs != null) {
                    Log.e(TAG, selectImgs.size() + "::" + selectImgs.toString());
                    Intent intent = new Intent();
                    // Copies the set into an ArrayList because putStringArrayListExtra needs one;
                    // the order follows HashSet iteration, not the order in which photos were
                    // picked.
                    Iterator iterator = selectImgs.iterator();
                    ArrayList<String> arrayList = new ArrayList();
                    while (iterator.hasNext()) {
                        arrayList.add((String) iterator.next());
                    }
                    Log.e(TAG, arrayList.toString());
                    intent.putStringArrayListExtra("imagePath", arrayList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    /*
     *将扫描的文件，转换为view以供显示
     */
    private void data2View() {
        // currentDir is null when the query returned no cursor or no directory held a matching
        // file.
        if (currentDir == null) {
            Toast.makeText(this, "未扫描到任何图片", Toast.LENGTH_SHORT).show();
            return;
        }
        images = Arrays.asList(currentDir.list(new FilenameFilter() {
            @Override//只支持  jpg  png  jpeg
            public boolean accept(File dir, String filename) {
                filename = filename.toLowerCase(Locale.ROOT);
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                    return true;
                }

                return false;
            }
        }));

        setGridViewAdapter();//显示相片
    }


    /**
     * 内容区域变亮
     */
    private void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * 内容区域变暗
     */
    private void lightOff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }


    /**
     * Shows maxCount as the count because, after the scan, it is the filtered file count of
     * currentDir itself.
     */
    private void setGridViewAdapter() {
        imageListAdapter = new ImageListAdapter(SelectLocationPhotoActivity.this, images,
                currentDir.getAbsolutePath(), SelectLocationPhotoActivity.this);
        gridView.setAdapter(imageListAdapter);
        dirNum.setText(maxCount + "");
        dirName.setText(currentDir.getName());
    }

    /**
     * 利用ContentProvider扫描手机中的图片，扫描在子线程中进行
     */
    private void initDatas() {
        // When storage is not mounted the method returns before showing the dialog or posting
        // 0x110, so popupWindow stays null and the bottom bar never opens.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "当前存储卡不可用！", Toast.LENGTH_SHORT).show();
            return;
        }
        //显示进度条
        showDialog();
        new Thread() {
            public void run() {
                // The selection matches either MIME type and sorts by DATE_MODIFIED ascending, so
                // the first row seen for a directory, kept as its first image path, is its
                // oldest-modified matching image.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = SelectLocationPhotoActivity.this.getContentResolver();
                //扫捕获JPEG图片和png
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + " = ? or "
                                + MediaStore.Images.Media.MIME_TYPE + " = ?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                if (mCursor == null) {
                    // Posting even with no cursor lets the handler close the dialog and show the
                    // no-images toast, since currentDir is still null.
                    handler.sendEmptyMessage(0x110);
                    return;
                }
                Set<String> mDirPaths = new HashSet<>();//用来存已经添加的被扫描的文件夹名称
                while (mCursor.moveToNext()) {
                    //捕获图片路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows whose DATA path is null or has no parent directory are skipped.
                    if (path == null) {
                        continue;
                    }
                    //获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    //避免重复扫描文件夹
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        // The directory is marked seen before its listing is checked, so a
                        // directory whose listing fails is skipped for all later rows too and gets
                        // no FolderModel.
                        mDirPaths.add(dirPath);
                    }
                    //创建文件夹存放对象
                    FolderModel folderModel = new FolderModel();
                    folderModel.setDir(dirPath);
                    folderModel.setFirstImgPath(path);
                    if (parentFile.list() == null) {
                        continue;
                    }
                    // The count comes from file-name suffixes on disk, not from MediaStore rows,
                    // so a directory with 3 indexed images and 5 matching files gets a count of 5.
                    int picSize = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            filename = filename.toLowerCase(Locale.ROOT);
                            if (filename.endsWith(".jpg")
                                    || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg")) {
                                return true;
                            } else return false;
                        }
                    }).length;
                    folderModel.setCount(picSize);
                    folderModels.add(folderModel);

                    // Example: counts 4, 9, 9 in cursor order leave maxCount at 9 with currentDir
                    // the first 9-file directory.
                    if (picSize > maxCount) {
                        maxCount = picSize;
                        currentDir = parentFile;
                    }
                }
                mCursor.close();

                // 通知handler扫描图片完成
                handler.sendEmptyMessage(0x110);

            }
        }.start();
    }


    /**
     * The cast keeps the adapter's own set rather than a copy, so Done reads whatever that set
     * holds at the time.
     */
    @Override//获取选取的图片的集合
    public void getSelectImagesListener(Set<String> selectImages) {
        this.selectImgs = (HashSet<String>) selectImages;
    }
}
