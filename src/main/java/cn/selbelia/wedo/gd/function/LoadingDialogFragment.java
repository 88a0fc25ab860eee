/*
 * Keeps one shared loading dialog whose message can be set before its view exists. The static
 * instance is set both by getInstance and by the constructor. showMe and show mark it shown,
 * onCreateView captures the text view, and dismiss and onCancel clear both. setText writes the
 * text at once when the view is present, or polls every 100 ms with a Timer until it is.
 */
package cn.selbelia.wedo.gd.function;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedointerfacelayer.http.bean.MyTag;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialogFragment extends DialogFragment {

	private final String TAG = LoadingDialogFragment.class.getSimpleName();
	private static LoadingDialogFragment mDialogFragment;
	private View view;
	private TextView mTextView;
	private boolean hasmsg = false;
	private Timer timer;
	/**
	 * Set to true by showMe, show and onCreateView, and to false by dismiss and onCancel; showMe,
	 * disMe and setText all depend on it.
	 */
	private boolean isshow = false;

	public static LoadingDialogFragment getInstance() {
		if (mDialogFragment == null) {
			mDialogFragment = new LoadingDialogFragment();
		}
		return mDialogFragment;
	}

	/**
	 * 系统重建(进程恢复)时创建的实例也成为共用实例，页面仍能关闭它
	 */
	public LoadingDialogFragment() {
		mDialogFragment = this;
	}

	public void disMe() {
		try {
			if (isshow) {
				dismiss();
				isshow = false;
			}
		} catch (Exception e) {
			MyTag.logError("LoadingDialog窗口关闭异常了");
		}
	}

	@Override
	public void dismiss() {
		// 页面在后台(状态已保存)时也要关掉，否则isshow一直为true
		super.dismissAllowingStateLoss();
		isshow = false;
		mTextView = null;
	}

	/**
	 * 返回键或点击外部关闭时不经过dismiss()
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		isshow = false;
		mTextView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.d_loading, container, false);
		isshow = true;
		mTextView = (TextView) view.findViewById(R.id.tv_loading);
		return view;
	}

	public void setText(String msg) {
		// An empty message, the literal "undefined", or any message sent while the dialog is not
		// shown is dropped.
		if (TextUtils.isEmpty(msg) || TextUtils.equals(msg, "undefined") || !isshow) {
			return;
		}
		// The view is not inflated yet, so any earlier poll is cancelled and only the latest
		// message waits; the task runs at once and then every 100 ms until the text view appears,
		// then posts the text to the view's thread and stops the timer.
		if (mTextView == null) {
			hasmsg = true;
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					if (hasmsg && mTextView != null) {
						mTextView.post(new Runnable() {

							@Override
							public void run() {
								mTextView.setText(msg);
							}
						});
						hasmsg = false;
						timer.cancel();
					}
				}
			}, 0, 100);

		} else {
			// Cancels a pending poll so an older queued message cannot overwrite this one later.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (hasmsg) {
				hasmsg = false;
			}
			mTextView.setText(msg);
		}

	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		isshow = true;
	}

	public void showMe(FragmentManager fragmentManager) {
		if (isshow) {
			MyTag.logMe("已存在diaog");
		} else {
			if (fragmentManager.isDestroyed()) {
				return;
			}
			// Set before show so that a second call arriving before onCreateView does not add a
			// second dialog.
			isshow = true;
			mDialogFragment.show(fragmentManager, TAG);
		}
	}
}
