/*
 * Exercises the bridge between the WebView page and WKActivity. Each test starts the app, sends a
 * numbered command with its argument through App.page, then checks what the app did. Most checks
 * use the last script it evaluated on the page; others use toasts, saved preferences, started
 * intents or visible views. Commands covered include login state, version and server address, the
 * loading dialog, picture picking, cache clearing, dialing and exit, and further tests drive the
 * login form, auto-login, local functions, the back key and swipes. The logout test runs
 * PlatformStandIn on App.PORT, and stopPlatform shuts it afterwards.
 */
package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.LocalFunction;
import cn.selbelia.wedo.gd.function.WKInterface;
import cn.selbelia.wedo.gd.function.WebFragment;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;
import standin.PlatformStandIn;

/** The page in the WebView and what it asks of the app through WeDoMainInterface. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageTest {
    /**
     * Only the logout test starts a platform; the field is null elsewhere, which is why
     * stopPlatform checks it.
     */
    private PlatformStandIn platform;

    @After
    public void stopPlatform() throws InterruptedException {
        if (platform != null) {
            platform.stop();
        }
    }

    /**
     * The login form appears only after the splash, so the clock is run 2000 ms before the
     * activity is returned.
     */
    private WKActivity loginScreen() {
        WKActivity activity = App.start();
        App.idleFor(2000);
        return activity;
    }

    @Test
    public void loginSendsEscapedCredentialsThenReloads() {
        WKActivity activity = loginScreen();
        ((EditText) activity.findViewById(R.id.et_user)).setText("ann");
        ((EditText) activity.findViewById(R.id.et_password)).setText("p'w");
        // The password's quote reaches the script escaped as p\'w, so it cannot end the JavaScript
        // string early; the raw value is what gets saved.
        activity.findViewById(R.id.btn_login).performClick();
        App.idle();
        assertEquals("ann", App.prefs().login.getLastuser());
        assertEquals("p'w", App.prefs().login.getLastPSW());
        assertEquals("applogin('ann','p\\'w')", App.lastJs(activity));
        // The reload comes after a delay: none right after idling, then one after another 1000 ms.
        assertEquals(0, shadowOf(App.web(activity)).getReloadInvocations());
        App.idleFor(1000);
        assertEquals(1, shadowOf(App.web(activity)).getReloadInvocations());
    }

    private void savedLogin() {
        // Clears stored state, then saves a user, a password and the auto-login flag, so the next
        // start tries to log in by itself.
        App.reset();
        App.prefs().login.setLastuser("ann");
        App.prefs().login.setLastPSW("pw");
        App.prefs().login.setAutoLogin(true);
    }

    @Test
    public void autoLoginWaitsForReadyPage() {
        savedLogin();
        WKActivity activity = App.start();
        // With auto-login on, nothing is sent until the page reports ready through command -1. The
        // login script then follows, and the login form is never shown.
        assertNull(App.lastJs(activity));
        App.page(activity, -1, "");
        App.waitFor(() -> "applogin('ann','pw')".equals(App.lastJs(activity)));
        assertNull(activity.findViewById(R.id.et_user));
    }

    @Test
    public void autoLoginTimesOutToLoginScreen() {
        savedLogin();
        WKActivity activity = App.start();
        // With no ready page, the wait ends on the login form with a server-timeout toast, and no
        // login script runs.
        App.waitFor(() -> activity.findViewById(R.id.et_user) != null);
        assertEquals("连接服务器超时,请检查服务器设置!", ShadowToast.getTextOfLatestToast());
        assertNull(App.lastJs(activity));
    }

    @Test
    public void versionToastAndServerAddress() {
        WKActivity activity = App.start();
        App.page(activity, 2, "");
        App.idle();
        // Command 2 answers with the version as vsion=1.0, spelled as the page expects. Command 3
        // shows its argument as a toast, and command 4 answers with the server address as JSON
        // under web.
        assertEquals("sendData('vsion=1.0')", App.lastJs(activity));
        App.page(activity, 3, "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        App.page(activity, 4, "");
        App.idle();
        assertEquals("sendData('ips={\"web\":\"http://localhost:18080\"}')", App.lastJs(activity));

        // Command 5 takes a JSON object with a web URL, stores it both in preferences and in
        // WedoAPI, and shows the login overlay; the bare string web is refused.
        App.page(activity, 5, "{\"web\":\"http://localhost:9393\"}");
        assertEquals("http://localhost:9393", App.prefs().path.getAPIPath());
        assertEquals("http://localhost:9393", WedoAPI.getPATH());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_other).getVisibility());
        assertNotNull(activity.findViewById(R.id.et_user));
        // a malformed address changes nothing
        App.page(activity, 5, "web");
        assertEquals("http://localhost:9393", WedoAPI.getPATH());
    }

    @Test
    public void loadingDialogShowsTextAndCloses() {
        WKActivity activity = App.start();
        App.page(activity, 6, "正在查询");
        // Commands 6 and 7 show LoadingDialogFragment with their argument as its text, and command
        // 8 removes it. The text is set after the dialog appears, hence the wait.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("LoadingDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        App.waitFor(() -> "正在查询".equals(((TextView) dialog.getView().findViewById(R.id.tv_loading)).getText().toString()));
        App.page(activity, 8, "");
        assertNull(activity.getFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        // shown again, it shows the text sent with it
        App.page(activity, 7, "数据提交中");
        App.waitFor(() -> "数据提交中".equals(((TextView) dialog.getView().findViewById(R.id.tv_loading)).getText().toString()));
        // closed with the back key, it shows again
        dialog.getDialog().cancel();
        // After the cancel, the test keeps checking the fragment object it found first, so the app
        // reuses one LoadingDialogFragment instance across closing and showing.
        App.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        App.page(activity, 6, "正在查询");
        assertTrue(dialog.getDialog().isShowing());
        // closed while the app is in the background, it shows again when the app is back
        App.controller.pause().stop().saveInstanceState(new Bundle());
        App.page(activity, 8, "");
        App.controller.restart().resume();
        App.page(activity, 6, "正在查询");
        assertTrue(dialog.getDialog().isShowing());
        // the activity recreated (a process restore), the page still closes the restored dialog
        App.idleFor(6000);
        App.controller.recreate();
        App.idle();
        // The recreated activity is a new object with the dialog restored by tag, and command 8
        // sent to it must remove that restored copy.
        WKActivity again = App.controller.get();
        assertTrue(((DialogFragment) again.getFragmentManager().findFragmentByTag("LoadingDialogFragment")).getDialog().isShowing());
        App.page(again, 8, "");
        assertNull(again.getFragmentManager().findFragmentByTag("LoadingDialogFragment"));
    }

    /** A picture from the gallery, served by a content provider. */
    public static class Gallery extends ContentProvider {
        static File picture;
        static String path = "/sdcard/DCIM/tower.jpg";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri is ignored: every uri opens the same picture file.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPictureReachesPage() throws IOException {
        WKActivity activity = App.start();
        Gallery.picture = File.createTempFile("tower", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registered under gallery.test, the authority of the content uris returned as pick
        // results below.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");

        // Command 10 starts a GET_CONTENT pick for images. The returned uri is read through the
        // provider and sent as picbase64:, with the file name taken from the DATA path (tower.jpg)
        // before the encoded data.
        App.page(activity, 10, "");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/7")));
        App.waitFor(() -> App.lastJs(activity) != null);
        String js = App.lastJs(activity);
        // The {100,} count only checks that a real amount of data follows the name; the 40x30 JPEG
        // encodes to more than that.
        assertTrue(js, js.matches("sendData\\('picbase64:tower\\.jpg___[A-Za-z0-9+/=]{100,}'\\)"));

        // a provider with no file path: the picture goes by the uri's last segment
        Gallery.path = null;
        App.page(activity, 10, "");
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/8")));
        App.waitFor(() -> App.lastJs(activity).startsWith("sendData('picbase64:8___"));

        // a photo the camera hands back only as a thumbnail, with no uri
        activity.takephoto();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        App.waitFor(() -> App.lastJs(activity).matches("sendData\\('picbase64:IMG_\\d+\\.jpg___[A-Za-z0-9+/=]{100,}'\\)"));
    }

    @Test
    public void clearsCacheAndDials() throws IOException {
        WKActivity activity = App.start();
        // A file inside cacheDir/webviewCache; command 11 must delete the whole directory, not
        // just empty it.
        File cache = new File(activity.getCacheDir(), "webviewCache/page");
        cache.getParentFile().mkdirs();
        cache.createNewFile();
        App.page(activity, 11, "");
        assertFalse(cache.getParentFile().exists());

        // Command 12 opens the dialer with tel: plus the argument. ACTION_DIAL only fills in the
        // number and places no call.
        App.page(activity, 12, "10086");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void logoutShowsLoginAndReachesServer() throws Exception {
        // Logout reports to the server, and the test's last wait counts the logout calls the
        // platform received.
        platform = new PlatformStandIn(App.PORT, new File("target"));
        platform.start();
        savedLogin();
        WKActivity activity = App.start();
        // The page becomes ready, then command 18 marks the login as done, which hides the overlay
        // fl_other after 500 ms.
        App.page(activity, -1, "");
        App.page(activity, 18, "");
        App.idleFor(500);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_other).getVisibility());

        // Command 16 logs out: the ready flag drops, the login overlay returns, auto-login is
        // turned off and the saved password is emptied. The server call is waited for rather than
        // asserted at once.
        App.page(activity, 16, "");
        assertFalse(WKInterface.isReady);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_other).getVisibility());
        assertNotNull(activity.findViewById(R.id.et_user));
        assertFalse(App.prefs().login.getAutoLogin());
        assertEquals("", App.prefs().login.getLastPSW());
        App.waitFor(() -> platform.loggedOut.size() == 1);
    }

    @Test
    public void loginSucceededHidesOverlay() {
        WKActivity activity = loginScreen();
        App.page(activity, 18, "");
        // Command 18 sets auto-login at once but hides the overlay only after a delay: it is still
        // visible now and gone after 500 ms.
        assertTrue(App.prefs().login.getAutoLogin());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_other).getVisibility());
        App.idleFor(500);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_other).getVisibility());
    }

    @Test
    public void exitFinishesApp() {
        WKActivity activity = App.start();
        // READY is set to 1 so the test can see command 0 put it back to 0.
        WebFragment.setREADY(1);
        SecurityManager none = System.getSecurityManager();
        // System.exit becomes a SecurityException carrying the status, so the JVM running the
        // tests survives. checkPermission is left empty so that restoring the previous manager in
        // finally is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            App.page(activity, 0, "");
            // Reaching here means command 0 returned without calling exit.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // Command 0 finishes the activity and resets READY before it calls exit; the exception
        // stops only what would follow the exit call.
        assertTrue(activity.isFinishing());
        assertEquals(0, WebFragment.getREADY());
    }

    @Test
    public void localFunctionJumpsToPage() {
        WKActivity activity = App.start();
        // doLocal turns a known function name into a jump to its .jsp page, while an unknown name
        // only shows a not-open toast.
        LocalFunction.doLocal(activity, "workorder");
        App.idle();
        assertEquals("jump('/workorder.jsp')", App.lastJs(activity));
        LocalFunction.doLocal(activity, "nothing");
        assertEquals("该功能未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAndSwipes() {
        WKActivity activity = App.start();
        // Back is not handled natively but is passed to the page as sendData('back').
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.idle();
        assertEquals("sendData('back')", App.lastJs(activity));

        List<String> touches = new ArrayList<>();
        // Swipes arrive as broadcasts on the touch action, with the direction appended and carried
        // in extra d0; the receiver collects them in order.
        MyBroadCast.registerInMain(activity, (Context c, Intent i) -> touches.add(i.getStringExtra("d0")),
                "cn.selbelia.wedo.gd.action.touch");
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // A left-to-right swipe across the screen gives .right and the reverse gives .left. The
        // 10-pixel move below sends nothing.
        swipe(activity, 10, width - 10);
        swipe(activity, width - 10, 10);
        // too short to count
        swipe(activity, 10, 20);
        App.idle();
        assertEquals(List.of("cn.selbelia.wedo.gd.action.touch.right", "cn.selbelia.wedo.gd.action.touch.left"), touches);
    }

    /**
     * Down and up share one timestamp and y = 100, so only x changes and the gesture is purely
     * horizontal and instant.
     */
    private static void swipe(WKActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        View web = App.web(activity);
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
