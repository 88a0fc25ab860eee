/*
 * Camera screen as one FrameLayout. It stacks a SurfaceView preview, an ImageView for the taken
 * photo, a switch-camera icon, the CaptureButton and text buttons. CaptureButton events arrive
 * through captureLisenter, which drives android.hardware.Camera and MediaRecorder. After a photo
 * or recording, showType(true) swaps to Cancel and Confirm. Confirm hands the result to the
 * JCameraLisenter; Cancel throws it away and restarts preview. The owner must call onResume and
 * onPause, which open and release the camera and the accelerometer. The accelerometer reading sets
 * the rotation applied to photos and videos.
 */
package cn.selbelia.wedo.gd.selfview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.selfview.listener.CaptureLisenter;
import cn.selbelia.wedo.gd.selfview.listener.ErrorLisenter;
import cn.selbelia.wedo.gd.selfview.listener.JCameraLisenter;
import cn.selbelia.wedo.gd.selfview.listener.ReturnLisenter;
import cn.selbelia.wedo.gd.selfview.listener.TypeLisenter;
import cn.selbelia.wedo.gd.tools.AngleUtil;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;

import java.io.File;
import java.io.IOException;

/**
 * 拍照/录像视图：相机预览、拍摄按钮、取消/确认、返回和切换摄像头
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback, SensorEventListener {

    private final SurfaceView surfaceView;
    private final ImageView photo;
    private final ImageView switchCamera;
    private final CaptureButton captureButton;
    private final Button btnReturn, btnCancel, btnConfirm;

    private JCameraLisenter jCameraLisenter;
    private ErrorLisenter errorLisenter;

    /**
     * Null whenever the camera is closed. Every user of it checks this, or runs only after a
     * successful open.
     */
    private Camera camera;
    /**
     * Preview can start only after the surface exists. The camera may open before or after that.
     */
    private boolean surfaceReady = false;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private SensorManager sensorManager;
    /**
     * Updated from the accelerometer and added as degrees in rotation().
     */
    private int sensorAngle = 0;
    /**
     * Defaults to the app cache directory. setSaveVideoPath overrides it.
     */
    private String saveVideoPath;
    /**
     * Path of the current recording. It stays set after recording ends so Confirm can pass it on,
     * and it is cleared when the file is deleted.
     */
    private String videoPath;
    /**
     * Non-null only between a photo being taken and Cancel, so confirm() uses it to tell a photo
     * from a video.
     */
    private Bitmap picture;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults when the layout omits attributes: 80 px icons, 30 px margins, no switch-camera
        // image, 10 s maximum recording.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JCameraView);
        int iconSize = a.getDimensionPixelSize(R.styleable.JCameraView_iconSize, 80);
        int iconMargin = a.getDimensionPixelSize(R.styleable.JCameraView_iconMargin, 30);
        int iconSrc = a.getResourceId(R.styleable.JCameraView_iconSrc, 0);
        int duration = a.getInteger(R.styleable.JCameraView_duration_max, 10 * 1000);
        a.recycle();
        setBackgroundColor(Color.BLACK);
        saveVideoPath = context.getCacheDir().getPath();

        // FrameLayout draws children in the order they are added. The preview goes first so
        // everything else sits on top of it, and the photo covers it completely.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        photo = new ImageView(context);
        photo.setBackgroundColor(Color.BLACK);
        photo.setVisibility(GONE);
        addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        switchCamera = new ImageView(context);
        if (iconSrc != 0) {
            switchCamera.setImageResource(iconSrc);
        }
        LayoutParams lp = new LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        addView(switchCamera, lp);
        switchCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching toggles between the back and front cameras. The camera must be closed
                // before the other one can be opened.
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                closeCamera();
                openCamera();
            }
        });

        captureButton = new CaptureButton(context);
        captureButton.setDuration(duration);
        // Field initializers run before the constructor body, so captureLisenter, typeLisenter and
        // returnLisenter are already set when they are wired here.
        captureButton.setCaptureLisenter(captureLisenter);
        addView(captureButton, bottom(iconSize * 2, Gravity.CENTER_HORIZONTAL, iconMargin));

        // Return and Cancel share the bottom-left spot. showType keeps only one of them visible.
        btnReturn = button(context, "返回", Gravity.LEFT, iconMargin);
        btnCancel = button(context, "取消", Gravity.LEFT, iconMargin);
        btnConfirm = button(context, "确定", Gravity.RIGHT, iconMargin);
        btnReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                returnLisenter.onReturn();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeLisenter.cancel();
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeLisenter.confirm();
            }
        });
        // The view starts in shooting mode: shutter, Return and switch shown, Cancel and Confirm
        // hidden.
        showType(false);
    }

    private static LayoutParams bottom(int size, int gravity, int margin) {
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | gravity);
        lp.setMargins(margin, margin, margin, margin);
        return lp;
    }

    private Button button(Context context, String text, int gravity, int margin) {
        Button button = new Button(context);
        button.setText(text);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | gravity);
        // The doubled bottom margin lifts the text buttons further from the edge than the icons.
        lp.setMargins(margin, margin, margin, margin * 2);
        addView(button, lp);
        return button;
    }

    public void setJCameraLisenter(JCameraLisenter jCameraLisenter) {
        this.jCameraLisenter = jCameraLisenter;
    }

    public void setErrorLisenter(ErrorLisenter errorLisenter) {
        this.errorLisenter = errorLisenter;
    }

    /** 录像文件保存的文件夹 */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /**
     * The sensor is registered before the camera opens, so orientation readings can start arriving
     * while the camera comes up.
     */
    public void onResume() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        openCamera();
    }

    /**
     * The recorder is released before the camera is closed. releaseRecorder re-locks the camera,
     * which must still be open for that to happen.
     */
    public void onPause() {
        sensorManager.unregisterListener(this);
        releaseRecorder();
        closeCamera();
    }

    /** 拍照/录像后显示取消、确认，否则显示拍摄按钮 */
    private void showType(boolean show) {
        captureButton.setVisibility(show ? GONE : VISIBLE);
        btnReturn.setVisibility(show ? GONE : VISIBLE);
        switchCamera.setVisibility(show ? GONE : VISIBLE);
        btnCancel.setVisibility(show ? VISIBLE : GONE);
        btnConfirm.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Does nothing if a camera is already open. Any failure closes the partly opened camera and
     * reports onError, which CameraActivity answers by finishing.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(cameraInfo().orientation);
            startPreview();
        } catch (Exception e) {
            MyTag.logError("相机打开失败", e);
            closeCamera();
            if (errorLisenter != null) {
                errorLisenter.onError();
            }
        }
    }

    /** 预览要等 Surface 建好 */
    private void startPreview() throws IOException {
        if (camera != null && surfaceReady) {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private Camera.CameraInfo cameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /** 拍摄结果要转的角度：相机的安装方向加上传感器测得的手机方向（前置摄像头相反） */
    private int rotation(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation - sensorAngle + 360) % 360 : (info.orientation + sensorAngle) % 360;
    }

    /** 按传感器方向把照片转正 */
    private Bitmap upright(Bitmap bitmap) {
        Camera.CameraInfo info = cameraInfo();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation(info));
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * stop() can throw a RuntimeException, for example right after start. The exception is logged
     * so that release and re-locking the camera still happen.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                MyTag.logError("录像停止异常", e);
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                // Gives the camera back to this process after the unlock that recordStart did for
                // MediaRecorder.
                camera.lock();
            }
        }
    }

    /**
     * The recorded file is removed and the path is cleared, so confirm() can no longer offer it.
     */
    private void deleteVideo() {
        if (videoPath != null) {
            new File(videoPath).delete();
            videoPath = null;
        }
    }

    /**
     * Receives every CaptureButton event and turns it into camera and recorder work.
     */
    private final CaptureLisenter captureLisenter = new CaptureLisenter() {
        @Override
        public void takePictures() {
            if (camera == null) {
                return;
            }
            // Preview stops once a picture is taken. It is restarted only on decode failure here,
            // or later by Cancel.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        MyTag.logError("照片解码失败");
                        cam.startPreview();
                        return;
                    }
                    picture = upright(bitmap);
                    photo.setImageBitmap(picture);
                    photo.setVisibility(VISIBLE);
                    showType(true);
                }
            });
        }

        @Override
        public void recordShort(long time) {
            releaseRecorder();
            deleteVideo();
            MyTag.logMe("录像时间过短:" + time);
        }

        @Override
        public void recordStart() {
            // Without the audio permission, no recorder or file is created. The later recordEnd or
            // recordShort then finds no recorder to stop.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                if (errorLisenter != null) {
                    errorLisenter.AudioPermissionError();
                }
                return;
            }
            if (camera == null) {
                return;
            }
            // For example, <cache dir>/video_1700000000000.mp4.
            videoPath = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
            try {
                // MediaRecorder can only use the camera after this process unlocks it.
                // releaseRecorder locks it again.
                camera.unlock();
                recorder = new MediaRecorder();
                recorder.setCamera(camera);
                // MediaRecorder needs this order: sources, then output format, then encoders and
                // file, then prepare, then start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                // The orientation is stored as a hint in the MP4, computed the same way as photo
                // rotation.
                recorder.setOrientationHint(rotation(cameraInfo()));
                recorder.setOutputFile(videoPath);
                recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException e) {
                MyTag.logError("录像启动失败", e);
                // Any failure while setting up the recorder goes through recordError, which
                // discards the file and reopens the camera.
                recordError();
            }
        }

        @Override
        public void recordEnd(long time) {
            if (recorder == null) {
                return;
            }
            releaseRecorder();
            // Stopping the preview leaves the last frame on screen while Cancel and Confirm are
            // shown.
            camera.stopPreview();
            showType(true);
        }

        @Override
        public void recordZoom(float distance) {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                // Zoom is taken from the total drag, not added up. For example, 130 px up gives
                // step 3 and 600 px gives 15, both capped at getMaxZoom(). A downward drag gives a
                // negative value and is set to 0.
                int step = (int) (distance / 40);
                parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), step)));
                camera.setParameters(parameters);
            }
        }

        @Override
        public void recordError() {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            deleteVideo();
            closeCamera();
            openCamera();
        }
    };

    private final TypeLisenter typeLisenter = new TypeLisenter() {
        @Override
        public void cancel() {
            deleteVideo();
            picture = null;
            photo.setVisibility(GONE);
            showType(false);
            if (camera != null) {
                camera.startPreview();
            }
        }

        @Override
        public void confirm() {
            if (jCameraLisenter == null) {
                return;
            }
            if (picture != null) {
                jCameraLisenter.captureSuccess(picture);
            } else if (videoPath != null) {
                jCameraLisenter.recordSuccess(videoPath);
            }
        }
    };

    private final ReturnLisenter returnLisenter = new ReturnLisenter() {
        @Override
        public void onReturn() {
            if (jCameraLisenter != null) {
                jCameraLisenter.quit();
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera opened before the surface existed, its preview starts here.
        surfaceReady = true;
        try {
            startPreview();
        } catch (IOException e) {
            MyTag.logError("相机预览失败", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the x and y accelerometer values are used.
        sensorAngle = AngleUtil.getSensorAngle(event.values[0], event.values[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
