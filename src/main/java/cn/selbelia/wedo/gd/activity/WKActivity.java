/*
 * Host activity that shows a start fragment and a web fragment, then chooses between automatic
 * login and the login fragment from saved credentials. It starts BackService when created and
 * stops it when destroyed, and it listens on the service's broadcast channel for login-related
 * actions that bring up the login fragment in the fl_other container. selectPic and takephoto open
 * the gallery or camera; results are scaled and Base64-encoded on a shared thread pool, then
 * handed to WebFragment together with a file name. Notification taps arrive through onNewIntent
 * with a tag that LocalFunction handles.
 */
package cn.selbelia.wedo.gd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.LocalFunction;
import cn.selbelia.wedo.gd.function.LoginFragment;
import cn.selbelia.wedo.gd.function.StartFragment;
import cn.selbelia.wedo.gd.function.WKFunction;
import cn.selbelia.wedo.gd.function.WKInterface;
import cn.selbelia.wedo.gd.function.WebFragment;
import cn.selbelia.wedo.gd.function.WedoToast;
import cn.selbelia.wedo.gd.tools.WKContral;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.tools.WedoIOUtils;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyReceiveBroadCast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.util.TextUtils;

public class WKActivity extends Activity {
    /**
     * backbroad is registered in setBroad and unregistered in onDestroy; broadCast is unregistered
     * only when it is non-null.
     */
    private MyReceiveBroadCast broadCast, backbroad;
    private WKFunction mLoginFragment, mStartFragment;
    /**
     * Set in the constructor and cleared in onDestroy, so getInstance returns null after
     * destruction; the photo task uses it for Glide.
     */
    private static WKActivity mWKActivity;
    /**
     * Static cached pool shared by all instances; it creates threads as needed for photo decoding
     * and reuses idle ones.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    public static WKActivity getInstance() {
        return mWKActivity;
    }

    public WKActivity() {
        mWKActivity = this;
    }

    public void toCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
    }

    /**
     * true brings up the login fragment and logs the web layer out; false only hides fl_other,
     * leaving any login fragment attached.
     */
    public void showLogin(boolean isshow) {
        if (isshow) {
            tologin();
            fl_other.setVisibility(View.VISIBLE);
            WKContral.Web.logout();
        } else {
            fl_other.setVisibility(View.GONE);
        }
    }

