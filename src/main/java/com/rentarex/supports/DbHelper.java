package com.rentarex.supports;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Map;

/**
 * Each method opens its own DatabaseHelper and closes the database before returning. Map keys must
 * match column names.
 */
public class DbHelper {
	
	/**数据库名字**/
	public static final String DBNAME = "chidao";
	public static final String TABLE_USER = "user";
	public static final String TABLE_CONFIG = "config";
	public static final String TABLE_JIANCHA = "jiancha";
	public static final String TABLE_KAOQIN = "kaoqin";
	public static final String TABLE_ZUOYE = "zuoye";
	
	/**
	 * 插入数据
	 * @param context 上下文
	 * @param table 表名
	 * @param map 插入的数据
	 */
	public static void insert(Context context, String table, Map<String, ?> map){
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DBNAME);
		SQLiteDatabase sd = databaseHelper.getWritableDatabase();
		sd.insert(table, null, value(map));
		sd.close();
	}
	
	/**
	 * 更新数据
	 * @param context 上下文
	 * @param table 表名
	 * @param map 更新的数据
	 * @param wherecause 条件语句
	 * @param args 条件参数
	 */
	public static void update(Context context,String table,Map<String, ?> map, String wherecause, String[] args){
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DBNAME);
		SQLiteDatabase sd = databaseHelper.getWritableDatabase();
		sd.update(table, value(map), wherecause, args);
		sd.close();
	}

	/**
	 * 删除数据
	 * @param context 上下文
	 * @param table 表名
	 * @param wherecause 条件语句
	 * @param args 条件参数
	 */
	public static void delete(Context context,String table,String wherecause, String[] args){
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DBNAME);
		SQLiteDatabase sd = databaseHelper.getWritableDatabase();
		sd.delete(table, wherecause, args);
		sd.close();
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param table 表名
	 * @param colums 列名
	 * @param selection 条件
	 * @param selectionArgs 条件参数
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public static Cursor queryOne(Context context, String table, String[] colums, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DBNAME);
		SQLiteDatabase sd = databaseHelper.getWritableDatabase();
		Cursor cursor = sd.query(table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		// getCount() makes the cursor load its first window of rows before the database is closed
		// below. The caller must close the returned cursor.
		cursor.getCount();
		sd.close();
		return cursor;
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param table 表名
	 * @param colums 列名
	 * @param selection 条件
	 * @param selectionArgs 条件参数
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public static Cursor queryList(Context context, String table, String[] colums, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
		// The same query as queryOne, with getCount() before close. The caller must close
		// the returned cursor.
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DBNAME);
		SQLiteDatabase sd = databaseHelper.getWritableDatabase();
		Cursor cursor = sd.query(table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		cursor.getCount();
		sd.close();
		return cursor;
	}

	/**
	 * 把Map<String,Object>中的数据转换为ContentValues，以便存储到数据库中
	 * @param map：MAP参数
	 * @return
	 */
	private static ContentValues value(Map<String, ?> map){
		// A null value becomes SQL NULL. Values of any type not listed below, such as Date, are
		// left out of the row.
		Iterator<String> iterator = map.keySet().iterator();
		ContentValues values = new ContentValues();
		Object object;
		//遍历map，按值的类型放入对应的数据
		while(iterator.hasNext()){
			String key = iterator.next();
			object = map.get(key);
			if(object == null){
				values.putNull(key);
			}else if(object instanceof Boolean){
				values.put(key, (Boolean)object);
			}else if(object instanceof Byte){
				values.put(key, (Byte)object);
			}else if(object instanceof byte[]){
				values.put(key, (byte[])object);
			}else if(object instanceof Double){
				values.put(key, (Double)object);
			}else if(object instanceof Float){
				values.put(key, (Float)object);
			}else if(object instanceof Integer){
				values.put(key, (Integer)object);
			}else if(object instanceof Long){
				values.put(key, (Long)object);
			}else if(object instanceof Short){
				values.put(key, (Short)object);
			}else if(object instanceof String){
				values.put(key, (String)object);
			}
		}
		return values;
	}
}
