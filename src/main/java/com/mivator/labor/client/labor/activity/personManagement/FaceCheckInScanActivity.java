/*
 * Runs a face-scan screen that feeds camera preview frames to a background handler thread, checks
 * each sampled frame for a face of the right size and position, and saves a square crop to a JPEG
 * once the preview has run for 1.5 s. The frame phase depends on checkedFaceCount: below 1,
 * onPreviewFrame posts a FaceThread about once a second; at 1 or more, the next frame at least 600
 * ms later uploads a saved crop. The upload result goes either to compareFace (from == 2) or to
 * requestFindFace, and each of these opens the next screen. Upload and lookup failures clear
 * mapList and reopen the camera for a new round. A delayed message closes the screen after five
 * minutes, and deviceType 6 also starts location updates that feed the attendance range check.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.model.ProjectLocationInfo;
import com.mivator.labor.client.common.utils.AutoFitTextureView;
import com.mivator.labor.client.common.utils.CameraUtils;
import com.mivator.labor.client.common.utils.FaceHelper;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.SmartSiteDensityUtil;
import com.mivator.labor.client.common.utils.SystemUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.mine.ChangePhoneNumberLastActivity;
import com.mivator.labor.client.labor.activity.project.ContractNoSignActivity;
import com.mivator.labor.client.labor.model.personManagement.FindFaceModel;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 核身信息页面
 */
public class FaceCheckInScanActivity extends BaseActivity implements Camera.PreviewCallback{
    /**
     * The left button finishes the screen and the right button switches cameras; both are wired in
     * initView and initEvents.
     */
    @BindView(R.id.face_check_input_title_bar)
    TitleBarView faceCheckInputTitleBar;

    /**
     * Holds the open camera, or null once released. stopCamera and initCarema both release it
     * before anything else uses it.
     */
    private Camera mCamera;
    /**
     * Set only in onSurfaceTextureAvailable. Until then initCarema passes null to
     * setPreviewTexture.
     */
    private SurfaceTexture mSurface;
    private AutoFitTextureView textureView;
    private FaceHelper mFaceHelper;
    /**
     * FaceThread jobs are queued on this thread's looper, so frames are processed one at a time
     * and away from the UI thread.
     */
    private HandlerThread mFaceHandleThread;
    private Handler mFaceHandle;
    /**
     * Holds the ids of front- and back-facing cameras in id order, as filled by getCameraInfo.
     */
    private ArrayList<Integer> cameras;
    /**
     * Holds the id of the camera that is open or about to be opened. The right title button
     * toggles it between the first two entries of cameras.
     */
    private int cameraPos;
    private Context mContext;
    private String token;
    private String sourceType;
    private SharedPreferences loginInfo;
    private FindFaceModel findFaceModel;
    /**
     * Holds the time of the last frame accepted by onPreviewFrame, used for the 1000 ms and 600 ms
     * throttles. It starts at 0, so the first frame always passes.
     */
    private long time;
    /**
     * Counts posted frames and is passed to each FaceThread.
     */
    private int index;
    /**
     * Holds the "from" intent extra, -1 when absent. A value of 2 routes the upload to
     * compareFace, 1 checks the ID number and opens the contract page, and any other value runs
     * the attendance flow.
     */
    private int from;
    private String headImage;
    private int idCardType;
    private String idCardNumber;
    private String teamId;
    private String workerName;
    /**
     * Holds the "deviceType" extra, 0 when absent. A value of 6 starts location in initData, and
     * 1, 2, 5 and 6 are accepted by the attendance flow.
     */
    private int deviceType;
    private String projectId;

    /**
     * Volatile because FaceThread resets it on the face thread, UI runnables change it, and
     * onPreviewFrame reads it. Reaching 1 switches onPreviewFrame from detection to upload.
     */
    private volatile int checkedFaceCount = 0;

