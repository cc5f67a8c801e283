/*
 * Reads a whole file into bytes and writes a string to a file, either appending to it or replacing
 * it. getFileData returns null when the file is missing and also when it is empty, so the result
 * alone cannot tell those cases apart. writeFileData creates the file first when it is absent; the
 * parent directory must already exist, or createNewFile throws. It returns false without writing
 * when the file is not writable.
 */
package com.sydedex.office.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class FileManager {
	private static String TAG = "FileManager";

	/**
	 * 读取文件内容
	 * 
	 * @param filepath
	 * @return
	 * @throws Exception
	 */
	public static byte[] getFileData(String filepath) throws Exception {
		byte[] inByte = null;
		File file = new File(filepath);
		if (file.exists()) {
			FileInputStream is = new FileInputStream(file);
			DataInputStream servletIn = new DataInputStream(is);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte bufferByte[] = new byte[256];
			int l = 0;
			// Copies in 256-byte chunks until read returns -1 at end of file.
			while ((l = servletIn.read(bufferByte)) > -1) {
				bout.write(bufferByte, 0, l);
				bout.flush();
			}
			inByte = bout.toByteArray();
			servletIn.close();

			bout.close();
			// An empty file is reported as null, the same as a missing one.
			if (inByte.length == 0)
				inByte = null;
		} else {
			Log.i(TAG, "------file is not exist---------");
		}
		return inByte;
	}

	/**
	 * 写文件内容
	 * 
	 * @param filepath
	 * @param iscontinue
	 *            true;连续写，false.重写
	 * @return
	 * @throws Exception
	 */
	public static boolean writeFileData(String filepath, String data,
			boolean iscontinue) throws Exception {
		boolean flag = false;
		File file = new File(filepath);
		if (!file.exists()) {
			file.createNewFile();
			Log.i(TAG, "------create new logfile---------");
		}
		if (file.canWrite()) {
			// With iscontinue true the stream appends; with false it truncates existing content.
			FileOutputStream fout = new FileOutputStream(file, iscontinue);
			// No charset is given, so the text is written in the platform default encoding.
			OutputStreamWriter osw = new OutputStreamWriter(fout);
			osw.write(data);
			osw.flush();
			osw.close();
			fout.close();
			flag=true;
		} else {
			Log.i(TAG, "------file is not can write---------");
		}
		return flag;
	}
}
