/*
 * Shows a team's workers in a searchable, paged list and lets the user scan an ID card to start
 * adding a new person. onCreate reads the login token and the teamId and projectCode extras, then
 * requestPersonList fetches pages of pageSize rows into dataList. The search watcher and
 * addProject reset paging and reload, and the scroll listener asks for the next page near the
 * bottom. The title bar's right button prepares OCR and, once an access token arrives, opens the
 * camera; onActivityResult hands the image to recIDCard, which crops and saves a region,
 * recognises the card and opens ClassAddNewPersonActivity with the fields. searchGeneration tags
 * each request so responses for older search text are dropped.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.utils.FileUtil;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.AddPersonListAdapter;
import com.mivator.labor.client.labor.model.group.AddPersonListModel;
import com.mivator.labor.client.labor.model.mine.IdCardMessageEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AddProjectCallBack so the adapter can call addProject, which reloads the list from
 * the first page.
 */
public class AddPersonListActivity extends BaseActivity implements AddPersonListAdapter.AddProjectCallBack {

    /**
     * Request codes matched in onActivityResult: the two pick codes expect a content Uri in the
     * result, while the camera code reads the file the OCR camera wrote.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_CAMERA = 102;
    @BindView(R.id.add_person_search)
    EditText search;
    @BindView(R.id.add_person_listView)
    ListView listView;
    @BindView(R.id.add_person_titleBar)
    TitleBarView addPersonTitleBar;
    private ArrayList<AddPersonListModel.DataBean> dataList;
    /**
     * One-based page number sent to the server; it is advanced only after a response with code
     * 200, so a failed request asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * A page shorter than this marks the end of the data.
     */
    private final int pageSize = 16;
    private AddPersonListAdapter adapter;
    /**
     * Set by onScroll and read by onScrollStateChanged to decide whether the list is near its end.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Cleared once a short or empty page arrives; set again whenever paging restarts from page
     * one.
     */
    private boolean isGetMoreData = true;
    /**
     * Stops the scroll listener from sending a second page request while one is pending; cleared
     * on response or error.
     */
    private boolean isRequest = false;
    /**
     * Incremented on each change of the search text; requests capture it so a response for older
     * text cannot append into the new list.
     */
    private int searchGeneration;
    private String token;
    private String teamId;
    private String projectCode;
    //头像图片缓存目录
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Directory under external storage where recIDCard saves cropped head images.
     */
    private static String picCachePath = SDCardRoot + "/Labor/imageCache/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        dataList = new ArrayList<>();
        // Passing false prepares OCR without opening the camera; the right title button repeats
        // this with true so the camera opens once the token arrives.
        checkBaiduToken(false);
        //无数据时控件显示
        LinearLayout emptyLinearLayout = (LinearLayout) findViewById(R.id.empty_choose_layout);
        listView.setEmptyView(emptyLinearLayout);
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Falls back to an empty string when no token is stored; it is sent as the Bearer value of
        // every list request.
        token = sp.getString("token", "");
        teamId = getIntent().getStringExtra("teamId");
        projectCode = getIntent().getStringExtra("projectCode");
        // Loads page one for the current search text, which is empty at this point.
        requestPersonList();
        addPersonTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addPersonTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBaiduToken(true);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The generation is bumped first so pending responses for the old text are
                // discarded; then page, rows and end flag are reset before page one is requested.
                searchGeneration++;
                pageNo = 1;
                dataList.clear();
                isGetMoreData = true;
                requestPersonList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops near the end. Example: first 10 and 6
                // visible give 16; with 18 rows 16 + 2 >= 18 triggers a request.
                if (mLastVisibleItem + 2 >= mTotalItemCount &&
                        scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isRequest) {
                    isRequest = true;
                    requestPersonList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //最后一个可见的item
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                //所有的item
                mTotalItemCount = totalItemCount;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk(final boolean isJumpActivity) {
        // Requests an OCR access token with the key pair; only when isJumpActivity is true does
        // success open CameraActivity for the front of the card, writing to FileUtil's save file
        // with native quality control enabled.
        OCR.getInstance(activity).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.i("token", "token  onResult");
                if (isJumpActivity) {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    intent.putExtra("nativeEnableManual", true);
                    intent.putExtra("contentType",
                            "IDCardFront");
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            }

            @Override
            public void onError(OCRError error) {
                // A token failure is only printed; no camera opens and no message is shown.
                error.printStackTrace();
            }
        }, activity, "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    /**
     * 初始化本地质量控制，并用ak，sk初始化
     */
    private void checkBaiduToken(final boolean isJumpActivity) {
        // Starts the camera helper's local quality control with the OCR license, then requests the
        // token whether or not that start succeeds.
        CameraNativeHelper.init(activity, OCR.getInstance(activity).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                String msg;
                switch (errorCode) {
                    case 10:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case 11:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case 12:
                        msg = "本地质量控制";
                        break;
                    default:
                        // Codes without a message are logged as their number.
                        msg = String.valueOf(errorCode);
                }
                Log.i("onError", "本地质量控制初始化错误，错误原因： " + msg);
            }
        });
        initAccessTokenWithAkSk(isJumpActivity);
    }

    private void requestPersonList() {
        // The dialog opened here is closed by the error path or by an accepted response.
        showDialog();
        // Captures the current search generation for the staleness check in onResponse.
        final int generation = searchGeneration;
        OkHttpUtils.get().addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) +
                        getResources().getString(R.string.getWorkerByKeyAndTeamId))
                .addParams("key", search.getText().toString().trim())
                .addParams("teamId", teamId)
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing isRequest lets the next scroll retry; pageNo is left unchanged.
                        closeDialog();
                        isRequest = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response whose generation no longer matches belongs to older search
                        // text and is ignored.
                        if (generation != searchGeneration) {
                            return;
                        }
                        isRequest = false;
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        AddPersonListModel addPersonListModel = gson.fromJson(response, AddPersonListModel.class);
                        // Responses with any other code leave pageNo, the rows and the end flag
                        // unchanged.
                        if (200 == addPersonListModel.getCode()) {
                            List<AddPersonListModel.DataBean> dataBeanList = addPersonListModel.getData();
                            //请求完之后当前页的值加1，表示下一页
                            pageNo++;
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Example: 16 rows keep paging on, 10 rows end it.
                                if (dataBeanList.size() < pageSize) {
                                    isGetMoreData = false;
                                }
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    // Rows whose entryFlag is 1 are skipped, so a full page can
                                    // add fewer than 16 rows yet still keep paging on.
                                    if (dataBeanList.get(i).getEntryFlag() != 1) {
                                        dataList.add(dataBeanList.get(i));
                                    }
                                }
                            } else {
                                isGetMoreData = false;
                            }
                            // Runs even when nothing was added, so a search with no matches shows
                            // the empty view.
                            refreshListView();
                        }
                    }
                });
    }

    private void refreshListView() {
        // The adapter is built once over dataList itself, so later clears and appends need only
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new AddPersonListAdapter(AddPersonListActivity.this, projectCode, teamId, dataList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        // Reads the "_data" column of the first row; without a cursor the Uri's own path is used.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex("_data");
            String tempString = cursor.getString(idx);
            cursor.close();
            return tempString;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is closed in the last branch or by the OCR callbacks in recIDCard.
        showDialog();
        // 身份证识别
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == RESULT_OK) {
            //拿到选择照片的临时路径
            String imgPath = getRealPathFromURI(data.getData());
            recIDCard("front", imgPath);
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {

            //拿到选择照片的临时路径
            String imgPath = getRealPathFromURI(data.getData());
            recIDCard("back", imgPath);
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {

            final String filePath;
            String contentType;
            if (data != null) {
                contentType = data.getStringExtra("contentType");
                // The path is rebuilt from FileUtil.getSaveFile rather than read from the result,
                // so it must match the outputFilePath given when the camera was launched.
                filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();

                // contentType picks the card side; any other value starts no recognition.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        } else {
            closeDialog();
        }
    }

    /**
     * Crops a region scaled to the image size, saves it as the head image, then sends the
     * uncropped file to ID-card recognition. Width scales by w / 972 and height by H / 626;
     * example: a 1944 × 1252 image gives multiple 2, x 1280, y 120, width 500, height 700.
     */
    private void recIDCard(String idCardSide, String filePath) {
        //图片裁切
        Bitmap cropBitMap = BitmapFactory.decodeFile(filePath);

        LogUtils.e(TAG, "width：" + cropBitMap.getWidth() + "Height：" + cropBitMap.getHeight());

        int w = cropBitMap.getWidth();
        int H = cropBitMap.getHeight();

        float multiple = w / 972f;

        int x = (int) (640f * multiple);
        // Unlike the other crop values, the vertical offset scales by the height ratio.
        int y = (int) ((H / 626f) * 60);
        int width = (int) (250f * multiple);
        int high = (int) (350f * multiple);

        Bitmap cropedBmp = Bitmap.createBitmap(
                cropBitMap,
                x,
                y,
                width,
                high
        );
        //生成图片文件的名字
        String fileName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".png";
        // Kept final so the recognition callback can pass the saved head image path.
        final String headImagePath = fileName;

        //将剪裁得到的头像图片转成文件并保存到SD卡
        PhotoBitmapUtil.saveBitmap2file(cropedBmp, fileName);
        IDCardParams param = new IDCardParams();
        // Recognition receives the original file, not the cropped bitmap.
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(AddPersonListActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                closeDialog();
                // A null result closes the dialog and starts nothing.
                if (result != null) {
                    Intent intent = new Intent(AddPersonListActivity.this, ClassAddNewPersonActivity.class);
                    intent.putExtra("headImage", headImagePath);
                    intent.putExtra("from", 1);
                    intent.putExtra("teamId", teamId);
                    // Fields are copied in order; if one throws, the rest are skipped but the
                    // activity still starts with those already set.
                    try {
                        intent.putExtra("name", result.getName().toString());
                        intent.putExtra("address", result.getAddress().toString());
                        intent.putExtra("birthday", result.getBirthday().toString());
                        intent.putExtra("idNumber", result.getIdNumber().toString());
                        intent.putExtra("ethnic", result.getEthnic().toString());
                        intent.putExtra("gender", result.getGender().toString());
                        LogUtils.e(TAG, result.toString());
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    startActivity(intent);
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e(TAG, error.getMessage());
                closeDialog();
                // Failure is logged and shown as a short toast.
                ToastUtils.showShort(getApplicationContext(), "识别失败");
            }
        });
    }

    @Override
    public void addProject() {
        pageNo = 1;
        dataList.clear();
        isGetMoreData = true;
        requestPersonList();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 监听回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void idCardMessage(IdCardMessageEvent message) {

    }
}