    /**
     * Holds paths of the saved face crops, appended on the UI thread. Failure paths clear it
     * before restarting the camera.
     */
    private ArrayList<String> mapList = new ArrayList<>();
    /**
     * Set once an upload has started, so later frames in the upload phase do nothing.
     * reStartCamera clears it.
     */
    private boolean isVarified = false;//当前是否正在核身
    /**
     * A helper thread sets this 1.5 s after the preview starts, and stopCamera clears it.
     * FaceThread only saves crops while it is true, so frames from the first 1.5 s only drive the
     * prompts.
     */
    private boolean isDelay = false;
    private TextView prompt;
    private LocationClient mLocationClient;
    /**
     * Latitude and longitude stay 0 until the location listener delivers a fix; judgeIsInRange
     * measures from them.
     */
    private double latitude = 0;
    private double longitude = 0;
    //ui旋转角度
    int degrees = 0;
    /**
     * Holds the display orientation last computed by setCameraDisplayOrientation (0, 90, 180 or
     * 270). Each FaceThread reads it to build its rotation matrix.
     */
    private int mOrienta = 0;
    /**
     * Holds attendance points, each with a latitude, longitude and radius, from the "positionList"
     * extra.
     */
    private ArrayList<ProjectLocationInfo> positionList;
    /**
     * While true, the next initCarema call only sets up focus and builds a list of preview sizes;
     * it does not start the preview. That call flips it to false, so the initCarema from
     * onSurfaceTextureAvailable then sets the size and starts the preview.
     */
    private boolean isFirst = true;

