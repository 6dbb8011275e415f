/*
 * Keeps cached order records in a private SQLite database file, in the table order_info keyed by
 * order_id. Each method opens the database by file name, runs one operation on it, and (apart from
 * queryAllOrders) closes it again. createTable must run before the other methods, which rely on
 * the table existing. Because it uses CREATE TABLE IF NOT EXISTS, it can be called repeatedly.
 */
package cn.welmefen.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welmefen.common.util.media.CacheOrderInfo;

import java.util.ArrayList;

public class OrderCacheDb{
	public static void createTable(Context context){
		SQLiteDatabase sqLiteDatabase=context.openOrCreateDatabase("commonsdk_cache_order_info.db", Context.MODE_PRIVATE, null);
		String sql="CREATE TABLE IF NOT EXISTS order_info( order_id text PRIMARY KEY , order_price text , order_cache_time text, last_query_time integer,query_count integer)";
		sqLiteDatabase.execSQL(sql);
		sqLiteDatabase.close();
	}
	public static void insertOrder(Context context, CacheOrderInfo info){
		LogUtil.logDebug(" ======> insertData");
		SQLiteDatabase sqLiteDatabase=context.openOrCreateDatabase("commonsdk_cache_order_info.db", Context.MODE_PRIVATE, null);
		sqLiteDatabase.beginTransaction();
		ContentValues contentValues=new ContentValues();
		contentValues.put("order_id", info.getOrderId());
		contentValues.put("order_price", info.getPrice());
		contentValues.put("order_cache_time", info.getOrderCacheTime());
		contentValues.put("last_query_time", info.getLastQueryTime());
		contentValues.put("query_count", info.getQueryCount());
		// order_id is the primary key, so inserting an id that already exists fails. insert() then
		// returns -1 instead of throwing, and the old row stays. The result is not checked here,
		// so existing orders go through updateOrder.
		sqLiteDatabase.insert("order_info",null,contentValues);
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
		sqLiteDatabase.close();
	}
	/**
	 * Returns every row, or an empty list when the table has none. Columns are found by name, and
	 * last_query_time and query_count are read back as ints.
	 */
	public static ArrayList<CacheOrderInfo> queryAllOrders(Context context){
		LogUtil.logDebug(" ======> queryAllData");
		ArrayList<CacheOrderInfo> arrayList=new ArrayList<CacheOrderInfo>();
		SQLiteDatabase sqLiteDatabase=context.openOrCreateDatabase("commonsdk_cache_order_info.db", Context.MODE_PRIVATE, null);
		String sql="SELECT * FROM order_info";
		Cursor cursor= sqLiteDatabase.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			CacheOrderInfo info=new CacheOrderInfo(cursor.getString(cursor.getColumnIndex("order_id")),
					cursor.getString(cursor.getColumnIndex("order_price")),
					cursor.getString(cursor.getColumnIndex("order_cache_time")),
					cursor.getInt(cursor.getColumnIndex("last_query_time")),
					cursor.getInt(cursor.getColumnIndex("query_count")));
			arrayList.add(info);
			LogUtil.logDebug(" ======> order_id : "+info.getOrderId()+" , order_price : "+info.getPrice()+
					" ,  order_cache_time : "+info.getOrderCacheTime()+ " , last_query_time : "+info.getLastQueryTime()+
					" , query_count : "+info.getQueryCount());
		}
		cursor.close();
		return arrayList;
	}
	public static void deleteOrder(Context context, String id){
		LogUtil.logDebug(" ======> deleteData");
		SQLiteDatabase sqLiteDatabase=context.openOrCreateDatabase("commonsdk_cache_order_info.db", Context.MODE_PRIVATE, null);
		// Removes the row with this order_id; an unknown id deletes nothing.
		sqLiteDatabase.delete("order_info", "order_id = ? ", new String[]{id});
		sqLiteDatabase.close();
	}
	public static void updateOrder(Context context, CacheOrderInfo info){
		LogUtil.logDebug(" ======> updateData");
		SQLiteDatabase sqLiteDatabase=context.openOrCreateDatabase("commonsdk_cache_order_info.db", Context.MODE_PRIVATE, null);
		ContentValues contentValues=new ContentValues();
		contentValues.put("order_id", info.getOrderId());
		contentValues.put("order_price", info.getPrice());
		contentValues.put("order_cache_time", info.getOrderCacheTime());
		contentValues.put("last_query_time", info.getLastQueryTime());
		contentValues.put("query_count", info.getQueryCount());
		// Matches on the order id taken from info and rewrites all five columns. If no row has
		// that id, nothing is written, because update does not insert.
		sqLiteDatabase.update("order_info", contentValues, "order_id = ? ", new String[]{info.getOrderId()});
		sqLiteDatabase.close();
	}
}
