/*
 * Keeps a static Activity reference that DeviceInfo and the helpers here use as their Context, so
 * init must run before any other call. It reads values from the app's manifest meta-data and
 * stores strings in a private "bujianghuUser" preferences file. init also triggers
 * DeviceInfo.init, which creates or loads the device UUID.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DeviceActivity {
	public static Activity context;
	public static DeviceActivity instance = null;
	public static void init(Activity _context){
		context = _context;
		if(instance == null){
			 instance = new DeviceActivity();
		}
		
		DeviceInfo.init();
	}
	
	
	/**
	 * Returns null if the package lookup fails or the key is absent.
	 */
	private static Object readKey(String key){
		  Object obj = null;
		  try {
		   ApplicationInfo appInfo = context.getPackageManager()
		     .getApplicationInfo(context.getPackageName(),
		       PackageManager.GET_META_DATA);
		   Bundle bundle = appInfo.metaData;
		
		   obj = bundle.get(key);
		  } catch (PackageManager.NameNotFoundException e) {
		  }
		  return obj;
	}
	public static int getInt(String key){
		// Unboxing a null result throws NullPointerException; a value of another type throws
		// ClassCastException.
		return (Integer)readKey(key);
	}
	public static String getString(String key){
		return (String)readKey(key);
	}
	
	public static Boolean getBoolean(String key){
		return (Boolean)readKey(key);
	}
	
	public static Object get(String key){
		return readKey(key);
	}
	public static String getPre(String name){
		// Returns null when the name is not stored; "" comes back only if reading throws.
		String value = "";
		try {
			SharedPreferences share = context.getSharedPreferences("bujianghuUser",android.content.Context.MODE_PRIVATE );
			
			value = share.getString(name, null);
			
		} catch (Exception e) {
			
		}
		return value;
	}
	public static void setPre(String name, String value){
		try {
			
			SharedPreferences share  = context.getSharedPreferences("bujianghuUser", android.content.Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = share.edit();//取得编辑器
			edit.putString(name, value);//通过editor对象写入数据
			// commit writes synchronously before returning.
			edit.commit();//提交保存数据
			
		}catch (Exception e){
			
		}
	}
	
}
