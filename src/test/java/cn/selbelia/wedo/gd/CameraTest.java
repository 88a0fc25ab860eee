/*
 * Drives the camera screen end to end under Robolectric. Setup sends command 17 from the page,
 * checks that this starts CameraActivity, and builds that activity from the captured intent. It
 * then fires the preview surface's created callbacks by hand. Two shadows play the device:
 * JpegCamera answers each takePicture with a small real JPEG, and FilmingRecorder writes VIDEO to
 * the recorder's output path once it stops. Tests press the capture button for a chosen time, find
 * the preview's controls by type and label, and read the last script the app ran on its page to
 * see what reached it.
 */
package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.selbelia.wedo.gd.activity.CameraActivity;
import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.selfview.CaptureButton;

/** The camera screen that the page opens with command 17. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraTest.JpegCamera.class, CameraTest.FilmingRecorder.class})
public class CameraTest {
    // Bytes FilmingRecorder writes as the recorded file. The video test expects exactly their
    // NO_WRAP Base64 in the page call, so changing them changes that expected string.
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /** The device's camera: a real JPEG for each picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera this shadow belongs to. It is handed back to the callback
         * so the app receives its own camera object.
         */
        @RealObject
        Camera camera;

        /**
         * Only the jpeg callback is called, synchronously inside takePicture; shutter and raw are
         * ignored, so a null jpeg callback would throw here.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF2E7D32);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compressed JPEG data begins with the JPEG start marker, which in Base64 gives the
            // /9j/ prefix that the picture test's pattern requires.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** The device's recorder: the video file is there once it stops. */
    @Implements(MediaRecorder.class)
    public static class FilmingRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // The file is written only after the recorder's own stop has run, so it exists exactly
            // when the app, having stopped recording, goes to read it.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(VIDEO);
            } catch (IOException e) {
                // A failed write fails the test at once, rather than letting the app run on
                // without a file.
                throw new AssertionError(e);
            }
        }
    }

    // Set fresh by openFromPage before each test: the page's activity, the camera screen it
    // started, and that screen's jcameraview container whose direct children child searches.
    private WKActivity app;
    private CameraActivity camera;
    private ViewGroup view;

    @Before
    public void openFromPage() {
        // One back-facing camera with orientation 90 is registered at id 0 before the screen
        // opens, so the app finds a camera when it asks for one.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Granted up front so that recording with sound is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app = App.start();
        App.page(app, 17, "");
        // The page's request appears only as a started intent, and the activity is built from that
        // same intent so it gets whatever extras the app put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        view = (ViewGroup) camera.findViewById(R.id.jcameraview);
        // Robolectric does not create the surface by itself, so every callback registered on the
        // holder is told surfaceCreated here, as a device would do once the preview appears.
        SurfaceView surface = (SurfaceView) child(SurfaceView.class, null);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    // Returns the first direct child of view that has the given type and, when text is given,
    // whose label equals it. The cast means text may only be passed with Button types. It searches
    // one level only, and throws instead of returning null, so a missing control fails with its
    // type and label in the message.
    private View child(Class<?> type, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (type.isInstance(child) && (text == null || text.equals(((Button) child).getText().toString()))) {
                return child;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    private void press(long holdMillis) {
        View button = child(CaptureButton.class, null);
        // Both events share the down time now; the up event's time is read after idling, so the
        // app measures the hold as holdMillis on the Robolectric clock.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        App.idleFor(holdMillis);
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Idles after the release so that any work posted on release has run before the caller
        // asserts.
        App.idle();
    }

    @Test
    public void tappedAndConfirmedPictureReachesPage() {
        // A 100 ms press counts as a tap and takes a picture, whose preview ImageView is then
        // shown.
        press(100);
        assertEquals(View.VISIBLE, child(ImageView.class, null).getVisibility());
        child(Button.class, "确定").performClick();
        App.idle();
        String js = App.lastJs(app);
        // The page gets picbase64:, then a name of IMG_, digits and .jpg, then three underscores
        // and the Base64 JPEG. The /9j/ start shows the data is the JPEG that JpegCamera produced.
        assertTrue(js, js.matches("sendData\\('picbase64:IMG_\\d+\\.jpg___/9j/[A-Za-z0-9+/=]+'\\)"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void cancelReturnsToPreview() {
        press(100);
        // While a picture awaits a decision the capture button is hidden. Cancel must bring it
        // back and hide the confirm button and the picture.
        assertEquals(View.GONE, child(CaptureButton.class, null).getVisibility());
        child(Button.class, "取消").performClick();
        assertEquals(View.VISIBLE, child(CaptureButton.class, null).getVisibility());
        assertEquals(View.GONE, child(Button.class, "确定").getVisibility());
        // the picture's view (the first ImageView) is hidden again
        assertEquals(View.GONE, child(ImageView.class, null).getVisibility());
        // A cancel sends nothing to the page and leaves the screen open.
        assertNull(App.lastJs(app));
        assertFalse(camera.isFinishing());
    }

    @Test
    public void heldVideoIsConfirmedToPageAndShortOneDropped() {
        press(1000);
        // under the minimum length: no result to confirm
        assertEquals(View.GONE, child(Button.class, "确定").getVisibility());
        // The short clip's file is not kept: the cache directory holds no .mp4 afterwards.
        assertEquals(0, camera.getCacheDir().listFiles((dir, name) -> name.endsWith(".mp4")).length);

        // A 3000 ms hold passes the limit, so the minimum length lies above 1000 ms and at most
        // 3000 ms as measured by press.
        press(3000);
        assertEquals(View.VISIBLE, child(Button.class, "确定").getVisibility());
        child(Button.class, "确定").performClick();
        App.idle();
        // The recorded file reaches the page whole, as Base64 without line breaks after
        // videobase64:. Unlike pictures, no file name comes before it.
        assertEquals("sendData('videobase64:" + Base64.encodeToString(VIDEO, Base64.NO_WRAP) + "')", App.lastJs(app));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void returnButtonFinishesScreen() {
        // Leaving through 返回 closes the screen and sends nothing to the page.
        child(Button.class, "返回").performClick();
        assertTrue(camera.isFinishing());
        assertNull(App.lastJs(app));
    }
}
