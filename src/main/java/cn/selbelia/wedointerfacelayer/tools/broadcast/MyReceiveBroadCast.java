/*
 * Forwards each received broadcast to an I_Receiver, either on the main thread or on a pool
 * thread, as chosen by the flag from MyBroadCast. The context passed at construction is kept only
 * so the receiver can unregister itself.
 */
package cn.selbelia.wedointerfacelayer.tools.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.selbelia.wedointerfacelayer.http.bean.MyTag;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 封装了广播接收的类
 * 
 */
public class MyReceiveBroadCast extends BroadcastReceiver {
	/**
	 * 客户实现
	 * 
	 */
	public interface I_Receiver {
		void onReceiver(Context context, Intent intent);
	}

	private I_Receiver receiver;

	private boolean inMain;
	private final String TAG = "MyReceiveBroadCast";
	private Context context;

	/**
	 * One pool for each receiver; it makes threads as needed and reuses idle ones.
	 */
	private ExecutorService executorService = Executors.newCachedThreadPool();

	public MyReceiveBroadCast(Context context, I_Receiver receiver,
			boolean doinMain) {
		this.receiver = receiver;
		this.context = context;
		this.inMain = doinMain;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// 回调监听
		if (inMain) {
			// The callback runs directly only when the current thread's name is exactly "Main". On
			// any other thread, it is posted to the main looper instead.
			if (Thread.currentThread().getName().equals("Main")) {
				Log.d(TAG, "广播执行，线程:" + Thread.currentThread());
				this.receiver.onReceiver(context, intent);
			} else {
				// A posted callback runs after onReceive has returned.
				Handler mainHandler = new Handler(context.getMainLooper());
				mainHandler.post(new Runnable() {
					public void run() {
						// 运行在主线程
						Log.d(TAG, "广播执行，线程:" + Thread.currentThread());
						MyReceiveBroadCast.this.receiver.onReceiver(context,
								intent);
					}
				});
			}
		} else {
			// The callback runs on a pool thread after onReceive returns, so slow work there
			// doesn't hold up delivery.
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "广播执行，线程:" + Thread.currentThread());
					MyReceiveBroadCast.this.receiver.onReceiver(context, intent);
				}
			});
		}
	}

	/**
	 * 反注册监听
	 */
	public void unregisterReceiver() {
		if (this.context != null) {
			try {
				// If unregistering fails, for example when the receiver was already unregistered,
				// the error is logged and not thrown.
				this.context.unregisterReceiver(this);
			} catch (Exception e) {
				MyTag.logError("unregisterReceiver失败!", e);
				e.printStackTrace();
			}
		}
	}

}
