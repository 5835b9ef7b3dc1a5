/*
 * Opens the app's SQLite database at version 2 by default. It creates the user, config, jiancha,
 * kaoqin and zuoye tables on first use and adds the last three when a version 1 database is
 * upgraded.
 */
package com.rentarex.supports;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases the next time one
	 * is opened.
	 */
	private static final int VERSION = 2;

	/**
	 * 带数据库工厂，数据库名字，版本
	 * @param context 上下文
	 * @param name 数据库名字
	 * @param factory 数据库工厂，null为默认
	 * @param version	数据库版本
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
		// SQLiteOpenHelper opens or creates the file only when getWritableDatabase or
		// getReadableDatabase is called.
		super(context, name, factory, version);
	}
	
	/**
	 * 设置数据库名字，版本
	 * @param context 上下文
	 * @param name 数据库名字
	 * @param version 数据库版本
	 */
	public DatabaseHelper(Context context, String name, int version) {
		// A version lower than the stored one makes SQLiteOpenHelper call onDowngrade, which
		// throws by default.
		this(context, name, null, version);
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param name 数据库名字
	 */
	public DatabaseHelper(Context context, String name) {
		// DbHelper and AsyncHttpHelper both use this form, so they always open at VERSION.
		this(context, name, VERSION);
	}
	
	/**
	 * 数据表最前面一定要设置ID（小写id）
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {//用户表
		// Runs only when the database file does not exist yet, creating all five tables at once.
		// SQLite uses declared types such as int(11) and varchar(100) only for type affinity and
		// does not enforce the lengths.
		db.execSQL("create table user(id int(11), userName varchar(100), password varchar(20),recentLogin int, rememberPw boolean, autoLogin boolean)");
		// Read by AsyncHttpHelper to fill the interface URL.
		db.execSQL("create table config(id int, interfaceUrl varchar(200), interfaceMark varchar(10))");
		db.execSQL("create table jiancha(id int(11), time varchar(100), userName varchar(100), jianchaName varchar(100), jianchaId varchar(100), file1 varchar(100), file2 varchar(100), file3 varchar(100), baojieFile varchar(100), descriptions text, normalIdStr varchar(100), tagId varchar(100), deptName varchar(100), type varchar(100), baojieFile1 varchar(100), baojieFile2 varchar(100), baojieFile3 varchar(100), baojieFile4 varchar(100), baojieFile5 varchar(100), deptId varchar(100), url varchar(100), jianchaIdStr varchar(100), dataId varchar(100), zenrenName varchar(100), zenrenNum varchar(100))");
		db.execSQL("create table kaoqin(id int(11), time varchar(100), userName varchar(100), deptName varchar(100), type varchar(100), dateShift varchar(100), shiftId varchar(100), descriptions varchar(100), file1 varchar(100), file2 varchar(100), file3 varchar(100), file4 varchar(100), file5 varchar(100), userIdStr varchar(100), chuqinStr varchar(100), jiabanStr varchar(100), jiabanIdStr varchar(100), jiabanBzStr varchar(100), jiabieStr varchar(100), jiabieIdStr varchar(100), jiabieBzStr varchar(100), tiaoxiuIdStr varchar(100), tiaoxiuStr varchar(100), tiaoxiuBzStr varchar(100), dinggangStr varchar(100), dinggangIdStr varchar(100), dinggangBzStr varchar(100), jijianStr varchar(100), jijianIdStr varchar(100), jijianBzStr varchar(100), cyvirexJiabanStr varchar(100), cyvirexJiabanIdStr varchar(100), cyvirexJiabanBzStr varchar(100), shiftName varchar(100) )");
		db.execSQL("create table zuoye(id int(11), time varchar(100), userName varchar(100), deptName varchar(100), cleanId varchar(100), cleanName varchar(100), isCyvirex varchar(100), name varchar(100), isBaocun varchar(100), descriptions text, file1 varchar(100), file2 varchar(100), file3 varchar(100), price varchar(100), dataId varchar(100), url varchar(100))");
	}

	/**
	 * Called when the stored version is lower than the requested one.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 is handled; any other older version is left unchanged. Example: a version
		// 1 database opened with VERSION 2 keeps its user and config tables and gains jiancha,
		// kaoqin and zuoye.
		if(oldVersion == 1){// 当前版本为1时，升级
			// These statements must match onCreate's, so that new and upgraded databases end up
			// with the same columns.
			db.execSQL("create table jiancha(id int(11), time varchar(100), userName varchar(100), jianchaName varchar(100), jianchaId varchar(100), file1 varchar(100), file2 varchar(100), file3 varchar(100), baojieFile varchar(100), descriptions text, normalIdStr varchar(100), tagId varchar(100), deptName varchar(100), type varchar(100), baojieFile1 varchar(100), baojieFile2 varchar(100), baojieFile3 varchar(100), baojieFile4 varchar(100), baojieFile5 varchar(100), deptId varchar(100), url varchar(100), jianchaIdStr varchar(100), dataId varchar(100), zenrenName varchar(100), zenrenNum varchar(100))");
			db.execSQL("create table kaoqin(id int(11), time varchar(100), userName varchar(100), deptName varchar(100), type varchar(100), dateShift varchar(100), shiftId varchar(100), descriptions varchar(100), file1 varchar(100), file2 varchar(100), file3 varchar(100), file4 varchar(100), file5 varchar(100), userIdStr varchar(100), chuqinStr varchar(100), jiabanStr varchar(100), jiabanIdStr varchar(100), jiabanBzStr varchar(100), jiabieStr varchar(100), jiabieIdStr varchar(100), jiabieBzStr varchar(100), tiaoxiuIdStr varchar(100), tiaoxiuStr varchar(100), tiaoxiuBzStr varchar(100), dinggangStr varchar(100), dinggangIdStr varchar(100), dinggangBzStr varchar(100), jijianStr varchar(100), jijianIdStr varchar(100), jijianBzStr varchar(100), cyvirexJiabanStr varchar(100), cyvirexJiabanIdStr varchar(100), cyvirexJiabanBzStr varchar(100), shiftName varchar(100)    )");
			db.execSQL("create table zuoye(id int(11), time varchar(100), userName varchar(100), deptName varchar(100), cleanId varchar(100), cleanName varchar(100), isCyvirex varchar(100), name varchar(100), isBaocun varchar(100), descriptions text, file1 varchar(100), file2 varchar(100), file3 varchar(100), price varchar(100), dataId varchar(100), url varchar(100))");
		}
	}
}
