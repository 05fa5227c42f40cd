/*
 * Holds process-wide static settings for the game shell: update endpoints, build flags, session
 * strings that other classes fill in and read at runtime, and local resource paths that all grow
 * from TCHGAMEPATH. The final fields are fixed constants, while the non-final statics act as
 * shared mutable state with no synchronisation. The three helper methods pick the WebView engine
 * by API level and need GameActivity.instance to be set before they run on devices below API 23.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.os.Build;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class  GameEnvironment {

    public static final String DEBUGUPDATEHTTP = "http://203.0.113.10:8201/h5admin/apk_update.jsp";
    public static final String OFFICIALUPDATEHTTP = "http://203.0.113.10:8201/h5admin/akp_update.jsp";


    /**
     * Not final, unlike its neighbours, so code can switch it while the app is running.
     */
    public static boolean DEBUGLOCALMODEL = false ;  //测试使用本地 游戏资源
    public static final boolean CGSKIP = true ; //更新包是否跳过检测
    public static final boolean CGUNZIP = false ; //自动解压本地的 zip
    public static boolean CGINSTALLED = false ;
    public static boolean SDCARDFULL = false ; //是否内存足够
    public static final boolean DEBUG = true;                                                             //控制游戏是否是Debug 模式
    public static final String TCHGAMEPATH = "/tchgame/";
    /**
     * These strings start empty or with a default and are shared through the class; GameInterFace
     * reads channel and UserAccountInfoClientId from here.
     */
    public static String RESUPDATEURL = "";
    public static  String channel = "QYTX01_C";
    public  static  String WebNetUrl = "http://www.game-portal.example/public.jsp" ;                     //申请地址
    public  static  String GameUrl = ""  ;                                                                //SDK 登录的游戏地址
    public static String TokenUrl = "" ; //SDK 返回的 Token Url；
    public static String UserAccountInfoClientId = "";
    public static String DeviceDataJson = "";
    public static String mobarg = "";
    public static String pushDeviceToken = "";

    //游戏资源
    public static final String GAMERESOURCENAME = "data.zip";
    //本地存放的地址 /tchgame/xxxx/webapp/
    public static final String  BASEURL = TCHGAMEPATH+"data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview" +"/webapp/";
    //本地存放的临时地址 /tchgame/xxxx/temp/
    public static final String  BASETEMPURL = TCHGAMEPATH+"data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview" +"/temp/";
    /**
     * Every local path shares the prefix TCHGAMEPATH + "data/<package>/", so changing TCHGAMEPATH
     * moves all of them together; BASESOUNDURL sits inside BASEURL's webapp directory.
     */
    public static final String  BASESOUNDURL = TCHGAMEPATH+"data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview" +"/webapp/assets/sound/";
    public static final String DEVICEDATFILE = TCHGAMEPATH+"data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview" +"/devicedata.dat";
    //本地存放的html 入口地址 /tchgame/xxxx/webapp/index_sdk.html
    public static final String  BASEURLHTML = BASEURL+"index_sdk.html";



    public static int x5have = -1 ; //是否存在x5
    /**
     * Returns true on API 23 and above, where the native cached WebView is used; below that the X5
     * engine is assumed.
     */
    public static boolean is6(){
        Log.i("GameLog","android.os.Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT >= 23){ // android 6.0 及以上使用原生 WebView
            return true;
        }else{
            return false;
        }
    }
    /**
     * Gives an empty string on API 23+; otherwise it gives " X5: " followed by the TBS version
     * that QbSdk reports for GameActivity.instance.
     */
    public static String getWebViewVersion(){
        return is6()?"":" X5: " +QbSdk.getTbsVersion(GameActivity.instance);
    }

   /**
    * Gives "CacheWebView" on API 23+; otherwise it gives " X5_" plus the TBS version, keeping the
    * leading space.
    */
   public static String getBrowserType(){
        return is6()?"CacheWebView":" X5_" +QbSdk.getTbsVersion(GameActivity.instance);
    }

}