    //0：超时退出页面 1：取消超时
    private Handler handler = new Handler() {
        // Message 0 is queued by onStart with a 300000 ms delay; it shows a toast and finishes.
        // Message 1 is sent from onDestroy and only removes any pending 0. Both cases remove all
        // queued 0 messages, so timeouts stacked by repeated onStart calls do not fire again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    removeMessages(0);
                    ToastUtils.showShort(activity, "请休息会再来");
                    finish();
                    break;
                case 1:
                    removeMessages(0);
                    break;
            }
        }
    };

    /**
     * Static, so the callback set through setCloseFirstActivity is shared by every instance. It is
     * invoked only when compareFace reports a match.
     */
    private static CloseFirstActivity mCloseFirstActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView touches them, and cameras must be filled before
        // onStart reads it.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.camera_preview_layout);
        ButterKnife.bind(this);
        faceCheckInputTitleBar.setTitleText("人脸考勤");
        initView();

        cameras = new ArrayList<>();
        getCameraInfo();

        mFaceHelper = FaceHelper.getInstance();
        mFaceHelper.setZoom(1.00f);
        mFaceHelper.setRectFlagOffset(2);

        // The thread has to be started before its looper exists; getLooper waits until it is
        // ready, and only then can the handler post FaceThread jobs.
        mFaceHandleThread = new HandlerThread("face");
        mFaceHandleThread.start();
        mFaceHandle = new Handler(mFaceHandleThread.getLooper());
        // If the permission is missing, the request uses code 1, and onRequestPermissionsResult
        // opens the camera once it is granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager
            .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
        }
    }

    /**
     * 获取前置和后置摄像头的位置
     */
    private void getCameraInfo() {
        // Adds every id whose facing is front or back, in id order. For example, back at id 0 and
        // front at id 1 gives [0, 1], so the entry order follows the ids, not the facing.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras(); // get cameras number
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // 前置
                cameras.add(camIdx);
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // 后置
                cameras.add(camIdx);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the second entry when there are two or more, otherwise the first. With [0, 1]
        // camera 1 is opened; with an empty list get(0) throws IndexOutOfBoundsException.
        cameraPos = cameras.get(cameras.size() > 1 ? 1 : 0);
        initCarema(cameraPos);
        if (null != handler) {
            // 5 * 60000 = 300000 ms. Message 0 then ends the screen unless onDestroy cancels it
            // first.
            handler.sendEmptyMessageDelayed(0, 5 * 60000);//5分钟无操作退出
        }
    }

    @Override
    protected void onStop() {
        // Releases the camera while the screen is hidden; onStart opens it again.
        stopCamera();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request in onCreate. Clearing isFirst makes initCarema apply the
        // preview size and start the preview straight away.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isFirst = false;
                cameraPos = cameras.get(cameras.size() > 1 ? 1 : 0);
                initCarema(cameraPos);
            } else {
                Toast.makeText(this, "缺少使用摄像头的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /***
     * 关闭摄像头并且释放资源
     */
    private void stopCamera() {
        // The callback is cleared before release so no frame arrives for a released camera.
        // isDelay is reset so a reopened camera waits another 1.5 s before crops are saved.
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            isDelay = false;
        }
    }

    /**
     * Works in two phases driven by checkedFaceCount. Below 1, at most one frame per second is
     * handed to FaceThread. Otherwise, at least 600 ms after the last accepted frame, one saved
     * crop is uploaded per round, with isVarified blocking repeats.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (checkedFaceCount < 1) {
            if (data != null) {
                if (data.length > 0) {
                    long now = System.currentTimeMillis();
                    if (now - time > 1000) {
                        time = now;
                        // The raw frame array goes to the face thread as is. index is incremented
                        // before it is passed.
                        mFaceHandle.post(new FaceThread(data, camera, ++index));
                    }
                }
            }
        } else {
            if (data != null) {
                if (data.length > 0) {
                    long now = System.currentTimeMillis();
                    // In the upload phase the throttle drops to 600 ms and only gates the single
                    // upload attempt.
                    if (now - time > 600) {
                        time = now;
                        if (!isVarified) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    prompt.setText("   ");
                                }
                            });
                            Log.e("mapList", mapList.toString());
                            // Prefers the second saved crop when there are two or more; for
                            // example, [a, b] uploads b. With none saved, the whole round
                            // restarts.
                            if (mapList.size() > 1) {
                                upLoadFile(mapList.get(1));
                                isVarified = true;
                            } else if (mapList.size() > 0) {
                                upLoadFile(mapList.get(0));
                                isVarified = true;
                            } else {
                                reStartCamera();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the round state and reopens the same camera. It leaves mapList alone, so callers that
     * want a fresh round clear it first.
     */
    private void reStartCamera() {
        checkedFaceCount = 0;
        isVarified = false;
        stopCamera();
        initCarema(cameraPos);
    }

    private void initView() {
        textureView = (AutoFitTextureView) findViewById(R.id.mCamera);
        prompt = (TextView) findViewById(R.id.prompt);//显示提示信息
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The preview texture only exists from this point, so the camera is attached here;
                // earlier initCarema calls had a null surface.
                mSurface = surface;
                initCarema(cameraPos);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        faceCheckInputTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceCheckInScanActivity.this.finish();
            }
        });
    }

    /**
     * Releases any open camera, then opens pos and attaches mSurface. Exceptions are printed. If
     * open fails, mCamera stays null and all setup below is skipped.
     */
    private void initCarema(final int pos) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        try {
            mCamera = Camera.open(pos);
            mCamera.setPreviewTexture(mSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCamera != null) {
            setCameraDisplayOrientation(this, pos, mCamera);
            mCamera.setPreviewCallback(this);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supportedFous = parameters.getSupportedFocusModes();
            // Whichever of auto and continuous-picture comes later in the supported list wins. For
            // example, [continuous-picture, auto] ends on auto.
            for (String focal : supportedFous) {
                if (focal.equals(parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(parameters.FOCUS_MODE_AUTO);
                }
                if (focal.equals(parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
            mCamera.setParameters(parameters);
            Camera.Parameters cameraParameters = mCamera.getParameters();
            List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
            // On the first call the loop only builds a text list of sizes, and the preview is not
            // started.
            if (isFirst) {
                isFirst = false;
                StringBuffer sb = new StringBuffer();
                int i = 0;
                for (Camera.Size size : supportedPreviewSizes) {
                    sb.append(i + "=:");
                    sb.append(size.width + "," + size.height);
                    sb.append("  ");
                    i++;
                }
            } else {
                // The preview size is chosen by CameraUtils.getCloselyPreSize from the supported
                // sizes and the view's current width and height, so the view must already be laid
                // out.
                Camera.Size closelyPreSize = CameraUtils.getCloselyPreSize(true, textureView.getWidth(),
                    textureView.getHeight(), supportedPreviewSizes);
                int previewWith = closelyPreSize.width;
                int previewHeight = closelyPreSize.height;
                cameraParameters.setPreviewSize(previewWith, previewHeight);
                mCamera.setParameters(cameraParameters);
                mCamera.startPreview();
                // Sets isDelay after 1500 ms on a separate thread, which lets FaceThread start
                // saving crops.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            isDelay = true;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 使相机拍摄的图片是正位图片
     *
     * @param activity 当前页面
     * @param cameraId 摄像头编号
     * @param camera   摄像头
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        // Combines the sensor's mounting angle with the screen rotation and stores the result in
        // mOrienta. For a front camera at 270 with rotation 0: (270 + 0) % 360 = 270, then (360 -
        // 270) % 360 = 90. For a back camera at 90 with rotation 0: (90 - 0 + 360) % 360 = 90.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        //临时ui旋转角度
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {      // front
            result = (info.orientation + degrees) % 360;
            // A front camera preview is mirrored, so the angle is inverted.
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        mOrienta = result;
        camera.setDisplayOrientation(result);
    }

    /**
     * Processes one preview frame on the face thread. It decodes the frame, rotates it, finds a
     * face, checks its size and position, and, once isDelay is set, saves a square crop and raises
     * checkedFaceCount. Each failed check sets a prompt and returns early.
     */
    private class FaceThread implements Runnable {
        private byte[] mData;
        private ByteArrayOutputStream mBitmapOutput;
        private Matrix mMatrix;
        private int index;
        private Camera mtCamera;

        public FaceThread(byte[] data, Camera camera, int index) {
            mData = data;
            mBitmapOutput = new ByteArrayOutputStream();
            mMatrix = new Matrix();
            // The matrix is fixed from mOrienta when the job is created. A value of 90 rotates by
            // 270 and 270 rotates by 90; 0 and 180 rotate by their own value.
            switch (mOrienta) {
                case 90: {
                    mMatrix.postRotate(270);
                    break;
                }
                case 270: {
                    mMatrix.postRotate(90);
                    break;
                }
                default: {
                    mMatrix.postRotate(mOrienta);
                }
            }
            mtCamera = camera;
            this.index = index;
        }

        @Override
        public void run() {
            Bitmap mBitmap = null;
            try {
                long starttime = System.currentTimeMillis();
                // The preview size is read when the job runs. If the camera was released in the
                // meantime, getParameters throws and the catch block ends the job.
                Camera.Parameters parameters = mtCamera.getParameters();
                Camera.Size size = parameters.getPreviewSize();
                // The frame is treated as NV21, encoded to JPEG at quality 100, and decoded back.
                YuvImage yuvImage = new YuvImage(mData, ImageFormat.NV21, size.width, size.height, null);
                mData = null;
                yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, mBitmapOutput);
                BitmapFactory.Options options = new BitmapFactory.Options();
                //压缩
                options.inSampleSize = 2;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                mBitmap = BitmapFactory.decodeByteArray(mBitmapOutput.toByteArray(), 0, mBitmapOutput.toByteArray().length, options);
                if (null != mBitmap) {
                    //重置
                    mBitmapOutput.reset();
                    // Applies the rotation; for example, 640x360 rotated by 270 becomes 360x640.
                    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix,
                            false);
                    // Compares the camera id with the CAMERA_FACING_BACK constant, which is 0, so
                    // this branch runs when camera id 0 is open, whatever its facing. The bitmap
                    // is then passed with 180 to PhotoBitmapUtil.rotaingImageView.
                    if (cameraPos == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mBitmap = PhotoBitmapUtil.rotaingImageView(180, mBitmap);
                    }
                    long starttimes = System.currentTimeMillis();
                    String str = "识别人脸前耗时时间：" + (starttimes - starttime);
                    FaceDetector.Face[] faces = mFaceHelper.findFaces(mBitmap);
                    long endtimes = System.currentTimeMillis();
                    str = str + ",==识别人脸时间:" + (endtimes - starttimes)
                            + ",mOrienta:" + mOrienta
                            + ",w:" + mBitmap.getWidth()
                            + ",h:" + mBitmap.getHeight()
                            + ",degrees:" + degrees;
                    if (null != faces) {
                        if (faces.length > 0) {
                            FaceDetector.Face face = faces[0];
                            // Only the first result is checked; a null entry counts as no face and
                            // resets the count.
                            if (null == face) {
                                //没识别到人脸
                                checkedFaceCount = 0;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        prompt.setText("请将脸对准摄像头");
                                    }
                                });
                                return;
                            } else {
                                String systemModel = SystemUtils.getSystemModel();
                                LogUtils.e(TAG, "systemModel:" + systemModel);
                                LogUtils.e("===", "mBitmap:" + mBitmap.getWidth() + "::" + mBitmap.getHeight());
                                // The eye-distance limits scale with bitmap width. At width 360,
                                // the upper limit is 149 and the lower is 70; when camera id 0 is
                                // open, the lower limit drops to 3.
                                int i = (int) (mBitmap.getWidth() * 0.41666666f);
                                int j = (int) (mBitmap.getWidth() * 0.19444445f);
                                if (cameraPos == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                    j = (int) (mBitmap.getWidth() * 0.009259259f);
                                }

                                LogUtils.e("===", "face.eyesDistance() :" + face.eyesDistance() + ":" + i + ":" + j);
                                // Eyes farther apart than the upper limit mean the face is too
                                // close, so the user is asked to move back; below the lower limit,
                                // to come closer.
                                if (face.eyesDistance() > i) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            prompt.setText("请离远一点");
                                        }
                                    });
                                    return;
                                }
                                if (face.eyesDistance() < j) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            prompt.setText("请离近一点");
                                        }
                                    });
                                    return;
                                }

                                PointF pointF = new PointF();
                                face.getMidPoint(pointF);
                                Log.e("=====", pointF.x + "===" + pointF.y);
                                Log.e("=====",
                                    SmartSiteDensityUtil.dip2px(getBaseContext(), 50) + "==="
                                            + SmartSiteDensityUtil.dip2px(getBaseContext(), 465) + "==="
                                            + SmartSiteDensityUtil.dip2px(getBaseContext(), 40) + "==="
                                            + SmartSiteDensityUtil.dip2px(getBaseContext(), 600));

                                // The bounds for the face midpoint scale with the bitmap. At
                                // 360x640: xLeft 100, xRight 464, yTop 140, yBottom 600. Since
                                // xRight is larger than the width, only the left, top and bottom
                                // bounds can reject a point inside the bitmap.
                                int XLeft = (int) (mBitmap.getWidth() * 0.2777778f);
                                int XRight = (int) (mBitmap.getWidth() * 1.2916666f);
                                int yTop = (int) (mBitmap.getHeight() * 0.21875f);
                                int yBottom = (int) (mBitmap.getHeight() * 0.9375f);
                                LogUtils
                                    .e("===",
                                        "xLeft:" + XLeft + " xRight:" + XRight + " yTop:" + yTop + " yBottom：" + yBottom);
                                if (pointF.x < XLeft
                                        || pointF.x > XRight
                                        || pointF.y < yTop
                                        || pointF.y > yBottom) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reset runs on the UI thread, unlike the reset in
                                            // the no-face branch.
                                            checkedFaceCount = 0;
                                            prompt.setText("请对准摄像头");
                                        }
                                    });
                                    return;
                                }
                                // Before the 1.5 s delay has passed, a well-placed face only
                                // produces the "hold" prompt and nothing is saved.
                                if (isDelay) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The increment is queued on the UI thread. Once it
                                            // runs, the next onPreviewFrame call switches to the
                                            // upload phase.
                                            checkedFaceCount++;
                                        }
                                    });
                                    LogUtils.e("mbitmap", "bitmap:width:" + mBitmap.getWidth() + " height:" + mBitmap.getHeight());
                                    // Cuts a width-by-width square whose top is centred on the
                                    // face's y, clamped to the range 0 to height minus width. For
                                    // 360x640 with y = 300: 300 - 180 = 120, min(120, 280) = 120,
                                    // so rows 120 to 479 are kept.
                                    Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, Math.max(0, Math.min((int) (pointF.y - mBitmap.getWidth() / 2f),
                                        mBitmap.getHeight() - mBitmap.getWidth())),
                                        mBitmap.getWidth(),
                                        mBitmap.getWidth());
                                    // The file name is the MD5 of the current millisecond under
                                    // the photo cache path.
                                    final String fileName = CommonLogic.PHOTO_CACHE_PATH + new CommonLogic()
                                        .getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                                    boolean isSave = PhotoBitmapUtil.saveBitmap2file(bitmap, fileName); //保存图片
                                    if (isSave) {
                                        int aa = 90;
                                        //文件不小于1M时降低质量重新保存
                                        while (new File(fileName).length() >= 1048576L) {
                                            PhotoBitmapUtil.saveBitmap2file(bitmap, fileName, aa);
                                            aa -= 5;
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The path is added on the UI thread, where
                                                // onPreviewFrame reads mapList.
                                                mapList.add(fileName);
                                                LogUtils.e("===", mapList.toString());
                                            }
                                        });
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The condition reduces to checkedFaceCount <= 0. With a
                                        // count of 0, it shows "请保持 1s"; the count read here may
                                        // come before the queued increment runs.
                                        if (checkedFaceCount != 1 && checkedFaceCount <= 0) {
                                            prompt.setText("请保持 " + (1 - checkedFaceCount) + "s");
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, String.valueOf(e.getMessage()));
            } finally {
                // Recycles the bitmap held last and closes the JPEG buffer whether the job
                // returned early, finished or threw.
                if (null != mBitmap) {
                    mBitmap.recycle();
                }
                if (null != mBitmapOutput) {
                    try {
                        mBitmapOutput.close();
                        mBitmapOutput = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Message 1 cancels the pending five-minute timeout.
        super.onDestroy();
        if (null != handler) {
            handler.sendEmptyMessage(1);
        }
        isFirst = true;
        if (mFaceHandleThread != null) {
            // quitSafely on API 18 and later lets jobs already queued run first. join then blocks
            // until the face thread ends, before the handler references are dropped.
            if (Build.VERSION.SDK_INT >= 18) {
                mFaceHandleThread.quitSafely();
            } else {
                mFaceHandleThread.quit();
            }
            try {
                mFaceHandleThread.join();
                mFaceHandleThread = null;
                mFaceHandle = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
        // Releases the camera last, after the face thread has stopped.
        stopCamera();
    }

    @Override
    protected void initEvents() {
        faceCheckInputTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceCheckInScanActivity.this.finish();
            }
        });

        // Toggles between the first two entries of cameras; for example, with [0, 1] and cameraPos
        // 1, it switches to 0. stopCamera runs before reStartCamera, which calls it again on an
        // already null camera.
        faceCheckInputTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameras.size() > 1) {
                    stopCamera();
                    if (cameraPos == cameras.get(0)) {
                        cameraPos = cameras.get(1);
                        reStartCamera();
                    } else {
                        if (cameraPos == cameras.get(1)) {
                            cameraPos = cameras.get(0);
                            reStartCamera();
                        }
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), "您的设备不支持切换摄像头");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The token and sourceType come from the "loginInfo" preferences, and both default to ""
        // when absent. All other inputs come from intent extras.
        loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = loginInfo.getString("token", "");
        sourceType = loginInfo.getString("sourceType", "");
        Intent intent = getIntent();
        from = intent.getIntExtra("from", -1);
        headImage = intent.getStringExtra("headImage");
        idCardType = intent.getIntExtra("idCardType", -1);
        idCardNumber = intent.getStringExtra("idCardNumber");
        teamId = intent.getStringExtra("teamId");
        workerName = intent.getStringExtra("workerName");
        deviceType = intent.getIntExtra("deviceType", 0);
        projectId = intent.getStringExtra("projectId");
        positionList = intent.getParcelableArrayListExtra("positionList");
        // Only deviceType 6 starts location, because only that type runs judgeIsInRange.
        if (deviceType == 6) {
            startLocation();
        }
    }

    /***
     * 开启定位
     */
    public void startLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // Requests a fix every 1000 ms in high-accuracy mode, with addresses and coordinates in
        // bd09ll. The listener is registered after start.
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型

        mLocationClient.setLocOption(option);
        mLocationClient.start();
        //注册监听函数
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each fix overwrites both fields, and judgeIsInRange reads whatever the latest
                // values are.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key releases the camera before finishing and plays the back-transition
        // animations, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopCamera();
            finish();//结束当前Activity
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sends the crop as a multipart POST with a Bearer token and needCompress=1, under the name
     * facecheck plus the current millis .jpg. On code 200 with data, the first returned path goes
     * to compareFace when from == 2, otherwise to requestFindFace. Every other outcome clears
     * mapList and restarts the camera, which clears isVarified so a new round can begin.
     */
    private void upLoadFile(final String path) {
        OkHttpUtils.post()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addParams("needCompress", String.valueOf(1))
                .addFile("file", "facecheck" + System.currentTimeMillis() + ".jpg", new File(path))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                        mapList.clear();
                        reStartCamera();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        FileUploadModel model = new Gson().fromJson(response, FileUploadModel.class);
                        if (200 == model.getCode()) {
                            if (model.getData() != null && model.getData().size() > 0) {
                                if (from == 2) {
                                    compareFace(model.getData().get(0).getPath());
                                } else {
                                    requestFindFace(model.getData().get(0).getPath());
                                }
                            } else {
                                mapList.clear();
                                reStartCamera();
                                ToastUtils.showShort(getApplicationContext(), "网络异常，图片上传失败");
                            }

                        } else {
                            ToastUtils.showShort(getApplicationContext(), "网络异常，图片上传失败");
                            mapList.clear();
                            reStartCamera();
                        }
                    }
                });
    }

    /***
     * 请求人脸查询人员信息
     * @param path 上传后的人脸图片地址
     */
    private void requestFindFace(final String path) {
        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
        String saveProjectId = sharedPreferences.getString("projectCode", "");
        String projectCode = "";
        if (from == 1) {
            Intent intent = getIntent();
            projectCode = intent.getStringExtra("projectCode");
        } else {
            projectCode = saveProjectId;
        }
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.findFace))
                .addParams("projectCode", String.valueOf(projectCode))
                .addParams("images", path)
                .addParams("sourceType", sourceType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                        mapList.clear();
                        reStartCamera();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        findFaceModel = new Gson().fromJson(response, FindFaceModel.class);
                        if (200 == findFaceModel.getCode()) {
                            if (findFaceModel.getData() != null) {
                                // When from == 1, the returned ID number must equal the intent's.
                                // A match opens the contract page with the face path, and either
                                // way the screen finishes.
                                if (from == 1) {
                                    if (findFaceModel.getData().getIdCardNumber().equals(idCardNumber)) {
                                        Intent intent = new Intent(FaceCheckInScanActivity.this,
                                                ContractNoSignActivity.class);
                                        intent.putExtra("headImage", headImage);
                                        intent.putExtra("idCardType", idCardType);
                                        intent.putExtra("idCardNumber", idCardNumber);
                                        intent.putExtra("workerName", workerName);
                                        intent.putExtra("teamId", teamId);
                                        intent.putExtra("facePath", path);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtils.showShort(getApplicationContext(), "人脸校验不一致");
                                        finish();
                                    }
                                } else {
                                    //考勤
                                    if (deviceType == 1 || deviceType == 2 || deviceType == 5||deviceType == 6) {
                                        showIntentPopwindow(path, deviceType);
                                    } else {
                                        Toast.makeText(mContext, "请选择其他考勤方式", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A response with code 200 but no data shows the server message
                                // and starts a new round.
                                ToastUtils.showShort(getApplicationContext(), findFaceModel.getMessage());
                                mapList.clear();
                                reStartCamera();
                            }
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "" + findFaceModel.getMessage());
                            mapList.clear();
                            reStartCamera();
                        }
                    }
                });
    }

    /***
     * 人脸比对
     * @param path 上传后的人脸图片地址
     */
    private void compareFace(final String path) {

        // These locals come from the "loginInfo" preferences and hide the fields with the same
        // names that were filled from the intent.
        String idCardType = loginInfo.getString("idCardType", "");
        String idCardNumber = loginInfo.getString("idCardNumber", "");
        mNetWorkerManager
            .compareFace(idCardType, idCardNumber, path, BaseManager.conTimeout, BaseManager.soTimeout, new CommonIntegerListener() {

                @Override
                public void onSuccess(int entity) {
                    closeDialog();
                    // A result of 1 means the face matched: the registered callback is run, then
                    // the next screen opens. Any other value shows a toast and finishes.
                    if (entity == 1) {//核验通过
                        if (null != mCloseFirstActivity) {
                            mCloseFirstActivity.close();
                        }
                        Intent intent = new Intent(FaceCheckInScanActivity.this, ChangePhoneNumberLastActivity.class);
                        startActivity(intent);
                        FaceCheckInScanActivity.this.finish();
                    } else {
                        ToastUtils.showShort(getApplicationContext(),
                            getResources().getString(R.string.activity_change_phone_number_not_account_person));
                        FaceCheckInScanActivity.this.finish();
                    }
                }

                @Override
                public void onException(Exception e) {
                    // The exception and failure paths only close the dialog and show a toast.
                    closeDialog();
                    ToastUtils.showShort(activity, "网络异常，请稍后重试。");
                }

                @Override
                public void onFail(String error) {
                    closeDialog();
                    ToastUtils.showShort(activity, error);
                }

                @Override
                public void onPrepare(String dialogMsg) {
                    showDialog();
                }
            });
    }

    /**
     * 跳转
     */
    private void showIntentPopwindow(String path, int deviceType) {
        Intent intent;
        if (deviceType == 2) {
            //二维码
            intent = new Intent(FaceCheckInScanActivity.this, QRCodeActivity.class);
            intent.putExtra("faceInfo", findFaceModel);
            intent.putExtra("path", path);
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (deviceType == 6) {
            if(!judgeIsInRange()){
                Toast.makeText(mContext, "不在考勤范围内，请重试！", Toast.LENGTH_SHORT).show();
            }else {
                //定位考勤
                intent = new Intent(FaceCheckInScanActivity.this, QRCodeActivity.class);
                intent.putExtra("faceInfo", findFaceModel);
                intent.putExtra("path", path);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        } else {
            intent = new Intent(FaceCheckInScanActivity.this, FaceCheckInActivity.class);
            intent.putExtra("faceInfo", findFaceModel);
            intent.putExtra("path", path);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("projectId", projectId);
            intent.putParcelableArrayListExtra("positionList", positionList);
            startActivity(intent);
        }

        FaceCheckInScanActivity.this.finish();
    }

    /**
     * 判断经纬度是否在考勤范围内
     *
     * @return 是否在任一考勤点的范围内
     */
    private boolean judgeIsInRange() {
        // Returns true for the first point whose distance from the current latitude and longitude
        // is strictly below its radius; for example, radius 200 and distance 150 pass. A null or
        // empty list gives false, and before any fix the distance is measured from 0, 0.
        if (positionList != null && positionList.size() > 0) {
            LatLng location = new LatLng(latitude, longitude);
            for (int i = 0; i < positionList.size(); i++) {
                double distance = DistanceUtil
                        .getDistance(new LatLng(positionList.get(i).getLat(), positionList.get(i).getLng()), location);
                if (distance < positionList.get(i).getRadius()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the static callback that compareFace runs after a successful match.
     */
    public static void setCloseFirstActivity(CloseFirstActivity closeFirstActivity) {
        mCloseFirstActivity = closeFirstActivity;
    }

    /**
     * A single callback, run before this screen opens ChangePhoneNumberLastActivity after a match.
     */
    public interface CloseFirstActivity {
        void close();
    }

}
