/*
 * Copies a bundled asset byte for byte onto storage and returns whether the copy went through.
 * Both methods open the asset through the Context's AssetManager and write it in 1024-byte chunks
 * under the same name. importDB writes under DBHelper.DB_PATH, where DBHelper.open looks for it.
 * importVFile writes into a directory the caller gives.
 */
package com.sydedex.office.db;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBFileImporter {
	/**
	 * Used only for getAssets(), which runs outside the try, so a null context throws instead of
	 * returning false.
	 */
	private Context mContext = null;
	
	public DBFileImporter(Context context){
		mContext = context;
	}
	/**
	 * 复制数据文件
	 * @param fileName
	 */
	public boolean importDB(String fileName){
		boolean isSuccess = true;
		final AssetManager assets = mContext.getAssets();
		BufferedInputStream bis = null;
		FileOutputStream fileOutputStream = null;
		byte[] bt = new byte[1024];
        try {
        	// The boolean from mkdirs is ignored; a directory that cannot be made shows up as an
        	// IOException from the FileOutputStream below.
        	new File(DBHelper.DB_PATH).mkdirs();
        	File tempFile = new File(DBHelper.DB_PATH + "/" + fileName);
        	// Opening the output creates or truncates the file first, so if the asset then fails
        	// to open, an empty file stays behind and false is returned.
        	fileOutputStream = new FileOutputStream(tempFile);
        	InputStream ins = assets.open(fileName);// 通过输入流目标文件
        	bis = new BufferedInputStream(ins);
        	int len = 0;
        	// Only the len bytes actually read are written, so a final partial chunk is not
        	// padded.
        	while ((len = bis.read(bt)) != -1)
        		fileOutputStream.write(bt, 0, len);
        	fileOutputStream.flush();
        } catch (IOException e) {
            isSuccess = false;
        } finally {
        	try {
        		if (bis != null)
        			bis.close();
        	} catch (IOException e) {
        	}
        	// Errors while closing are swallowed and do not turn the result to false.
        	try {
        		if (fileOutputStream != null)
        			fileOutputStream.close();
        	} catch (IOException e) {
        	}
        }
		return isSuccess;
	}
	
	/**
	 * 复制数据文件
	 * @param fileName
	 */
	public boolean importVFile(String fileName,String vPath){
		boolean isSuccess = true;
		final AssetManager assets = mContext.getAssets();
		BufferedInputStream bis = null;
		FileOutputStream fileOutputStream = null;
		byte[] bt = new byte[1024];
        try {
        	new File(DBHelper.DB_PATH).mkdirs();
        	File tempFile = new File(vPath + "/" + fileName);
        	fileOutputStream = new FileOutputStream(tempFile);
        	InputStream ins = assets.open(fileName);// 通过输入流目标文件
        	bis = new BufferedInputStream(ins);
        	int len = 0;
        	while ((len = bis.read(bt)) != -1)
        		fileOutputStream.write(bt, 0, len);
        	fileOutputStream.flush();
        } catch (IOException e) {
            isSuccess = false;
        } finally {
        	try {
        		if (bis != null)
        			bis.close();
        	} catch (IOException e) {
        	}
        	try {
        		if (fileOutputStream != null)
        			fileOutputStream.close();
        	} catch (IOException e) {
        	}
        }
		return isSuccess;
	}
}
