/*
 * Asks whether to install a newer version, showing the current and new version names with update
 * and skip buttons. askUpdate stores the download URL, folder and file name before showing the
 * dialog, and the update button passes them to a new DownLoadDialog.
 */
package cn.selbelia.wedo.gd.function.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.selbelia.wedo.gd.dianluban.R;

/**
 * 询问是否更新dialog
 */
public class UpDateDialog extends ProgressDialog implements View.OnClickListener {
	// 资源声明
	private View view;
	private Button btn_notupdate, btn_update;
	private TextView tv_version_new, tv_version_now;
	// 变量声明
	private String url;
	private String path;
	private String name;
	private String nowvs;
	private String newvs;

	public UpDateDialog(Context context) {
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_update,
				null);
	}

	/**
	 * The version strings are kept until onCreate writes them to the labels.
	 */
	public UpDateDialog(Context context, String nowvs, String newvs) {
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_update,
				null);
		this.nowvs = nowvs;
		this.newvs = newvs;
	}

	/**
	 * 开始询问是否升级-本方法调用一次
	 */
	public void askUpdate(String path_url, String path_sd, String filename) {
		// These must be set before show(), because the update button's click reads them.
		this.url = path_url;
		this.path = path_sd;
		this.name = filename;
		show();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		btn_notupdate.setOnClickListener(this);
		btn_update.setOnClickListener(this);
	}

	/**
	 * 获取组件
	 */
	private void initView() {
		tv_version_new = (TextView) view.findViewById(R.id.tv_version_new);
		tv_version_now = (TextView) view.findViewById(R.id.tv_version_now);
		btn_notupdate = (Button) view.findViewById(R.id.btn_notupdate);
		btn_update = (Button) view.findViewById(R.id.btn_update);
		tv_version_new.setText("最新版本："+newvs);
		tv_version_now.setText("当前版本:"+nowvs);
	}

	@Override
	public void onClick(View v) {
		// Only the update button starts a download; a click on either button dismisses this
		// dialog.
		if (v.getId() == R.id.btn_update) {
			new DownLoadDialog(getContext()).download(url, path, name);
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		initView();
		initListener();
	}
}
