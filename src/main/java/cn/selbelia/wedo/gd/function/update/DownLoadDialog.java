/*
 * Downloads an APK with xUtils HttpUtils while a progress dialog shows a percentage and a bar,
 * then opens the system installer if the file passes a package and signature check. download shows
 * the dialog first, which runs onCreate and binds the views that progress updates write to.
 * Download callbacks store the latest byte counts in fields and post a runnable to the main
 * looper, which applies them through update(int, int). On success the dialog closes and
 * isSameSignedPackage decides whether update(String) starts the installer.
 */
package cn.selbelia.wedo.gd.function.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.WedoToast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

/**
 * 进度dialog
 */
public class DownLoadDialog extends ProgressDialog {
	// 资源声明
	private Context context;
	private View view;
	private TextView mTextView;
	private SeekBar bar;
	// 功能变量
	private String TAG = "DownLoadDialog";
	private String apkname;

	public DownLoadDialog(Context context) {
		super(context);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.dialog_download,
				null);
	}

	/**
	 * 开始下载
	 */
	public void download(String path_url, String path_sd, String filename) {
		// Calling show() here runs onCreate, so mTextView and bar exist before any onLoading
		// update is posted.
		show();
		final Handler handler = new Handler(context.getMainLooper());
		HttpUtils httpUtils = new HttpUtils();
		Log.d(TAG, "准备下载:" + path_sd + filename);
		// 文件夹判断
		File file = new File(path_sd);
		// Missing folders are created. The target is path_sd + apkname joined without a separator,
		// so path_sd must end with one.
		if (!file.exists()) {
			file.mkdirs();
		}
		// A null name, or one without the .apk suffix, is replaced by a fixed default name.
		if (filename != null && filename.endsWith(".apk"))
			apkname = filename;
		else
			apkname = "安装包.apk";
		httpUtils.download(path_url, path_sd + apkname,
				new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e(TAG, "下载失败 ");
						Log.e(TAG, msg);
						WedoToast.show(context, "下载失败!" + msg);
						DownLoadDialog.this.cancel();
					}

					// onLoading writes these and the posted update runnable reads them, so each
					// run shows the latest values rather than those current when it was posted.
					private int incurrent;
					private int intotal;

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d(TAG, "进度：" + current + "/" + total);
						intotal = (int) total;
						incurrent = (int) current;
						handler.post(update);
					}

					Runnable update = new Runnable() {

						@Override
						public void run() {
							DownLoadDialog.this.update(incurrent, intotal);
						}
					};

					@Override
					public void onStart() {
						Log.d(TAG, "开始下载");
						WedoToast.show(context, "开始下载");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Log.d(TAG, "下载成功");
						WedoToast.show(context, "下载成功!");
						// The signature check and the installer launch run on the main thread,
						// through the same handler as the progress updates.
						handler.post(new Runnable() {
							@Override
							public void run() {
								DownLoadDialog.this.cancel();
								if (isSameSignedPackage(path_sd + apkname)) {
									DownLoadDialog.this.update(path_sd + apkname);
								} else {
									Log.e(TAG, "安装包签名与当前应用不一致");
									WedoToast.show(context, "安装包校验失败!");
								}
							}
						});
					}
				});
	}

	/**
	 * 判断安装包是否与当前应用包名相同且签名一致
	 */
	private boolean isSameSignedPackage(String path) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path,
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// True only when the archive parses, carries at least one signature, declares this
			// app's package name, and has a signature array equal, element by element and in
			// order, to the installed one; NameNotFoundException gives false.
			return archive != null && archive.signatures != null
					&& archive.signatures.length > 0
					&& context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void initView() {
		mTextView = (TextView) view.findViewById(R.id.tv_download);
		bar = (SeekBar) view.findViewById(R.id.pb_download);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before content is set, which is why it comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		// Binds views from the layout inflated in the constructor, after setContentView has
		// attached it.
		initView();
	}

	/**
	 * 更新当前进度/总进度
	 * 
	 * @param now
	 * @param all
	 */
	public void update(int now, int all) {
		// 设置当前百分比
		mTextView.setText(Math.round((1f * now / all) * 100) + " %");
		// The bar's maximum follows the total, so progress is counted in bytes; for now 512 and
		// all 2048 the text reads "25 %".
		if (bar.getMax() != all) {
			bar.setMax(all);
		}
		bar.setProgress(now);
	}

	/**
	 * 安装给定路径的APK文件
	 * 
	 * @param path
	 */
	private void update(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
