/*
 * Registers MyReceiveBroadCast listeners for a single action and sends broadcasts that only this
 * app's package receives. Both register methods build the receiver with a thread flag, put the one
 * action in an IntentFilter and go through registerLocal, returning the receiver that the caller
 * must keep to unregister it. The payload overload of send packs its arguments as string extras
 * under "len" and "d0", "d1" and so on.
 */
package cn.selbelia.wedointerfacelayer.tools.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * 对广播静态封送类
 * 
 */
public class MyBroadCast {

	private static final String TAG = "MyBroadCast";

	/**
	 * 在主线程中的注册方式
	 * 
	 * @param context
	 *            上下文
	 * @param receiver
	 *            广播处理器，必须已经创建
	 * @param action
	 *            注册广播的频道，必须先约定好
	 * @return 注册的广播收听实例，可以通过这个实例，反注册广播
	 */
	public static MyReceiveBroadCast registerInMain(Context context,
			MyReceiveBroadCast.I_Receiver receiver, String action) {
		MyReceiveBroadCast tmpReceiver;
		// true makes onReceive run the callback on the main thread.
		tmpReceiver = new MyReceiveBroadCast(context, receiver, true);
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		registerLocal(context, tmpReceiver, filter);
		return tmpReceiver;
	}

	/**
	 * 在非主线程的注册方式
	 * 
	 * @param context
	 *            上下文
	 * @param receiver
	 *            广播处理器，必须已经创建
	 * @param action
	 *            注册广播的频道，必须先约定好
	 * @return 注册的广播收听实例，可以通过这个实例，反注册广播
	 */
	public static MyReceiveBroadCast registerInThread(Context context,
			MyReceiveBroadCast.I_Receiver receiver, String action) {
		MyReceiveBroadCast tmpReceiver;
		// false makes onReceive hand each callback to the receiver's thread pool.
		tmpReceiver = new MyReceiveBroadCast(context, receiver, false);
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		registerLocal(context, tmpReceiver, filter);
		return tmpReceiver;
	}

	private static void registerLocal(Context context,
			MyReceiveBroadCast receiver, IntentFilter filter) {
		// From API 33 on, the receiver is registered as not exported, so broadcasts from other
		// apps don't reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 发送广播（不带封送参数）
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            频道
	 */
	public static void send(Context context, String action) {
		Log.i(TAG, " ");
		Log.i(TAG, "发送广播,频道：" + action);
		Intent i = new Intent();
		i.setAction(action);
		// setPackage keeps delivery inside this app.
		i.setPackage(context.getPackageName());
		context.sendBroadcast(i);
	}

	/**
	 * 发送广播(带KV参数)
	 * 
	 * @param context
	 *            上下文
	 * @param action
	 *            频道
	 * @param data
	 *            K/V对
	 */
	public static void send(Context context, String action, Object... data) {

		Intent intent = new Intent();
		// "len" tells a receiver how many "d" keys to read. Each value goes through
		// String.valueOf, so null arrives as "null". Example: send(ctx, a, 5, "x") puts len=2,
		// d0="5", d1="x".
		intent.putExtra("len", data.length);
		for (int i = 0; i < data.length; i++) {
			intent.putExtra("d" + i, String.valueOf(data[i]));
		}

		intent.setAction(action);
		intent.setPackage(context.getPackageName());
		Log.i(TAG, " ");
		Log.i(TAG, "发送广播,频道：" + action + "  长度：" + data.length);
		// getExtras is not null here, because "len" is put even when data is empty.
		Log.i(TAG, "发送广播内容:" + intent.getExtras().toString());
		context.sendBroadcast(intent);
	}
}
