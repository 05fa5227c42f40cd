/*
 * Static accessors for device, network, storage and app details, most of which go through
 * DeviceActivity.context, so DeviceActivity.init must have run first. init loads a persisted
 * random UUID or creates and saves one. getUUID therefore returns the same value across launches
 * while the preferences survive. Network and SDK values are mapped to fixed labels, and telephony
 * lookups fall back to a default string if the call throws.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;

public class DeviceInfo {
	private static String uuid;
	
	public static void init(){
		// getPre returns null or "" when nothing is stored; both cases generate a new UUID.
		uuid = DeviceActivity.getPre("uuid");
		if(uuid == null || uuid.length() == 0)
		{
			uuid = java.util.UUID.randomUUID().toString();
			DeviceActivity.setPre("uuid", uuid);
		}
	}
	
	public static String getSDK(){
		// Matches the string API level exactly against a fixed table. For example "23" gives
		// "android_6.0". Levels not listed, such as "9" or anything above "26", give "android
		// unknow".
		return android.os.Build.VERSION.SDK.equals("3")?"android_1.5":
			android.os.Build.VERSION.SDK.equals("4")?"android_1.6":
				android.os.Build.VERSION.SDK.equals("7")?"android_2.1":
					android.os.Build.VERSION.SDK.equals("8")?"android_2.2":
						android.os.Build.VERSION.SDK.equals("10")?"android_2.3":
							android.os.Build.VERSION.SDK.equals("11")?"android_3.0":
								android.os.Build.VERSION.SDK.equals("12")?"android_3.1":
									android.os.Build.VERSION.SDK.equals("13")?"android_3.2":
										android.os.Build.VERSION.SDK.equals("14")?"android_4.0":
											android.os.Build.VERSION.SDK.equals("15")?"android_4.0.3":
												android.os.Build.VERSION.SDK.equals("16")?"android_4.1.2":
													android.os.Build.VERSION.SDK.equals("17")?"android_4.2":	
														android.os.Build.VERSION.SDK.equals("18")?"android_4.3":		
															android.os.Build.VERSION.SDK.equals("19")?"android_4.4":
																android.os.Build.VERSION.SDK.equals("20")?"android_4.4W":
																		android.os.Build.VERSION.SDK.equals("21")?"android_5.0":
																			android.os.Build.VERSION.SDK.equals("22")?"android_5.1":
																				android.os.Build.VERSION.SDK.equals("23")?"android_6.0":android.os.Build.VERSION.SDK.equals("24")?"android_7.0":android.os.Build.VERSION.SDK.equals("25")?"android_7.1.1":
																					android.os.Build.VERSION.SDK.equals("26")?"android_8.0"
			: "android unknow";
	}
	
	public static String getNetWorkInfo(){
		ConnectivityManager conMan = (ConnectivityManager)DeviceActivity.context.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = conMan.getActiveNetworkInfo();
	     
	    // No active network gives "UNKNOWN" and a type name of "WIFI" gives "WIFI". Otherwise the
	    // extra info must exactly match one lowercase name, so "cmnet" gives "CMNET", while
	    // "CMNET" or null gives "UNKNOWN".
	    return netInfo == null?"UNKNOWN":
	    	netInfo.getTypeName().equals("WIFI")?"WIFI":
	    		netInfo.getExtraInfo() == null?"UNKNOWN":
	    		netInfo.getExtraInfo().equals("uninet")?"UNINET"://联通net
	    		netInfo.getExtraInfo().equals("uniwap")?"UNIWAP"://联通wap
	    		netInfo.getExtraInfo().equals("3gwap")?"WAP_3G":
	    		netInfo.getExtraInfo().equals("3gnet")?"NET_3G":
	    		netInfo.getExtraInfo().equals("4gwap")?"WAP_4G":
	    		netInfo.getExtraInfo().equals("4gnet")?"NET_4G":
	    		netInfo.getExtraInfo().equals("cmwap")?"CMWAP"://移动wap
	    		netInfo.getExtraInfo().equals("cmnet")?"CMNET"://移动net		
	    	    netInfo.getExtraInfo().equals("ctwap")?"CTWAP"://电信wap
	    	    netInfo.getExtraInfo().equals("ctnet")?"CTNET"://电信net	
	    				"UNKNOWN";
	}
	
     public static String getDeviceModel2(){
		return "BRAND:" + android.os.Build.BRAND + 
				"-PRODUCT:" + android.os.Build.PRODUCT+
				"-BOARD:" + android.os.Build.BOARD + 
				"-DEVICE:" + android.os.Build.DEVICE + 
				"-MODEL:" + android.os.Build.MODEL + 
				"-DISPLAY:" + android.os.Build.DISPLAY;
	}
	
	public static String getDeviceModel(){
		android.util.Log.i("baijie","getDeviceModel = BRAND:" + android.os.Build.BRAND );
		// Joins five build fields with '-' and keeps at most the first 30 characters.
		String model = android.os.Build.BRAND + "-" +
			  android.os.Build.PRODUCT + "-" +
			  android.os.Build.BOARD + "-" +
			  android.os.Build.DEVICE + "-" +
			  android.os.Build.MODEL;		
		 //截取30长度
		if (model.length() > 30)
		{
			return model.substring(0, 30);
		}
		
		return model;
		 
	}
	public static String getManufacturer(){
		return android.os.Build.MANUFACTURER;
	}
	
	public static String getCardinfo(){
		TelephonyManager mTelephonyMgr;   
		mTelephonyMgr = (TelephonyManager)DeviceActivity.context.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getLine1Number();
	}
	public static String getIMEI(){
		// This default is returned only if the lookup throws; a null result from getDeviceId is
		// returned as null.
		String IMEI = "0000000000000000";
		try{
   
	    TelephonyManager mTelephonyMgr = (TelephonyManager)DeviceActivity.context.getSystemService(Context.TELEPHONY_SERVICE);
	    //获取IMEI
	    IMEI = mTelephonyMgr.getDeviceId();
		}catch (Exception e){
			
		}catch (Throwable e){
			
		}
		return IMEI;
	}
	public static String getIMSI(){
		// Same fallback rule as getIMEI: the default survives only a thrown exception.
		String IMSI = "0000000000000000";
		try{
	    TelephonyManager mTelephonyMgr = (TelephonyManager)DeviceActivity.context.getSystemService(Context.TELEPHONY_SERVICE);
	    //获取IMSI
	    IMSI = mTelephonyMgr.getSubscriberId();
		}catch (Exception e){
			
		}catch (Throwable e){
			
		}
	    return IMSI;		
	}
	
	public static String getDevice(){
		return "android";
	}
	
	public static String getNetworkFashion(){
		return DeviceInfo.getNetWorkInfo();
	}
	
	public static String getArea(){
		return "";
	}
	
	public static String getModel(){
		return DeviceInfo.getDeviceModel();
	}
	//获取SD卡文件路径
	public static String getSDPath(){ 
		 
		// Stays null when storage is not mounted or the canonical path cannot be resolved.
		// Otherwise it always ends with '/', ready for appending file names.
		String sdcardPath = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals  (Environment.MEDIA_MOUNTED); //判断sd卡是否存在 
		if (sdCardExist) {                               
			
			try {
				sdcardPath = Environment.getExternalStorageDirectory().getCanonicalPath();
				
				if (sdcardPath != null && !sdcardPath.endsWith("/")) {
					sdcardPath += "/";
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				sdcardPath = null;
			} 
		} 
	
		return sdcardPath;
	}
	
	//判断SD卡存在 
	public static boolean hasSDCard() {
		return Environment.getExternalStorageState().equals  (Environment.MEDIA_MOUNTED);
	}
	
	
	public static String getUUID(){
		return uuid;
	}
	
	public static String getAndroidID(){
		return Settings.Secure.getString(DeviceActivity.context.getContentResolver(),Settings.Secure.ANDROID_ID); 
	}
	
	public static String getPdevice(){		
		return getSDK();
	}
	
	/**
	 * 判断网络是否可用
	 * @return true,有已连接的网络
	 */
	public static boolean isNetworkAvailable()
	{
		boolean bool = false;
		try{
		ConnectivityManager connectivity = (ConnectivityManager) DeviceActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			// True as soon as any entry of any type is CONNECTED; an exception leaves it false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						bool = true;
						break;
					}
				}
			}
		}
		}catch (Exception e){
			e.printStackTrace();
		}
		return bool;
	}
	/**
	 * 获取本地版本代号
	 */
	public static int getLocalVersion(){
		// Stays 0 if the package lookup fails.
		int localVersion = 0;
		try
		{
			PackageInfo packageInfo = DeviceActivity.context.getPackageManager().getPackageInfo(DeviceActivity.context.getPackageName(), 0);
			localVersion = packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return localVersion;
	}
	
}
