/*
 * Shows short toasts with the t_toast layout through one static Toast, TextView and View that both
 * show overloads share. A call is dropped when its message matches the last one, ignoring case,
 * within 2000 ms of that one being shown; a different message cancels the current toast and shows
 * at once. For example, "Saved" at 0 ms shows, "saved" at 1500 ms is dropped and "saved" at 2100
 * ms shows. An exception resets toast to null, so the next call inflates the view again.
 */
package cn.selbelia.wedo.gd.function;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;

/**
 * 重写Toast显示，相同提示两秒内不重复显示。静态的Toast和视图用应用的Context，不持有Activity
 */
public class WedoToast {
	private static Toast toast;
	private static TextView tView;
	private static View view;
	private static String lastMsg = "";
	private static long lastShowTime = 0;

	public static void show(Activity ctx, String msg) {
		try {
			if (toast == null) {
				// The Activity's ll_toast only supplies layout parameters for inflation; the view
				// is not attached to it.
				view = LayoutInflater.from(ctx.getApplicationContext())
						.inflate(R.layout.t_toast, (ViewGroup) ctx.findViewById(R.id.ll_toast), false);
				tView = (TextView) view.findViewById(R.id.tv_toast);
				tView.setText(msg);
				toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.setView(view);
				toast.show();
				lastMsg = msg;
				lastShowTime = System.currentTimeMillis();
			} else {
				if (!lastMsg.equalsIgnoreCase(msg)
						|| System.currentTimeMillis() - lastShowTime >= 2000) {
					// The old toast is cancelled before a new one is made, so a new message
					// replaces the current one instead of queueing behind it.
					toast.cancel();
					tView.setText(msg);
					lastMsg = msg;
					toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();
					lastShowTime = System.currentTimeMillis() ;
				}
			}
		} catch (Exception e) {
			toast = null;
			e.printStackTrace();
			MyTag.logError("Toast显示异常", e);
		}
	}

	/**
	 * The first toast is made with the same layout, inflated through the Context, and shows at once;
	 * later calls follow the same two-second rule.
	 */
	public static void show(Context ctx, String msg) {
		try {
			if (toast == null) {
				view = LayoutInflater.from(ctx.getApplicationContext()).inflate(R.layout.t_toast, null);
				tView = (TextView) view.findViewById(R.id.tv_toast);
			}
			if (toast == null || !lastMsg.equalsIgnoreCase(msg)
					|| System.currentTimeMillis() - lastShowTime >= 2000) {
				if (toast != null) {
					toast.cancel();
				}
				tView.setText(msg);
				lastMsg = msg;
				toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.setView(view);
				toast.show();
				lastShowTime = System.currentTimeMillis() ;
			}
		} catch (Exception e) {
			toast = null;
			e.printStackTrace();
		}
	}
}