    /**
     * Request code used by takephoto and by selectPic when called with it; onActivityResult
     * handles no other code.
     */
    public static final int SELECTPIC_TOWEB = 1;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECTPIC_TOWEB:
                    // Runs on the pool because Glide's get() blocks until the image is decoded and
                    // scaled to fit within 1000 by 1000 pixels.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 未指定输出位置的拍照只回传缩略图(extra "data")，没有uri
                                Bitmap bitmap = data.getData() == null ? data.getParcelableExtra("data") : Glide.with(WKActivity.getInstance()).load(data.getData())
                                        .asBitmap()
                                        .override(1000, 1000)
                                        .fitCenter()
                                        .into(1000, 1000)
                                        .get();
                                final String picdata = WedoIOUtils.bitmapToBase64(bitmap);
                                Uri uri = data.getData();
                                String[] proj = {MediaStore.Images.Media.DATA};
                                // For a gallery uri the MediaStore DATA column gives the file
                                // path; with no cursor or no such column the index stays -1 and
                                // the path null.
                                Cursor actualimagecursor = uri == null ? null : managedQuery(uri, proj, null, null, null);
                                int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA);
                                if (actual_image_column_index >= 0) {
                                    actualimagecursor.moveToFirst();
                                }
                                String img_path = actual_image_column_index < 0 ? null : actualimagecursor
                                        .getString(actual_image_column_index);
                                // 没有文件路径时(文档提供者、拍照缩略图)按uri末段或拍照时间命名
                                if (img_path == null) {
                                    img_path = uri == null ? "IMG_" + System.currentTimeMillis() + ".jpg" : uri.getLastPathSegment();
                                }
                                // Keeps the text after the last slash, e.g. /sdcard/DCIM/a.jpg
                                // gives a.jpg; a name with no slash stays whole.
                                final String imgname = img_path.substring(img_path.lastIndexOf("/") + 1);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The web layer receives the name and the Base64 data
                                        // joined by three underscores, as in a.jpg___<base64>.
                                        WebFragment.getInstance().sendPic(imgname + "___" + picdata);
                                    }
                                });

                            } catch (InterruptedException | ExecutionException e) {
                                // Only interruption and decode failures from Glide are caught
                                // here; they are printed and nothing is sent.
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    }

    @ViewInject(R.id.fl_other)
    private FrameLayout fl_other;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status and navigation flags exist from KitKat on and are added before
        // the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        // Remote WebView debugging is turned on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        setContentView(R.layout.a_wk);
        // Injection fills fl_other from the inflated layout, so it must follow setContentView.
        ViewUtils.inject(this);
        // Starting BackService leads to its onCreate, which sets the static instance the delayed
        // version check below depends on.
        startService(new Intent(this, BackService.class));
        // 重建时(如进程恢复)系统已恢复原有的Fragment，不再重复添加
        if (savedInstanceState == null) {
            mStartFragment = new StartFragment();
            mStartFragment.functionRun(this, R.id.fl_other);
            new WebFragment().functionRun(this, R.id.fl_webfragment);
        }
        setToWhere();
        setBroad();
       // Runs 5 seconds later and needs BackService.getInstance() to be non-null by then.
       new Handler(getMainLooper()).postDelayed(new Runnable() {
           @Override
           public void run() {
               BackService.getInstance().api.checkVersion(mWKActivity);
           }
       },5000);
    }

    private void tologin() {
        fl_other.setVisibility(View.VISIBLE);

        // The login fragment is created once per activity; later calls only make the container
        // visible again.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            mLoginFragment.functionRun(this, R.id.fl_other);
        }
    }

    private void setBroad() {
        // Uses the channel BackService announces on, so servicerun broadcasts also arrive here and
        // fall to default; d0 must be present, since a switch on a null String throws.
        backbroad = MyBroadCast.registerInMain(this,
                new MyReceiveBroadCast.I_Receiver() {

                    @Override
                    public void onReceiver(Context context, Intent intent) {
                        switch (intent.getStringExtra("d0")) {
                            case "cn.selbelia.wedo.gd.wkaction.back.logintimeout"://自动登录超时
                                WedoToast.show(WKActivity.this,
                                        "自动登陆失败，请检查网络。");
                                tologin();
                                break;
                            case "cn.selbelia.wedo.gd.wkaction.back.login0":
                                tologin();
                                break;
                            case "cn.selbelia.wedo.gd.wkaction.back.registered0":

                                break;
                            case "cn.selbelia.wedo.gd.wkaction.back.menu0":

                                break;
                            case "cn.selbelia.wedo.gd.wkaction.back.menu1":
                                // Makes sure the login fragment exists, then hides its container.
                                tologin();
                                showLogin(false);
                                break;
                            default:
                                break;
                        }

                    }
                }, "cn.selbelia.wedo.gd.action.backservice");
    }

    private void setToWhere() {
        final String user = WKSharedPreferences.getInstance(this).login
                .getLastuser();
        final String psw = WKSharedPreferences.getInstance(this).login
                .getLastPSW();
        boolean needlogin = !WKSharedPreferences.getInstance(this).login
                .getAutoLogin();

        // A missing user name or password, or auto-login turned off, brings up the login fragment
        // after 2 seconds.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(psw) || needlogin) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    tologin();

                }
            }, 2000);
        } else {
            final long nowtime = System.currentTimeMillis();
            final Timer timer = new Timer();
            // Polls every 100 ms on the Timer thread, from time zero, until WKInterface.isReady,
            // then logs in and cancels; if readiness comes at 1.2 s, login fires on about the
            // thirteenth tick. After more than 5 seconds without readiness it shows a toast and
            // the login fragment on the UI thread.
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            if (WKInterface.isReady) {
                                WKContral.Web.login(user, psw);
                                timer.cancel();
                            } else {
                                if (System.currentTimeMillis() - nowtime >
                                        5 * 1000) {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            WedoToast.show(WKActivity.this,
                                                    "连接服务器超时,请检查服务器设置!");
                                            tologin();
                                        }
                                    });
                                    timer.cancel();
                                }
                            }
                        }
                    }, 0, 100);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWKActivity = null;
        if (broadCast != null) {
            broadCast.unregisterReceiver();
        }
        backbroad.unregisterReceiver();
        // Destroying the activity also stops BackService, which closes its socket in its own
        // onDestroy.
        stopService(new Intent(this, BackService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean v = true;
        // The first back press goes to the web layer and is consumed; repeats from a held key and
        // all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            WKContral.Web.back();
        } else {
            v = super.onKeyDown(keyCode, event);
        }
        return v;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Notification taps from BackService carry a tag extra; intents without one are ignored.
        String tag = intent.getStringExtra("tag");
        if (tag != null) {
            LocalFunction.doLocal(this, tag);
        }
    }

    /**
     * Plain holder for a tag, two title texts, two click handlers and two visibility flags, with
     * no behavior of its own.
     */
    class LastTitle {
        public String tag, lefttitle, righttitle;
        public View.OnClickListener left, right;
        public boolean showleft, showright;
    }

    public void selectPic(int type) {
        // type becomes the request code, so a result is processed only when type is
        // SELECTPIC_TOWEB.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);// 打开系统相册
        intent.setType("image/*");
        startActivityForResult(intent, type);
    }

    public void takephoto() {
        // Uses the same request code as the gallery pick; onActivityResult tells them apart by
        // whether the result carries a uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, SELECTPIC_TOWEB);
    }
}
