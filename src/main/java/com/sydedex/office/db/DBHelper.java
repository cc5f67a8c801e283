/*
 * Wraps a single SQLiteDatabase handle opened from a file under DB_PATH and forwards queries and
 * edits to it. Each data method checks isOpen first and, when no database is open, returns null or
 * -1, or does nothing, without touching SQLite. open therefore has to succeed first, and the file
 * must already exist, for example after DBFileImporter.importDB has copied it there.
 */
package com.sydedex.office.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * 数据文件文件帮助类
 *
 */
public class DBHelper {
    public static final int DB_OPEN_SUCESS = 1;
    public static final int DB_OPEN_FAIL = 0;
    public static final int DB_NOTEXIST = -1;
    public static final String PACKAGE_NAME = "com.sydedex.office";
    //数据库文件的存放地址
    public static final String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + PACKAGE_NAME;
 
	/**
	 * Null until open succeeds; shared by every data method and released by close.
	 */
	protected SQLiteDatabase sqLiteDatabase=null;
	
	public DBHelper(Context context)
	{
		
	}
	
	public int open(String dbName)
	{
	    int result = DB_OPEN_SUCESS;
	    // Because this check comes first, openOrCreateDatabase below never creates a file: a
	    // missing name yields DB_NOTEXIST (-1).
	    if( !isDatabaseExits(dbName)){
	        return DB_NOTEXIST;
	    }
		// If a database is already open, the handle is kept and DB_OPEN_SUCESS is returned, even
		// when dbName names a different file.
		if( !isOpen() )
		{
			//打开相关目录下的数据库文件
			try {
			    sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase( DB_PATH + "/" + dbName , null);
			    result = DB_OPEN_SUCESS;
			} catch (Exception e) {
                result = DB_OPEN_FAIL;
            }
		}
		return result;
	}

	public boolean isDatabaseExits(String databaseName){
	    File databaseFile = new File( DB_PATH + "/" + databaseName);
	    return databaseFile.exists();
	}
	
	public boolean isOpen()
	{
		return (null != sqLiteDatabase) ? sqLiteDatabase.isOpen() : false;
	}
	
	public void close()
	{
		if( isOpen() )
			sqLiteDatabase.close();
	}
	
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) throws Exception
	{
	    Cursor cursor = null;
		if( !isOpen() )
			return cursor;
		return sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy,String limit) throws Exception
	{
	    Cursor cursor = null;
		if( !isOpen() )
			return cursor;
		return sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,limit);
	}
	
	
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) throws Exception
	{
		if( !isOpen() )
			return -1;
		return sqLiteDatabase.update(table, values, whereClause, whereArgs);
	}
	
	
	public int delete(String table, String whereClause, String[] whereArgs) throws Exception {
		if( !isOpen() )
			return -1;
		return sqLiteDatabase.delete(table, whereClause, whereArgs);
	}
	
	
	/**
	 * 插入数据
	 */
	public long insert(String table, String nullColumnHack,ContentValues values)throws Exception
	{
		// The -1 returned when closed equals what SQLiteDatabase.insert returns for a failed
		// insert, so callers cannot tell the two apart.
		if( !isOpen() )
			return -1;
		return sqLiteDatabase.insert(table, nullColumnHack, values);
	}
	
	/**
	 * 执行sql语句
	 */
	public void execSQL(String sql)throws Exception{
		// When no database is open, the statement is dropped without any error.
		if( isOpen() )
			sqLiteDatabase.execSQL(sql);
	}
	
    /**
     * 执行sql语句
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) throws Exception{
        if( !isOpen() )
            return null;
        return sqLiteDatabase.rawQuery(sql, selectionArgs);
    }
	
	// 删除单个数据库文件
	public boolean deleteSingleDatabase(String databaseName) {
	    boolean isSuccess = true;
	    try {
	        File file = new File( DB_PATH , databaseName);
	        if (file.exists()) {
	            // The boolean from delete is not checked, so true comes back even if the file
	            // remains; false comes only from an exception.
	            file.delete();
	        }
        } catch (Exception e) {
            isSuccess = false;
        }
		
		return isSuccess;
	}
	
	// 删除所有的数据库文件
	private boolean deleteAllDB() {
	    boolean isSuccess = true;
	    try {
	        File file = new File( DB_PATH );
	        if (file.exists()) {
	            file.delete();
	        }
        } catch (Exception e) {
            isSuccess = false;
        }
		return isSuccess;
	}

}
