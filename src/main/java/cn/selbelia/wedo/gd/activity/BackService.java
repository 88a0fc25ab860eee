/*
 * Fetches a websocket address from the server, connects to it, registers the last logged-in user
 * and turns pushed messages into system notifications that open WKActivity with a tag. The static
 * instance set in onCreate lets other classes reach the service and its API helper, and the socket
 * callbacks read preferences through it, so startEventsCheck needs onCreate to have run first.
 * Each new instance broadcasts a fresh id, and any instance that hears a different id stops
 * itself. The socket address is shared through Temp's LINK value, which getLink fills
 * asynchronously while the connect thread polls it.
 */
package cn.selbelia.wedo.gd.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.WebFragment;
import cn.selbelia.wedo.gd.function.update.UpDateAPK;
import cn.selbelia.wedo.gd.tools.Temp;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.http.bean.ApiCallBack;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;
import cn.selbelia.wedointerfacelayer.http.bean.WedoRespon;
import cn.selbelia.wedointerfacelayer.socket.SocketClient;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyReceiveBroadCast;

import com.alibaba.fastjson.JSONObject;

import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;

public class BackService extends Service {
    /**
     * Codes matched against the Func field of incoming JSON in dealMsg; there only
     * Func_Announce.Func (2) leads to any action.
     */
    private static final int Func_Commit = 4;
    private static final int Func_Lighting = 10;
    private static final int Func_Push = 1;
    private static final int Func_Query = 3;
    /**
     * Set in onCreate and returned by getInstance, so it is null until the service has been
     * created.
     */
    private static BackService mBackService;
    private SocketClient client;
    public API api;
    private MyReceiveBroadCast broad;
    /**
     * Creation time in milliseconds, used as this instance's identity in the servicerun broadcast;
     * two instances share it only if created in the same millisecond.
     */
    private final String id;
    private Func_Announce announce;

    public BackService() {
        announce = new Func_Announce();
        id = System.currentTimeMillis() + "";
    }

    public void getLink() {
        WedoAPI.getLink(WebFragment.getCookie(), new ApiCallBack() {
            @Override
            public void jsCallback(WedoRespon<JSONObject> respon) {
                if (respon.getSuccess()) {
                    JSONObject temp = respon.getData().getJSONObject("data");
                    Temp.setLINK("ws://" + temp.getString("SocketIP") + ":" + temp.getString("SocketPort"));
                }
            }
        });
    }

    public static BackService getInstance() {
        return mBackService;
    }

