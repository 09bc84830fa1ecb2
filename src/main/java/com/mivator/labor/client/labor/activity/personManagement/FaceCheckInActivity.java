/*
 * Lets a worker whose face has already been matched clock in or out at a project. It shows the
 * matched person, tracks the device position with Baidu location, draws each attendance point and
 * its radius on the map, and checks whether the current fix is inside any of them. A clock button
 * snapshots the map and uploads it through upLoadFile, which on success passes the returned server
 * path to requestCheckIn to post the attendance record. The latitude, longitude and addr fields
 * are written by onReceiveLocation and read by the range check, the refresh button and the
 * check-in request.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.model.ProjectLocationInfo;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.project.CheckInInfoActivity;
import com.mivator.labor.client.labor.model.personManagement.CheckInModel;
import com.mivator.labor.client.labor.model.personManagement.FaceCheckInRecordParamModel;
import com.mivator.labor.client.labor.model.personManagement.FindFaceModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

public class FaceCheckInActivity extends BaseActivity implements BDLocationListener {
    @BindView(R.id.face_check_headImage)
    ImageView headImage;
    @BindView(R.id.face_check_name)
    TextView name;
    @BindView(R.id.face_check_name_owner)
    TextView nameOwner;
    @BindView(R.id.face_check_idCard)
    TextView idCard;
    @BindView(R.id.face_check_goWork)
    Button goWork;
    @BindView(R.id.face_check_offWork)
    Button offWork;
    @BindView(R.id.face_check_mapView)
    TextureMapView mapView;
    @BindView(R.id.face_check_location)
    TextView locationTextView;
    @BindView(R.id.face_check_refresh)
    ImageView refresh;
    @BindView(R.id.face_check_again)
    Button again;
    @BindView(R.id.face_checkIn_titleBar)
    TitleBarView faceCheckInTitleBar;
    @BindView(R.id.face_check_location_txt)
    TextView faceCheckLocationTxt;
    private FindFaceModel faceInfo;//人脸照片搜索结果
    /**
     * Path string received through the launching intent; it is sent unchanged as a field of the
     * check-in record, separate from the uploaded map snapshot.
     */
    private String path;
    /**
     * Identity of the logged-in account from the loginInfo preferences, compared with the matched
     * face in initData and requestCheckIn.
     */
    private String idCardType;
    private String idCardNumber;
    private String userId;
    /**
     * Sent as a Bearer Authorization header on both the upload and the check-in request.
     */
    private String token;
    private String projectCode;
    /**
     * Taken from the intent (-1 when absent), sent with the record and forwarded again when the
     * user rescans.
     */
    private int mDeviceType;
    /**
     * Last fix from onReceiveLocation; these stay 0.0 until the first callback, so a range check
     * before then measures distance from that point.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Address text of the last fix; requestCheckIn drops its first two characters before sending.
     */
    private String addr = "";
    private boolean isFirst = true;//是否为首次定位
    /**
     * Zoom used for the first centring and for the refresh button; initData replaces it from the
     * largest attendance radius, and getZoomLevel also writes it directly.
     */
    private float zoom = 16f;
    private LocationClient mLocationClient;
    private BaiduMap baiduMap;
    private ArrayList<ProjectLocationInfo> positionList;//考勤点
    private String projectId;

    /**
     * Views are bound before the map is taken, since mapView is null until ButterKnife has filled
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_check_in);
        ButterKnife.bind(this);
        baiduMap = mapView.getMap();
    }

    /**
     * Both clock buttons follow the same flow and differ only in the check-in type they pass on: 3
     * for going to work and 4 for leaving.
     */
    @Override
    protected void initEvents() {
        faceCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on the last stored fix at the computed zoom, because onReceiveLocation
                // moves the camera only on the first fix.
                LatLng latLng = new LatLng(latitude, longitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoom).build());
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        });
        //下班打卡
        offWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeIsInRange()) {//判断是否在打卡范围内

                    // The snapshot arrives asynchronously; the bitmap is written to a timestamped
                    // file in the map shot cache so each press gets a distinct name, and that file
                    // is what gets uploaded.
                    baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                        @Override
                        public void onSnapshotReady(Bitmap snapshot) {
                            String shotPath = CommonLogic.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
                            PhotoBitmapUtil.saveBitmap2file(snapshot, shotPath);
                            upLoadFile(shotPath, 4);
                        }

                    });
                } else {
                    // Outside every attendance circle, or with no attendance points at all, a
                    // centred focusable prompt with dimmed background and outside touches off asks
                    // whether to go on, so it must be answered with one of its two buttons.
                    View mView = LayoutInflater.from(FaceCheckInActivity.this).inflate(R.layout.check_in_tip_pop_layout, null);
                    final CustomPopWindow checkInTipPopWindow = new CustomPopWindow.PopupWindowBuilder(FaceCheckInActivity.this)
                            .setView(mView)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true)
                            .create()
                            .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    mView.findViewById(R.id.check_in_continue).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Continuing still clocks out with type 4; the prompt is dismissed
                            // only after the snapshot has been saved and the upload started.
                            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(Bitmap snapshot) {
                                    String shotPath = CommonLogic.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
                                    PhotoBitmapUtil.saveBitmap2file(snapshot, shotPath);
                                    upLoadFile(shotPath, 4);
                                    checkInTipPopWindow.dissmiss();
                                }

                            });

                        }
                    });
                    mView.findViewById(R.id.check_in_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInTipPopWindow.dissmiss();
                        }
                    });
                }
            }
        });

        //上班打卡
        goWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the off-work button, but every path here uploads with check-in type
                // 3.
                if (judgeIsInRange()) {//判断是否在打卡范围内

                    baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                        @Override
                        public void onSnapshotReady(Bitmap snapshot) {
                            String shotPath = CommonLogic.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
                            PhotoBitmapUtil.saveBitmap2file(snapshot, shotPath);
                            upLoadFile(shotPath, 3);
                        }

                    });

                } else {
                    // Same out-of-range prompt as for off-work; continuing clocks in with type 3.
                    View mView = LayoutInflater.from(FaceCheckInActivity.this).inflate(R.layout.check_in_tip_pop_layout, null);
                    final CustomPopWindow checkInTipPopWindow = new CustomPopWindow.PopupWindowBuilder(FaceCheckInActivity.this)
                            .setView(mView)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true)
                            .create()
                            .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    mView.findViewById(R.id.check_in_continue).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(Bitmap snapshot) {
                                    String shotPath = CommonLogic.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
                                    PhotoBitmapUtil.saveBitmap2file(snapshot, shotPath);
                                    upLoadFile(shotPath, 3);
                                    checkInTipPopWindow.dissmiss();
                                }

                            });

                        }
                    });
                    mView.findViewById(R.id.check_in_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInTipPopWindow.dissmiss();
                        }
                    });
                }
            }
        });
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new face scan with the same device type, project and attendance points,
                // and finishes this screen so it does not remain underneath.
                Intent intent = new Intent(FaceCheckInActivity.this, FaceCheckInScanActivity.class);
                intent.putExtra("deviceType", mDeviceType);
                intent.putExtra("projectId", projectId);
                intent.putParcelableArrayListExtra("positionList", positionList);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 人脸考勤
     */
    private void requestCheckIn(String mImageUrl, final int checkInType) {
        // When the matched face has the same id card type and number as the logged-in account,
        // userId is cleared to an empty string, so it is only sent when someone checks in another
        // person; a matching type with a different number keeps the stored userId.
        if (idCardType.equals(String.valueOf(faceInfo.getData().getIdCardType())) && idCardNumber.equals(faceInfo.getData().getIdCardNumber())) {
            userId = "";
        }
        // Drops the first two characters of the address, so an address of length 10 is sent as its
        // last 8 characters; null or addresses of two characters or fewer are sent unchanged. The
        // stored addr field itself is shortened.
        if (addr != null && addr.length() > 2) {
            addr = addr.substring(2, addr.length());
        }
        Gson gson = new Gson();
        // Id card type and number come from the matched face rather than the logged-in account,
        // and the coordinates are the last fix turned into strings.
        FaceCheckInRecordParamModel model = new FaceCheckInRecordParamModel(
                String.valueOf(faceInfo.getData().getIdCardType()),
                faceInfo.getData().getIdCardNumber(),
                projectCode,
                String.valueOf(latitude),
                String.valueOf(longitude),
                path,
                addr,
                userId,
                mImageUrl,
                String.valueOf(checkInType),
                String.valueOf(mDeviceType)
                );
        String str = gson.toJson(model);
        LogUtils.e(TAG,str);
        // Posts the record as a JSON body with the Bearer token to the address built from the
        // requestURL and checkInRecord string resources.
        OkHttpUtils
                .postString()
                .addHeader("Authorization", "Bearer " + token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.checkInRecord))
                .content(str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the dialog opened by upLoadFile is closed and the
                        // photo cache is emptied, the folder itself included once it has no
                        // entries.
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "人脸考勤失败");
                        deleteFolderFile(CommonLogic.PHOTO_CACHE_PATH, true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed and the photo cache cleared before the code is
                        // checked, so the cache is cleared whether or not the server accepts the
                        // record.
                        closeDialog();
                        deleteFolderFile(CommonLogic.PHOTO_CACHE_PATH, true);
                        Gson gson = new Gson();
                        CheckInModel model = gson.fromJson(response, CheckInModel.class);
                        // Only code 200 counts as success: it opens the details screen for the
                        // matched person's id card and this project at the current time and
                        // finishes this screen; any other code shows the server message and leaves
                        // the user here to try again.
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "人脸考勤成功");
                            Intent intent = new Intent(FaceCheckInActivity.this, CheckInInfoActivity.class);
                            intent.putExtra("date", System.currentTimeMillis());
                            intent.putExtra("idCardNumber", faceInfo.getData().getIdCardNumber());
                            intent.putExtra("idCardType", faceInfo.getData().getIdCardType());
                            intent.putExtra("projectCode", projectCode);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "人脸考勤失败，" + model.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads account and project from SharedPreferences and the matched face, photo path, device
     * type, project id and attendance points from the intent, then fills the header and starts
     * location updates. faceInfo must be in the intent, since its data is read without a null
     * check.
     */
    @Override
    protected void initData() {
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        userId = sp.getString("userId", "");
        idCardNumber = sp.getString("idCardNumber", "");
        idCardType = sp.getString("idCardType", "");
        token = sp.getString("token", "");
        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        projectCode = sharedPreferences.getString("projectCode", "");
        Intent intent = getIntent();
        faceInfo = intent.getParcelableExtra("faceInfo");
        path = intent.getStringExtra("path");
        mDeviceType = intent.getIntExtra("deviceType", -1);
        projectId = intent.getStringExtra("projectId");
        positionList = intent.getParcelableArrayListExtra("positionList");

        name.setText(faceInfo.getData().getWorkerName());
        // nameOwner stays empty when the matched face is the logged-in worker; otherwise the
        // logged-in worker's name is shown in parentheses beside the matched name.
        if (faceInfo.getData().getIdCardNumber().equals(idCardNumber)) {
            nameOwner.setText("");
        } else {
            nameOwner.setText("(" + sp.getString("workerName", "") + ")");
        }
        idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(faceInfo.getData().getIdCardNumber()));
        // The head image URL is the photoHead resource prefix plus the stored image path, cropped
        // to a circle, with the default head shown when loading fails.
        Glide.with(this).load(getResources().getString(R.string.photoHead) + faceInfo.getData().getHeadImage()).
                error(R.mipmap.default_head).
                transform(new GlideCircleTransform(this)).
                into(headImage);
        //设置缩放级别
        int maxRadius = 0;
        // Finds the largest attendance radius so the first view fits the widest circle; for radii
        // 30 and 120 the result is 120, which gives zoom 16.5. With no points maxRadius stays 0,
        // which getZoomLevel maps to 21.
        if (positionList != null && positionList.size() > 0) {
            for (int i = 0; i < positionList.size(); i++) {
                int radius = positionList.get(i).getRadius();
                maxRadius = maxRadius <= radius ? radius : maxRadius;
            }
        }
        zoom = getZoomLevel(maxRadius);
        LogUtils.e(TAG, "zoom:" + zoom);
        // Location starts only after zoom is set, because the first fix uses it to centre the map.
        getLocation();
    }

    /**
     * 获取位置信息
     */
    public void getLocation() {
        // Requests a fix every 1000 ms in high accuracy mode with address text and bd09ll
        // coordinates for the Baidu map; updates keep arriving until onDestroy stops the client.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Runs on every fix, storing the position and address used by the range check and the
        // check-in before the map is rebuilt.
        addr = bdLocation.getAddrStr();
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
        LogUtils.e(TAG, "latitude:" + latitude);
        LogUtils.e(TAG, "longitude:" + longitude);
        LogUtils.e(TAG, addr);
        locationTextView.setText(addr);
        // All overlays are cleared and redrawn on each fix, so only one blue marker, at the newest
        // position, shows next to the red attendance markers and their radius circles.
        baiduMap.clear();

        //绘制围栏
        if (positionList != null && positionList.size() > 0) {
            for (int i = 0; i < positionList.size(); i++) {
                LatLng llLatLng = new LatLng(positionList.get(i).getLat(), positionList.get(i).getLng());
                BitmapDescriptor red = BitmapDescriptorFactory.fromResource(R.mipmap.red_location);
                MarkerOptions redOptions = new MarkerOptions().position(llLatLng).icon(red);
                baiduMap.addOverlay(redOptions);
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.fillColor(0x30DF443B).center(llLatLng).radius(positionList.get(i).getRadius());
                baiduMap.addOverlay(circleOptions);
            }
        }

        LatLng lln = new LatLng(latitude, longitude);
        BitmapDescriptor blue = BitmapDescriptorFactory.fromResource(R.mipmap.blue_location);
        MarkerOptions blueOptions = new MarkerOptions().position(lln).icon(blue);
        baiduMap.addOverlay(blueOptions);
        // Only the first fix moves the camera, so later fixes do not pull the map back while the
        // user pans; the refresh button recentres on demand.
        if (isFirst) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(lln).zoom(zoom).build());
            baiduMap.setMapStatus(mapStatusUpdate);
            isFirst = false;
        }
    }

    /**
     * 上传考勤照片
     */
    private void upLoadFile(String uploadFilePath, final int checkInType) {
        // The progress dialog stays open across the upload and the check-in request; each failure
        // branch here closes it, and on success requestCheckIn closes it when its own request
        // ends.
        showDialog();
        OkHttpUtils
                .post()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addFile("file", "facecheck" + System.currentTimeMillis() + ".jpg", new File(uploadFilePath))
                .addParams("needCompress", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "网络异常，照片上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        FileUploadModel model = gson.fromJson(response, FileUploadModel.class);
                        // On code 200 the path of the first returned entry is the uploaded photo's
                        // server path, handed to requestCheckIn together with the check-in type.
                        if (200 == model.getCode()) {
                            requestCheckIn(model.getData().get(0).getPath(), checkInType);
                        } else {
                            closeDialog();
                            ToastUtils.showShort(getApplicationContext(), "网络异常，照片上传失败");
                        }
                    }
                });
    }

    /**
     * 清空缓存文件夹
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // For a directory each child is removed first with deleteThisPath true; then, if
        // deleteThisPath is set, a file is deleted, or a directory once it has no entries left. An
        // empty path is ignored, and any exception is printed and swallowed.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory is removed only when empty, so a child that could not be
                        // deleted keeps its parent in place.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is driven by the activity lifecycle through these forwarded calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregisters and stops the location client so fixes stop arriving after the activity is
        // gone; the client is null if location was never started.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
    }

    /**
     * 判断是否在打卡范围内
     */
    private boolean judgeIsInRange() {
        // Returns true as soon as the last fix is strictly closer than the radius to any
        // attendance point, and false for a missing or empty list. With radius 100, a distance of
        // 99.9 is in range and exactly 100 is not.
        if (positionList != null && positionList.size() > 0) {
            LatLng lln = new LatLng(latitude, longitude);
            for (int i = 0; i < positionList.size(); i++) {
                LatLng latLng = new LatLng(positionList.get(i).getLat(), positionList.get(i).getLng());
                if (DistanceUtil.getDistance(latLng, lln) < positionList.get(i).getRadius()) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Maps a radius to a zoom level in bands: a radius equal to a band's lower bound gets the
     * whole level, anything else in the band gets half a level less, so 200 gives 16 and 350 gives
     * 15.5. The result is also stored in the zoom field before being returned.
     */
    private float getZoomLevel(float radius) {
        if (radius >= 5f && radius < 10f) {
            if (radius == 5f) {
                zoom = 21f;
            } else {
                zoom = 20.5f;
            }
        } else if (radius >= 10f && radius < 20f) {
            if (radius == 10f) {
                zoom = 20f;
            } else {
                zoom = 19.5f;
            }
        } else if (radius >= 20f && radius < 50f) {
            if (radius == 20f) {
                zoom = 19f;
            } else {
                zoom = 18.5f;
            }
        } else if (radius >= 50f && radius < 100f) {
            if (radius == 50f) {
                zoom = 18f;
            } else {
                zoom = 17.5f;
            }
        } else if (radius >= 100 && radius < 200) {
            if (radius == 100) {
                zoom = 17f;
            } else {
                zoom = 16.5f;
            }
        } else if (radius >= 200 && radius < 500) {
            if (radius == 200) {
                zoom = 16f;
            } else {
                zoom = 15.5f;
            }
        } else if (radius >= 500 && radius < 1000) {
            if (radius == 500) {
                zoom = 15f;
            } else {
                zoom = 14.5f;
            }
        } else if (radius >= 1000 && radius < 2000) {
            if (radius == 1000) {
                zoom = 14f;
            } else {
                zoom = 13.5f;
            }
        } else if (radius >= 2000 && radius < 5000) {
            if (radius == 2000) {
                zoom = 13f;
            } else {
                zoom = 12.5f;
            }
        } else if (radius >= 5000 && radius < 10000) {
            if (radius == 5000) {
                zoom = 12f;
            } else {
                zoom = 11.5f;
            }
        } else if (radius >= 10000 && radius < 20000) {
            if (radius == 10000) {
                zoom = 11f;
            } else {
                zoom = 10.5f;
            }
        } else if (radius >= 20000 && radius < 50000) {
            if (radius == 20000) {
                zoom = 10f;
            } else {
                zoom = 9.5f;
            }
        } else if (radius >= 50000 && radius < 100000) {
            if (radius == 50000) {
                zoom = 9f;
            } else {
                zoom = 8.5f;
            }
        } else if (radius >= 100000 && radius < 200000) {
            if (radius == 100000) {
                zoom = 8f;
            } else {
                zoom = 7.5f;
            }
        } else {
            // Radii below 5, including 0 when there are no attendance points, and radii of 200000
            // or more end here at the closest zoom.
            zoom = 21f;
        }
        return zoom;
    }

}
