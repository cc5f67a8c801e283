/*
 * Checks the server for a newer app version and, if the user agrees, downloads the package, checks
 * its signing and hands it to the system installer. The constructor queues a version command
 * through the Controller, and the reply comes back on msgHandler, which compares version numbers
 * and may open the update dialog. Accepting starts a worker thread running downFile, which streams
 * the file to external storage and posts start, progress and completion codes to the same handler.
 * The handler shows the progress dialog, moves the bar and, on completion, compares the archive's
 * signatures with the installed app's before launching the installer. The fields downloadCount,
 * file and isStop are shared between the worker thread and the handler.
 */
package com.sydedex.office.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.response.VersionResponseBean;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

/**
 * app自升级
 * 
 */
public class AppUpdate {
	private Context context;
	private String FileName;
	private int fileSize;
	/**
	 * Message codes posted by the download thread through sendMsg; the version reply arrives under
	 * Constant.VERSION instead.
	 */
	private int DOWN_START = 1;
	private int DOWN_POSITION = 2;
	private int DOWN_COMPLETE = 3;
	private int Down_ERROR = 4;
	private ProgressBar progressBar;

	/**
	 * Only downFile raises this, always by 10 at a time, and nothing sets it back to zero.
	 */
	private int downloadCount;// 已下载的百分比
	private File file;
	private AlertDialog alertDialog;
	/**
	 * Set by the dialog's cancel button and read by the download loop, which stops at its next
	 * read.
	 */
	private boolean isStop = false;

	public AppUpdate(Context context) {
		this.context = context;
		addCmd();
	}

	private void addCmd() {
		// A version request goes out only when the network check passes; otherwise the user sees a
		// toast and no update check happens.
		if (Util.CheckNetwork(context)) {
			Command cmd = new Command(Constant.VERSION, msgHandler);
			cmd._param = "1";
			cmd._isWaiting = false;
			Controller.getInstance().addCommand(cmd);
		} else {
			Toast toast = Toast.makeText(context, "网络未连接，请检查网络",
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            下载地址
	 * @param path
	 *            文件保存路径
	 * @throws IOException
	 */
	public void downFile(String url, String path, String fileName)
			throws IOException {
		if (fileName != null && !fileName.equals("")) {
			FileName = fileName;
		} else {
			// With no name given, the last URL path segment is used, so "host/app/x.apk" gives
			// "x.apk"; either value is replaced by a timestamped name before any file is written.
			FileName = url.substring(url.lastIndexOf("/") + 1);
		}

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}

		URL Url = new URL(url);
		URLConnection conn = Url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();

		this.fileSize = conn.getContentLength();// 根据响应获取文件大小

		// An unknown length (-1) or zero aborts before any file is made or any message is sent, so
		// no dialog appears.
		if (this.fileSize <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}

		if (is == null) {
			sendMsg(Down_ERROR);
			throw new RuntimeException("无法获取文件");
		}

		// The current time in milliseconds makes each download's name differ, so the delete below
		// matters only if a name repeats.
		FileName = "statistics" + System.currentTimeMillis() + ".apk";

		file = new File(path + "/" + FileName);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

		// 把数据存入路径+文件名
		FileOutputStream FOS = new FileOutputStream(file);
		byte buf[] = new byte[1024];

		// 写入到文件中
		int downLoadFilePosition = 0;
		int numread;
		// DOWN_START is queued before any DOWN_POSITION, and the handler processes messages in
		// order, so the dialog and progressBar exist before the first progress update.
		sendMsg(DOWN_START);

		while ((numread = is.read(buf)) != -1 && !isStop) {
			FOS.write(buf, 0, numread);
			downLoadFilePosition += numread;

			int itemLength = this.fileSize / 10;

			// Fires when more than one tenth has arrived beyond the last reported step: for
			// fileSize 10000, itemLength is 1000, so the first step fires past 1000 bytes (count
			// 10) and the next past 2000. At most one step is reported per read.
			if (itemLength < downLoadFilePosition
					- downloadCount / 10 * itemLength) {// 控制刷新进度条的幅度
				downloadCount += 10;
				sendMsg(DOWN_POSITION);
			}
		}

		// A cancelled download skips DOWN_COMPLETE, so no signature check or install follows; the
		// cancel button has already closed the dialog.
		if (!isStop) {
			sendMsg(DOWN_COMPLETE);
		}

		try {
			is.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Called from the DOWN_START branch of msgHandler, so the dialog is built on the handler's
	 * thread; the cancel button only sets isStop.
	 */
	public void downProgress() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_progress, null);
		alertDialog = new AlertDialog.Builder(context).setTitle("下载进度").setView(view)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						isStop = true;
					}
				}).show();

