/*
 * Full-screen host for JCameraView, which it drives from its own onResume and onPause. A confirmed
 * photo is sent to WebFragment as one string: a generated file name, the "___" separator, then
 * Base64 JPEG. A confirmed video is read whole from the recorded file and sent as Base64. Every
 * outcome except a missing audio permission closes the activity.
 */
package cn.selbelia.wedo.gd.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.WebFragment;
import cn.selbelia.wedo.gd.function.WedoToast;
import cn.selbelia.wedo.gd.selfview.JCameraView;
import cn.selbelia.wedo.gd.selfview.listener.ErrorLisenter;
import cn.selbelia.wedo.gd.selfview.listener.JCameraLisenter;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;
import cn.selbelia.wedointerfacelayer.tools.WedoIOUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 拍照/录像，结果发给网页
 */
public class CameraActivity extends Activity {
    private JCameraView jCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        jCameraView.setJCameraLisenter(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // For example, a capture at millis 1700000000000 sends "IMG_1700000000000.jpg___"
                // followed by the Base64 data.
                String name = "IMG_" + System.currentTimeMillis() + ".jpg";
                WebFragment.getInstance().sendPic(name + "___" + WedoIOUtils.bitmapToBase64(bitmap));
                finish();
            }

            @Override
            public void recordSuccess(String url) {
                try {
                    // The whole video is loaded into memory before encoding, so its size is
                    // bounded by available heap.
                    byte[] video = Files.readAllBytes(new File(url).toPath());
                    WebFragment.getInstance().sendVideo(Base64.encodeToString(video, Base64.NO_WRAP));
                } catch (IOException e) {
                    MyTag.logError("视频读取失败", e);
                    WedoToast.show(CameraActivity.this, "视频读取失败");
                }
                // The activity closes whether or not the read succeeded. On failure the page
                // receives nothing.
                finish();
            }

            @Override
            public void quit() {
                finish();
            }
        });
        jCameraView.setErrorLisenter(new ErrorLisenter() {
            @Override
            public void onError() {
                WedoToast.show(CameraActivity.this, "相机打开失败");
                finish();
            }

            // The activity stays open here, so the user can still take photos.
            @Override
            public void AudioPermissionError() {
                WedoToast.show(CameraActivity.this, "没有录音权限");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle makes the view open the camera and start the orientation
        // sensor.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding the lifecycle makes the view release the recorder and the camera, so other
        // apps can use them while paused.
        jCameraView.onPause();
    }
}