    public void startEventsCheck() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Clearing LINK first forces a fresh lookup on every call instead of reusing the
                // address of an earlier connection.
                Temp.setLINK("");
                // Starts a new request every 3 seconds until some callback has stored a non-empty
                // link, so several requests can be in flight; an interrupt only cuts the sleep
                // short and the loop keeps going.
                while (Temp.getLINK() == null || Temp.getLINK().length() == 0) {
                    try {
                        getLink();
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                MyTag.logMe("开始接受推送!" + Temp.getLINK());
                try {
                    // Closing the earlier socket keeps repeated calls from leaving two connections
                    // that deliver the same pushes.
                    if (client != null) {
                        client.close();
                    }
                    client = new SocketClient(Temp.getLINK());
                    client.setListener(new SocketClient.I_MessageListener() {

                        @Override
                        public void onOpen(ServerHandshake handshake) {
                            // Registers twice on each open: a JSON message with Func 0, Cmd 1, the
                            // last user name as Data and the current time as serial number, then
                            // the semicolon form registEventListener;user, matching the two
                            // formats onMessage accepts.
                            MyTag.logMe("onOpen  " + handshake);
                            JSONObject data = new JSONObject();
                            data.put("Func", Func_Common.Func);
                            data.put("Cmd", Func_Common.C_Regist);//注册用
                            data.put("Data", WKSharedPreferences.getInstance(mBackService).login
                                    .getLastuser());
                            data.put("Code", System.currentTimeMillis());//流水号
                            client.send(data.toJSONString());
                            MyTag.logMe("注册信息已经发送:" + data.toJSONString());
                            client.send("registEventListener;" + WKSharedPreferences.getInstance(mBackService).login
                                    .getLastuser());
                            MyTag.logMe("旧注册信息已经发送:" + "registEventListener;" + WKSharedPreferences.getInstance(mBackService).login
                                    .getLastuser());
                        }

                        @Override
                        public void onMessage(String msg) {
                            MyTag.logMe("onMessage  " + msg);
                            try {
                                // JSON is tried first; a parse failure or any exception thrown
                                // while dispatching falls through to the plain-text handling
                                // below.
                                JSONObject message = JSONObject.parseObject(msg);
                                dealMsg(message);
                            } catch (Exception e) {
                                MyTag.logError(e);
                                try {
                                    // Plain-text pushes must split into exactly two parts and the
                                    // second becomes the notification text, so a;Pump stopped
                                    // shows Pump stopped while a;b;c is only logged.
                                    String[] data = msg.split(";");
                                    if (data.length == 2) {
                                        // The notification id is a random number from 0 to 999, so
                                        // two alerts can get the same id, in which case the later
                                        // one replaces the earlier.
                                        sendMessage("事件告警:", "告警通知", data[1], (int) (Math.random() * 1000), getString(R
                                                .string.events));
                                    } else {
                                        MyTag.logError("不是收到事件:" + msg);
                                    }
                                } catch (Exception es) {
                                    MyTag.logError(es);
                                }
                            }
                        }

                        private void dealMsg(JSONObject message) {
                            // getIntValue yields 0 when Func is absent, which matches no case and
                            // ends in default.
                            switch (message.getIntValue("Func")) {
                                case Func_Commit:
                                    break;
                                case Func_Query:
                                    break;
                                case Func_Push:
                                    break;
                                case Func_Announce.Func:
                                    announce.dealMsg(message);
                                    break;
                                case Func_Lighting:

                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onMessage(ByteBuffer blob) {
                            MyTag.logMe("onMessagebf  " + blob);
                        }

                        @Override
                        public void onError(Exception ex) {
                            MyTag.logMe("onError  " + ex);
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            MyTag.logMe("onClose  " + code + "  " + reason + "  " + remote);
                        }
                    });
                    client.connect();
                } catch (UnknownHostException e) {
                    // A bad host or malformed address is only printed and the thread ends without
                    // a socket; no retry is made here, and onError and onClose only log.
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Sends action on the backservice channel as the d0 extra, the value WKActivity's receiver
     * switches on.
     */
    private void broadMe(String action) {
        MyBroadCast.send(mBackService, "cn.selbelia.wedo.gd.action.backservice", action);
    }

    private void checkPhoneID() {
        // Runs only while no id is stored: it joins the current time, device id and SIM serial
        // with dashes, as in <millis>-<device id>-<SIM serial>. If a telephony call throws,
        // nothing is stored and the next onStartCommand tries again.
        if (TextUtils.isEmpty(WKSharedPreferences.getInstance(mBackService).getPhoneID())) {
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String DEVICE_ID = tm.getDeviceId();
                String SimSerialNumber = tm.getSimSerialNumber();
                String id = System.currentTimeMillis() + "-" + DEVICE_ID + "-" +
                        SimSerialNumber;
                WKSharedPreferences.getInstance(mBackService).setPhoneId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取执行结果 等查询 推送需要的Activity pendingintent 类
     *
     * @param flags
     * @param tag
     * @return
     */
    public PendingIntent getDefalutIntent(int flags, String tag) {
        // WKActivity.onNewIntent reads this tag extra and passes it to LocalFunction.doLocal. The
        // request code is tag.hashCode(), so each tag has its own PendingIntent, and with
        // FLAG_UPDATE_CURRENT notifications that share a tag share one.
        Intent intent = new Intent(mBackService, WKActivity.class);
        intent.putExtra("tag", tag);
        PendingIntent pendingIntent = PendingIntent.getActivity(mBackService, tag.hashCode(), intent, flags);
        return pendingIntent;
    }

    /**
     * 用来判断服务是否运行.
     *
     * @param mContext
     * @param serviceName 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most the first 40 running services and needs the fully qualified class name,
        // e.g. cn.selbelia.wedo.gd.activity.BackService; an empty list returns false.
        List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(40);
        if (myList.size() > 0) {
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
            return isWork;
        } else {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        MyTag.logMe("BackService:onBind");
        // Returning null means clients cannot bind; the service is reached through startService
        // and the static instance.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance must be set before the steps below, because the broadcast and the
        // receiver registration pass mBackService as their context.
        mBackService = this;
        // Announces this instance's id; the receiver registered next stops this service whenever a
        // servicerun announcement carries a different id, so a newer instance announcing itself
        // shuts this one down. Every broadcast on this channel must carry a d0 extra, since equals
        // is called on it directly.
        MyBroadCast.send(mBackService, "cn.selbelia.wedo.gd.action.backservice",
                "cn.selbelia.wedo.gd.wkaction.back.servicerun", id);
        api = new API();
        broad = MyBroadCast.registerInMain(mBackService,
                new MyReceiveBroadCast.I_Receiver() {

                    @Override
                    public void onReceiver(Context context, Intent intent) {

                        if ((intent.getStringExtra("d0")).equals("cn.selbelia.wedo.gd.wkaction.back.servicerun")) {
                            if (!intent.getStringExtra("d1").equals(id)) {
                                stopSelf();
                            }
                        }
                    }
                }, "cn.selbelia.wedo.gd.action.backservice");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the id receiver and closes the socket if one was opened.
        broad.unregisterReceiver();
        if (client != null) {
            client.close();
        }
        MyTag.logMe("BackService:onDestroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkPhoneID();
        MyTag.logMe("BackService:onStartCommand");
        // START_REDELIVER_INTENT makes the system restart the service after it is killed and
        // deliver the last intent again, which reruns checkPhoneID.
        return Service.START_REDELIVER_INTENT;
    }

    private class Func_Announce {
        private static final int Func = 2;

        private static final int C_Event = 0;
        private static final int C_Broad = 1;
        private static final int C_NewTicket = 2;

        private void dealMsg(JSONObject message) {
            // Data arrives as a JSON string inside the message and is parsed a second time; for
            // the two handled commands it must hold Title and Content.
            JSONObject data = JSONObject.parseObject(message.getString("Data"));
            // C_Event opens the events tag and C_NewTicket the workorder tag; C_Broad and unknown
            // commands do nothing.
            switch (message.getIntValue("Cmd")) {
                case C_Event:
                    sendMessage(data.getString("Title"), "点击查看新事件", data.getString("Content"), (int) (Math
                            .random() * 1000), getString(R.string.events));
                    break;
                case C_NewTicket:
                    sendMessage(data.getString("Title"), "点击查看工单", data.getString("Content"), (int) (Math
                            .random() * 1000), getString(R.string.workorder));
                    break;
                default:
                    break;
            }
        }
    }//end Func_Announce

    /**
     * 命令码
     */
    private static class Func_Common {
        /**
         * Func and Cmd values of the registration message sent in onOpen, Func 0 with C_Regist 1.
         */
        private static final int Func = 0;
        /**
         * 心跳，待定
         */
        private static final int C_HeartBeat = 0;
        /**
         * 注册标识码
         */
        private static final int C_Regist = 1;
    }

    /**
     * Posts a high-priority, auto-cancelling notification with default sound, vibration and lights
     * that opens WKActivity with tag. The id parameter hides the instance id field in this method,
     * and notify with an id already on screen replaces that notification.
     */
    public void sendMessage(String title, String ticker, String msg, int id, String tag) {
        MyTag.logError("事件告警:" + id + "    " + msg);
        NotificationManager mNotificationManager = (NotificationManager) mBackService
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mBackService);

        mBuilder.setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(getDefalutIntent(
                        PendingIntent.FLAG_UPDATE_CURRENT, tag))
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
                .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.applogo);

        Notification notification = mBuilder.build();
        mNotificationManager.notify(id, notification);
    }

    /**
     * Helper reached through BackService.getInstance().api; WKActivity calls checkVersion on it
     * after startup.
     */
    public class API {
        public void checkVersion(Activity activity) {
            new UpDateAPK().functionRun(activity, 0);
        }

        public void getLink() {
            WedoAPI.getLink(WebFragment.getCookie(), new ApiCallBack() {
                @Override
                public void jsCallback(WedoRespon<JSONObject> respon) {
                    if (respon.getSuccess()) {
                        JSONObject temp = respon.getData().getJSONObject("data");
                        Temp.setLINK("ws://" + temp.getString("SocketIP") + ":" + temp.getString("SocketPort"));
                    }
                }
            });
        }

        public void getMacRealValue(String data, ApiCallBack callback) {
            // Passes whatever LINK holds at call time, which is empty right after startEventsCheck
            // begins and until a getLink callback succeeds.
            WedoAPI.getMacRealValue(data, Temp.getLINK(),WebFragment.getCookie(), callback);
        }
    }
}
