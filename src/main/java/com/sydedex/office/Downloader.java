/*
 * Downloads a URL on a background thread into a file on external storage and reports progress,
 * completion and errors to the caller's Handler as Message codes. downloadFile builds the worker
 * thread and starts it. downFile streams the body in 1 KB chunks and posts a step count at roughly
 * each percent of the content length. setPause and finish only flip flags, which the copy loop
 * polls between chunks.
 */
package com.sydedex.office;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
	private Handler handler;
	private String className = getClass().getSimpleName();
	private boolean DEBUG = true;
	// 下载位置
	public static int DOWN_POSITION = 2;
	// 下载完成
	public static int DOWN_COMPLETE = 3;
	// 下载出错
	public static int Down_ERROR = 4;

	private boolean pause = false;
	// 是否结束
	private boolean finished = false;

	// 保存下载的位置
	private long downLoadFilePosition;
	// 下载文件大小
	private int fileSize;
	private int downloadCount;
	public String FileName;

	private Thread thread;

	public Downloader(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Does nothing at all, and sends no message, when external storage is not mounted.
	 */
	public void downloadFile(final String url) {

		if (Environment.getExternalStorageState().equals(

				Environment.MEDIA_MOUNTED)) {

			thread = new Thread(new Runnable() {

				public void run() {

					try {

						downFile(url, Environment
								.getExternalStorageDirectory().getAbsolutePath(),
								null);

					} catch (IOException e) {

						e.printStackTrace();
						// Only IOException is reported to the Handler, as Down_ERROR with obj 0;
						// an interrupted sleep is just logged.
						sendMsg(Down_ERROR, 0);

					} catch (InterruptedException e) {

						e.printStackTrace();

					}

				}

			});

			start();

		}

	}

	/**
	 * 下载文件
	 * 
	 * @param urlStr
	 *            Web路径
	 * @param path
	 *            SDcard路径
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void downFile(String urlStr, String path, String name)
			throws IOException, InterruptedException {
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;
		File file = null;
		int startPosition = 0;
		// downloadFile always passes null here, so its files are named after the current epoch
		// milliseconds, such as "<millis>.apk".
		if (name == null || name.isEmpty()) {
			FileName = System.currentTimeMillis() + ".apk";

		} else {
			FileName = name;

		}
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setAllowUserInteraction(true);
		// The length is -1 when the server does not send one; the check below then closes
		// everything and throws, which downloadFile turns into Down_ERROR.
		fileSize = conn.getContentLength();
		Log.d("debug", "getContentLength:" + fileSize);
		inputStream = conn.getInputStream();
		file = new File(path + "/" + FileName);

		outputStream = new RandomAccessFile(file, "rw");
		outputStream.seek(startPosition);
		if (fileSize <= 0) {
			inputStream.close();
			outputStream.close();
			conn.disconnect();
			throw new IOException("无法获知文件大小 ");
		}
		if (inputStream == null) {
			sendMsg(Down_ERROR, 0);
			throw new RuntimeException("无法获取文件");
		}
		byte buf[] = new byte[1024];
		// 写入到文件中
		while (!finished) {

			// While paused, the loop re-checks the flag every 500 ms without reading, so the
			// connection stays open.
			while (pause) {
				Thread.sleep(500);

			}
			int numread = inputStream.read(buf);

			downLoadFilePosition = downLoadFilePosition + numread;

			if (numread == -1) {

				break;

			}
			outputStream.write(buf, 0, numread);
			// 计算百分比
			int size = fileSize / 100;
			if (size < downLoadFilePosition - downloadCount * size) {

				downloadCount++;
				sendMsg(DOWN_POSITION, downloadCount);
			}
			// Completion needs the position to equal the length exactly. The path is then sent as
			// DOWN_COMPLETE's obj; a stream that ends at -1 just breaks without that message.
			if (downLoadFilePosition == fileSize) {
				sendMsg(DOWN_COMPLETE, file.getPath());
				break;

			}

			// This 10 ms pause after every chunk caps throughput at roughly 100 KB per second.
			Thread.sleep(10);

		}

		inputStream.close();
		outputStream.close();
		conn.disconnect();

	}

	/**
	 * 开始下载
	 */

	public void start() {
		thread.start();
	}

	/**
	 * The message's obj is a step count, the file path, or 0, depending on messageID.
	 */
	private void sendMsg(int messageID, Object progress) {
		Message msg = new Message();
		msg.what = messageID;
		msg.obj = progress;
		handler.sendMessage(msg);
		if (DEBUG) {
			Log.e(className, "progress=" + progress);
		}

	}

	/**
	 * 
	 * @param pause
	 *            true为暂停 false为继续
	 */
	public void setPause(boolean pause) {
		this.pause = pause;
	}

	/**
	 * 结束线程
	 */
	public void finish() {
		// The loop sees this flag only at the top of its next iteration, after a pending read
		// returns.
		finished = true;
	}

}