		progressBar = (ProgressBar) view.findViewById(R.id.progress_id);
	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		msgHandler.sendMessage(msg);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * this AppUpdate; it handles both the controller's version reply and the download codes.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.VERSION) {
				Command cmd = (Command) msg.obj;
				// Only 200 counts as success; any other value shows _resData as the error text.
				if (cmd._isSuccess == 200) {
					if (cmd._resData != null) {
						VersionResponseBean versionBean = (VersionResponseBean) cmd._resData;
						String ver = versionBean.getVersion();
						if (!TextUtils.isEmpty(ver)) {// 返回了版本号
							// Versions are compared by removing the dots and parsing the rest as
							// one integer: server "1.2.1" gives 121 against installed "1.2.0"
							// giving 120, so the dialog opens. This matches version order only
							// when both strings have the same number of digits.
							int verInt = Integer.parseInt(ver.replace(".", ""));
							int systemVersion = Integer
									.parseInt(SystemUtils
											.getSystemVersonName(context)
											.replace(".", ""));
							if (verInt > systemVersion) {
								updateDialog(versionBean.getAppUrl());
							}
						}
					} else {
						Toast toast = Toast.makeText(context,
								"获取版本信息失败:服务器返回应答数据为空", Toast.LENGTH_LONG);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(context,
							"取版本信息失败:" + cmd._resData, Toast.LENGTH_LONG);
					toast.show();
				}
			} else if (msg.what == DOWN_START) {// 显示下载进度框
				downProgress();
				progressBar.setProgress(0);
				progressBar.invalidate();
			} else if (msg.what == DOWN_POSITION) {
				if (null != alertDialog) {
					progressBar.setProgress(downloadCount);
					progressBar.invalidate();
				}
			} else if (msg.what == DOWN_COMPLETE) {
				// The downloaded file is checked before install; on a mismatch it is deleted and
				// only an error toast is shown.
				alertDialog.dismiss();
				if (!isSignedLikeInstalledApp(file)) {
					file.delete();
					Toast errorToast = Toast.makeText(context, "下载出错",
							Toast.LENGTH_LONG);
					errorToast.show();
					return;
				}
				Toast toast = Toast.makeText(context, "下载完成",
						Toast.LENGTH_LONG);
				toast.show();
				// ACTION_VIEW with the package-archive MIME type hands the file to the system's
				// package installer.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			} else if (msg.what == Down_ERROR) {
				Toast toast = Toast.makeText(context, "下载出错",
						Toast.LENGTH_LONG);
				toast.show();
				alertDialog.dismiss();
			}
		}
	};

	/**
	 * Returns true only when the archive parses, carries at least one signature, has the running
	 * app's package name, and its signature set equals the installed app's. Comparing as sets
	 * ignores order and duplicates; a failed lookup gives false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		if (apk == null || !apk.exists()) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * "Update now" starts the download in the background; "Not now" just closes the dialog.
	 */
	public void updateDialog(final String downUrl) {
		new AlertDialog.Builder(context)
				.setTitle("温馨提示")
				.setMessage("新版发布，敬请更新")
				.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadFile(downUrl);
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();
	}

	private void downloadFile(final String url) {
		// When external storage is not mounted, nothing happens and the user gets no message.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// A null name lets downFile derive one from the URL; an IOException is
						// only printed, and no error message reaches the handler.
						downFile(url, Environment.getExternalStorageDirectory()
								.getAbsolutePath(), null);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
}
