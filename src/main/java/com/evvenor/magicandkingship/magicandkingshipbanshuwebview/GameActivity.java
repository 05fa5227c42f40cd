/*
 * Hosts the game: it runs a startup sequence, then shows the game page in a web view. onCreate
 * sets up the window, a persistent client id, helpers and the web cache only while the static
 * instance is unset, and a splash timer then posts CHECKRESOURCENET. checkNet asks the portal for
 * the game and update URLs on a worker thread and hands off to resource install and download
 * checks. Every UI change goes through mHandler, which receives message codes from worker threads
 * and other classes, while gameStatus (0 startup or login, 1 network check, 2 version check, 3
 * game shown) gates exit, pause and network behaviour. A separate path downloads a new APK and
 * accepts it only when its package name and signatures match the running app.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.com.evvenor.magicandkingship.magicandkingshipbanshuwebview.qytx.QytxPlatform;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.pay.PayChannelManage;
import com.qygame.qytx.lmqs.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheWebView;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class GameActivity extends Activity implements ScreenObserver.ScreenStateListener {

	public static final String VERSION = "3.0.0";
	/**
	 * The int constants here are Message.what codes; mHandler switches on a subset of them, and
	 * codes without a case fall to default and are ignored. The public ones can be posted from
	 * other classes through mHandler or sendMessage.
	 */
	public static final int DOWNFILEMAXSTEP = 10;
	public static final int DOWNFILESTEP = 11;
	public static final int DOWNFILEOVER = 18;
	public static final int LOCALVERSIONRESHIGH = 41;
	
	public static final int ADD_RENRENBUTTON = 15;
	public static final int HIDE_RENRENBUTTON = 16;

	public static final int STARTGAME = 17;
	
	private static final int NONETWORK = 0;
	private static final int NETWORKLOADING = 1;
	private static final int NETWORKLOADINGOVER = 2;
	private static final int UPDATEVERSION = 3;
	private static final int ENTERUPDATERROR = 4;
	private static final int INSTALLUPDATE = 5;
	private static final int NEEDDELUPDATEAPK = 6;
	private static final int MAYBESDCARDMISS = 7;
	private static final int CHECKVERSION = 8;
	private static final int BROADCAST = 9;	
	public static final int PBRMAXSTEP=19;
	public static final int PBRSTEP=20;
	public static final int NETNOGOOD=40;
	private static final int GAMESTART = 33;
	private static final int COMPAREJSON = 25;
	private static final int NOCGRECHECKINSTALL = 24;
	public static final int PBROVER=21;
	public static final int SDCARDFULL=22;
	public static final int DOWNLOADRESOURCE=23;
	public static final int CHECKRESOURCENET=36;
	public static final int CHECKRESOURCENETFORDOWNLOAD=42;
	public static final int PLATFORMLOGIN=37;
	public static final int SHOWLOGINBUTTON=35;
	public static final int HIDELOGINBUTTON=34;
	public static final int CHECKGAMERESOURCEJSON=26;
	private static final int ADDCACHEWEBVIEW = 27;
	private static final int RESUMECACHEWEBVIEW = 28;
	private static final int ADDCROSSWALKWEBVIEW = 29;
	public static final int RESUMECROSSWALKWEBVIEW=30;
	public static final int HIDECROSSWALKWEBVIEW=31;
	public static final int RELOGIN=32;


	public static final int WYX_PAY = 14;
	public static final int UC_LOGIN_SUCCESS = 13;

	public static final int ALERTMESSAGE=38;
	public static final int GC=39;

	private static final int UCENTER=12;
	public static GameActivity instance = null;
	/**
	 * Fixed name in the external storage root shared by downFile, installUpdate and
	 * delUpdateTmpFile; downFile deletes any existing file of this name before writing a new one.
	 */
	private String UPDATE_SAVENAME = "Sanguo_update_tmp.apk";
	private ProgressDialog mDialog = null;

	/**
	 * While true, onKeyDown returns false for every key without calling super; checkGameResource
	 * and checkGameResourceLocal set it back to false.
	 */
	boolean cantCancel = false;
	Dialog updateVersionMessage;
	Dialog enterUpdateErrorMessage;
	ProgressDialog pBar;
	boolean initOver = false;
	public HttpUtils http;
	public GameInterFace gitf;
	GameContact gc;
    /**
     * Retry budget for getGameUrl: retryGameUrl allows this many extra requests after the first
     * failure.
     */
    private final static int submitRetryNum = 3;
	/**
	 * Counts retries already made; it starts at 0 and only retryGameUrl changes it.
	 */
	public int trytime = 0;
	private boolean sdcard = true;
	public String url_update = "";
	File deleteFile = null;
	Dialog delFileMessage;
	Platform platform;
	String provider;

	Dialog nosdcard;

	/**
	 * Created by RESUMECROSSWALKWEBVIEW and released and nulled by RELOGIN; the GC case
	 * dereferences it without a check, so GC must only be posted while the game view exists.
	 */
	public GameWebView mCacheWebView;
	PayChannelManage pm;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 16* 1024 * 1024;
	/**
	 * Used as the base URL when the local start page is loaded, so relative links and the page
	 * origin resolve against the portal rather than the file.
	 */
	public String URLS = "http://m.game-portal.example/game.php?appid=100248&mobarg=";
	boolean isReLogin = false;
	long memTime = 0;
	Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();

	/**
	 * Must run before downFile, which calls pBar.show() on the dialog built here; the dialog can't
	 * be cancelled and is closed by the INSTALLUPDATE or ENTERUPDATERROR cases.
	 */
	public void downNewVersionAPK() {
		pBar = new ProgressDialog(instance);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setCancelable(false);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			instance.downFile(url_update);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		if (cantCancel == false) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				showExitGameAlert();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				MenuGameAlert();
			} else {
				r = super.onKeyDown(keyCode, event);
			}
		}
		return r;
	}

	private void MenuGameAlert() {
	}

	/**
	 * Does nothing during startup (gameStatus 0) or before a platform exists; otherwise the
	 * platform runs its own exit flow.
	 */
	private void showExitGameAlert() {
		if(gameStatus!=0){
			if(platform != null){
				platform.exitPlatform();
			}
		}	
	}
	ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
	private ScreenObserver screen;
	/**
	 * The order matters: the task-root check runs first, then window flags and
	 * requestWindowFeature come before the first setContentView, as Android requires for window
	 * features.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A second launcher start on top of a running task just closes itself
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
						&& Intent.ACTION_MAIN.equals(action)) {
					// super.onCreate must run even for an activity that finishes at once, or
					// Android throws SuperNotCalledException.
					super.onCreate(savedInstanceState);
					finish();
					return;
				}
			}
		}
		super.onCreate(savedInstanceState);
		PowerManager powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// Keeps the display on during play as a window flag, independent of the wake lock acquired
		// below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.MyTheme);
		 DeviceActivity.init(this);
		CG.instance = null;
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				);	
		
		PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
		// This lock is acquired here and released in onDestroy, so each created activity holds one
		// until it is destroyed.
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,"gamelog");
		mWakeLock.acquire();
		 
		// Only the first activity created while instance is null does the setup; any later one
		// skips it and shows no content.
		if (instance == null) {
			GameEnvironment.UserAccountInfoClientId=getPre("UserAccountInfoClientId");
			Log.i("gamelog","getPre GameEnvironment.UserAccountInfoClientId = "+GameEnvironment.UserAccountInfoClientId);
			// Null or zero-length means no stored id, so a new one is generated and saved under
			// the same key getPre just read.
			if(GameEnvironment.UserAccountInfoClientId==null||GameEnvironment.UserAccountInfoClientId.length()==0||GameEnvironment.UserAccountInfoClientId==""){
				GameEnvironment.UserAccountInfoClientId=ToolUtils.getGenerateClientId();
				this.setPre("UserAccountInfoClientId", GameEnvironment.UserAccountInfoClientId);
				Log.i("gamelog","set GameEnvironment.UserAccountInfoClientId = "+GameEnvironment.UserAccountInfoClientId);
				// First start: register the newly generated client id
				final String channel=GameEnvironment.channel;
				final String clientId=GameEnvironment.UserAccountInfoClientId;
				final String model="BRAND:"+ android.os.Build.BRAND;
				final String os=DeviceInfo.getSDK();
				// Registration runs on its own thread with its own HttpUtils, so its parameters
				// never mix with the shared http used by getGameUrl; it happens only when a new id
				// was just generated.
				new Thread() {
					@Override
					public void run() {
						final String urls = "http://203.0.113.10:8201/passport/activation";
						HttpUtils http=new HttpUtils();
						http.cleanHttpParam();
						http.setHttpParam("deviceId","0000000000000000");
						http.setHttpParam("channel", channel);
						http.setHttpParam("clientId",clientId);
						http.setHttpParam("model",model);
						http.setHttpParam("os",os);
						HttpResponse httpResponse = http.send(urls);
						Log.i("gamelog", "httpResponse = " + httpResponse);
					}
				}.start();
				
			}
			
			

			// Set before the helpers are built because several of them and the handler cases reach
			// the activity through instance.
			instance = this;

			gitf = new GameInterFace();
			gc=new GameContact(this);
			pm=new PayChannelManage();
			cgr=new CheckGameResource();
			http=new HttpUtils();
			screen = new ScreenObserver(this);
			screen.requestScreenStateUpdate(this);
			// gameStatus 0 is what lets onXWalkReady start the splash timer below.
			gameStatus=0;
			pBar2 = new ProgressBar(instance, null, R.attr.gameProgressDialog);
		
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			// Height over width in pixels: 2160x1080 gives 2.0, above 16/9, so is21 is true;
			// 1920x1080 gives the same float as 16f/9 and is21 stays false.
			float p=(float)dm.heightPixels/dm.widthPixels;
			float kuanbi=16f/9;
			Log.i("gamelog","dm.heightPixels = "+dm.heightPixels);
			Log.i("gamelog","dm.widthPixels = "+dm.widthPixels);
			Log.i("gamelog"," p = "+dm.widthPixels);

			float xdpi = getResources().getDisplayMetrics().xdpi ;          
			float ydpi = getResources().getDisplayMetrics().ydpi ;          
			Log.d("gamelog", "xdpi is " + xdpi );                
			Log.d("gamelog", "ydpi is " + ydpi );
			Log.d("gamelog", "device: = "+DeviceInfo.getDeviceModel2() );
			// Screens taller than 16:9 use the framed game layout
			if(p>kuanbi){
				is21=true;
			}else{
				is21=false;
			}
			// Smartisan OS105 gets its own layout
			if(getResources().getDisplayMetrics().xdpi == getResources().getDisplayMetrics().ydpi){
				if(android.os.Build.BRAND.equals("SMARTISAN")){
					if(android.os.Build.BOARD.equals("sdm660")){
						if(android.os.Build.MODEL.equals("OS105")){
							isChuiZi=true;
						}
					}
				}
			}

			setContentView(R.layout.splash);

			File cacheFile = new File(getCacheDir(), "MagicAndKingShip");
			// Extensions must be registered before the cache is initialised on the next lines.
			setCacheModel();

			// Initialises the web cache in a private cache subfolder with 500 MB and 100 MB size
			// limits and debugging off.
			CacheWebView.getCacheConfig().init(this, cacheFile.getAbsolutePath(), 1024 * 1024 * 500, 1024 * 1024*100)
					.enableDebug(false);
			CacheWebView.getCacheConfig().setEncodeBufferSize(1024);
			Log.i("gamelog"," onCreate 1  ");
			AudioManager mAudioManager;
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int volume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			Log.i("gamelog"," volume =  "+volume);
			// Raises a quiet music stream to 6 and leaves louder ones alone: volume 3 becomes 6,
			// volume 10 stays 10.
			if(volume<=6){
				Log.i("gamelog"," setvolume=  "+volume);
				mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, 6, 0 );
			}

			// Called directly here, so the splash and network check start as soon as setup ends.
			onXWalkReady();
			Log.i("gamelog","GameEnvironment.getWebViewVersion() = "+GameEnvironment.getWebViewVersion());
		}
	}	
	
	int lastVisibleHeight = 0;
	int lastHeight = 0;

	private void beginStarCheckGame(){
		// Posting rather than calling puts checkInstall on the main thread, since getGameUrl
		// reaches here from a worker thread.
		mHandler.sendEmptyMessage(NOCGRECHECKINSTALL);
	}
	protected void onXWalkReady() {
		Log.i("gamelog"," onXWalkReady !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!11 ");
		// Only starts the splash while nothing else has begun; once checkNet sets gameStatus to 1
		// a second call does nothing.
		if(gameStatus==0){
			// Splash delay, then start the network check
			Thread splashTimer = new Thread() {
				public void run() {
					try {			    	
						long ms = 0;
						try {
							// Sleeps in 10 ms steps, so the default 3000 ms takes 300 steps.
							while (ms < m_dwSplashTime) {
								sleep(10);
								ms += 10;
							}
			
						} catch (Exception ex) {
							System.out.println(" ex = " + ex.toString());
						}
					} finally {

						// Posted from finally so the network check starts even if the sleep loop
						// throws.
						mHandler.sendEmptyMessage(GameActivity.CHECKRESOURCENET);
					}
				}
			};
			splashTimer.start();	
		}
	}
	private long m_dwSplashTime = 3000;
	
	/**
	 * Reads the tchgamemagic preferences and returns null when the key is missing or reading
	 * fails.
	 */
	public String getPre(String name) {
		String s = null;
		try {
			SharedPreferences share = getSharedPreferences(
					"tchgamemagic", MODE_PRIVATE);
			s = share.getString(name, null);
		} catch (Exception ex) {
		}
		return s;
	}

	/**
	 * commit() writes synchronously, so a getPre right after sees the value; failures are
	 * swallowed.
	 */
	public void setPre(String name, String value) {
		try {
			SharedPreferences share = getSharedPreferences(
					"tchgamemagic", MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putString(name, value);
			editor.commit();
		} catch (Exception ex) {
		}
	}
	/**
	 * Adds these file extensions to the global cache list so CacheWebView stores such resources.
	 */
	private void setCacheModel(){
		CacheExtensionConfig.addGlobalExtension("json");
		CacheExtensionConfig.addGlobalExtension("ls");
		CacheExtensionConfig.addGlobalExtension("lh");
		CacheExtensionConfig.addGlobalExtension("lm");
		CacheExtensionConfig.addGlobalExtension("lmat");
		CacheExtensionConfig.addGlobalExtension("lsani");
		CacheExtensionConfig.addGlobalExtension("png");
		CacheExtensionConfig.addGlobalExtension("jpg");
		CacheExtensionConfig.addGlobalExtension("lav");
		CacheExtensionConfig.addGlobalExtension("lani");
				
	}
	/**
	 * Any thread may call this; it only queues NETWORKLOADING, and the dialog is built on the
	 * handler's thread.
	 */
	public void startProgress(String message) {
		Message msg = new Message();
		msg.what = NETWORKLOADING;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Lets other classes post any code with a Bundle; the handler cases shown read msg.obj, not
	 * this Bundle.
	 */
	public void sendMessage(int what,Bundle bundle) {
		Message msg = new Message();
		msg.what = what;
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	public void endProgress() {
		mHandler.sendEmptyMessage(NETWORKLOADINGOVER);
	}

	public void startBroadCast(String message) {
		Message msg = new Message();
		msg.what = BROADCAST;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	/**
	 * Uses the separate magicAppLs preferences; returns null for a missing key and "" only if
	 * reading throws.
	 */
	public String getAPPLS(String name) {
		String s = "";
		try {
			SharedPreferences share = getSharedPreferences(
					"magicAppLs", MODE_PRIVATE);
			s = share.getString(name, null);
		} catch (Exception ex) {
		}
		return s;
	}

	public void setAPPLS(String name, String value) {
		try {
			SharedPreferences share = getSharedPreferences(
					"magicAppLs", MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putString(name, value);
			editor.commit();
		} catch (Exception ex) {
		}
	}


	boolean needcheckVersion = true;	
	boolean senddeviceok = false;

	/**
	 * Local-mode version step: clears the progress dialog, then runs the install check when sdcard
	 * is set.
	 */
	private void checkVersionLocal() {
		endProgress();
		if (sdcard) {
			InstallResource.getInstance().checkInstall();
		}
		
	}

	/**
	 * Goes through COMPAREJSON so checkInstall runs on the handler thread.
	 */
	private void checkVersion() {
		Log.i("gamelog","checkVersion = ");
		if (sdcard) {
			mHandler.sendEmptyMessage(COMPAREJSON);
		}
	}

	/**
	 * Both resource checks clear cantCancel first so keys work again while CheckGameResource runs.
	 */
	public void checkGameResourceLocal() {
		cantCancel = false;
		cgr.checkResBinFileLocal();
	}
	public void checkGameResource() {
		cantCancel = false;
		cgr.checkResBinFile();
	}
	
	/**
	 * Streams the update APK on a worker thread and reports only through mHandler: max size,
	 * progress per chunk, then INSTALLUPDATE or an error code.
	 */
	public void downFile(final String url) {
		pBar.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						Message msg = new Message();
						msg.what = DOWNFILEMAXSTEP;
						// Content length is cast to int for the progress bar; a length the server
						// doesn't send is -1.
						msg.obj = (int)(length);
						mHandler.sendMessage(msg);

						if (is != null) {
							File file = new File(
									Environment.getExternalStorageDirectory(),
									UPDATE_SAVENAME);
							// Removes any earlier download first so the new bytes never append to
							// a stale file.
							if (file.exists()) {
								file.delete();
							}
							FileOutputStream fileOutputStream = new FileOutputStream(
									file);

							byte[] buf = new byte[1024];
							int ch = -1;
							int count =0;
							// Progress is the running byte total after each read of up to 1024
							// bytes; a 2500-byte body read in full chunks posts 1024, 2048 and
							// 2500.
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count +=ch;
									Message msg2 = new Message();
									msg2.what = DOWNFILESTEP;
									msg2.obj = count;
									mHandler.sendMessage(msg2);
							}
							fileOutputStream.flush();
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
							// The file is flushed and closed before INSTALLUPDATE is posted, so
							// installUpdate sees a complete APK.
							mHandler.sendEmptyMessage(INSTALLUPDATE);
							return;
						} else {
							mHandler.sendEmptyMessage(ENTERUPDATERROR);
							return;
						}
					} else {
						mHandler.sendEmptyMessage(ENTERUPDATERROR);
						return;
					}
				} catch (FileNotFoundException e) {
					// Failing to open the output file is reported as a storage problem, not a
					// network one.
					mHandler.sendEmptyMessage(MAYBESDCARDMISS);
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					mHandler.sendEmptyMessage(ENTERUPDATERROR);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(ENTERUPDATERROR);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The APK is handed to the system installer only when it passes the signature check; otherwise
	 * it is deleted and the update error dialog is shown.
	 */
	public void installUpdate() {
		File apk = new File(Environment
				.getExternalStorageDirectory(), UPDATE_SAVENAME);
		if (!isSignedLikeThisApp(apk)) {
			if (apk.exists()) {
				apk.delete();
			}
			mHandler.sendEmptyMessage(ENTERUPDATERROR);
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * True only when the archive parses, has signatures, carries this app's package name, and its
	 * signature set equals the installed app's.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo archive = packageManager.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing HashSets ignores order and duplicates, so both sides must hold the same
			// distinct signatures.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Only touches the file when DeviceInfo reports an SD card.
	 */
	private void delUpdateTmpFile() {
		if (DeviceInfo.hasSDCard()) {
			File file = new File(Environment.getExternalStorageDirectory(),
					UPDATE_SAVENAME);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void sendStatistics(String step) {
	}

	@Override
	public void onScreenOn() {
		Log.i("gamelog"," onScreenOn !!!!!!!!!!!!!!!!!! ");
	}

	@Override
	public void onScreenOff() {
		Log.i("gamelog"," onScreenOff !!!!!!!!!!!!!!!!!! ");
		AudioManager mAudioManager;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Remember the volume once, then mute while the screen is off
		if(currentVolume==0){
			currentVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		}
		mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, 0, 0 );
		Log.i("gamelog"," onScreenOff !!!!!!!!!!!!!!!!!!currentVolume = "+currentVolume);
	}

	@Override
	public void onUserPresent() {
		Log.i("gamelog"," onUserPresent !!!!!!!!!!!!!!!!!! ispause = "+ispause);
		Log.i("gamelog"," onUserPresent !!!!!!!!!!!!!!!!!! currentVolume = "+currentVolume);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so every case may touch views.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj must be a String with at least one '@'; the part before it and the part
			// after it go to checkGameByHttp.
			case CHECKGAMERESOURCEJSON:
				String str = (String) msg.obj;
				String [] parts=str.split("@");
				cgr.checkGameByHttp(parts[0],parts[1]);
			break;
			case DOWNLOADRESOURCE:				
			{
				Log.i("gamelog","downLoadResource 11111111111111111111111");
				// With no update URL from the portal, a dialog that can't be cancelled offers only
				// a retry, which reruns the whole network check.
				if(GameEnvironment.RESUPDATEURL.equals("")){
					AlertDialog.Builder builder = new AlertDialog.Builder(instance);
					builder.setMessage("更新尚未开放")
					.setPositiveButton("重试", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int id){
							checkNet();
						}
					});
					// Returning true consumes every key, back included, so only the button closes
					// the dialog.
					builder.setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							Log.v("gamelog","onJsAlert keyCode=="+keyCode+"event="+event);
							return true;
						}
					});
					builder.setCancelable(false);
					builder.create().show();
				}else{
				  cgr.downLoadResource();
				}
			}
			break;
			case COMPAREJSON:
			    InstallResource.getInstance().checkInstall();
			break;
			case NOCGRECHECKINSTALL:
				InstallResource.getInstance().checkInstall();
			break;
			case SHOWLOGINBUTTON:
				// The click hides the button first so the player can't start a second login while
				// one runs.
				ImageButton bt1= GameActivity.this.findViewById(R.id.buttonLogin);
				if(bt1!=null){
					bt1.setVisibility(View.VISIBLE);
					bt1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							v.setVisibility(View.INVISIBLE);
							if(platform != null){
								platform.login();
							}
						}
					});
				}
				break;
			case HIDELOGINBUTTON:
				ImageButton bt= GameActivity.this.findViewById(R.id.buttonLogin);
				if(bt!=null){
					bt.setVisibility(View.INVISIBLE);
				}
				break;
			case PLATFORMLOGIN:
				if(platform != null){
					platform.login();
				}
			break;
			case GC:
				mCacheWebView.freeMemory();
			break;
			case NETNOGOOD:
				// The counter moves only while not in game, not paused and already nonzero, and
				// wraps after 199: 199 becomes 200 and is reset to 0.
				if(gameStatus!=3 && !showaringinterrput && showaring!=0){
					showaring++;
					if(showaring>=200){
						showaring=0;
					}
				}
			break;
			case CHECKRESOURCENET:
				checkNet();
			break;
			case LOCALVERSIONRESHIGH:
				// Deletes the whole tchgame folder on external storage so resources are fetched
				// again, then restarts the network check.
				File f=new File(Environment.getExternalStorageDirectory()+"/tchgame/");
				if(f.exists()){
				    ToolUtils.RecursionDeleteFile(f);
				}
				Log.i("gamelog","LOCALVERSIONRESHIGH delete");
				checkNet();		
			break;
			case CHECKRESOURCENETFORDOWNLOAD:
				// Detaches frame2 from its parent and drops the reference before the main layout
				// replaces the content.
				if(instance.frame2!=null){
					instance.frame2.removeAllViews();
					ViewGroup vg = (ViewGroup)(instance.frame2.getParent());
					vg.removeView(instance.frame2);
					instance.frame2=null;
				}
				setContentView(R.layout.main);		
				checkNet();
			break;
			case ALERTMESSAGE:
				
				String msgalert= (String) msg.obj;
				AlertDialog.Builder alertbuilder = new AlertDialog.Builder(instance);
				alertbuilder.setMessage(msgalert)
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id){
					}
				});
				alertbuilder.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return true;
					}
				});
				alertbuilder.setCancelable(false);
				alertbuilder.create().show();
			break;
			case NONETWORK:
				// The dialog is built once and reused; the isShowing check stops a second copy
				// from stacking.
				if (noNetworkDialog == null) {
					noNetworkDialog = new AlertDialog.Builder(instance)
							.setTitle("设置网络")
							.setMessage("网络错误，请检查手机网络设置")
							.setNegativeButton("设置网络",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Above API 10 the button opens the general settings
											// screen, otherwise the wireless settings.
											if (android.os.Build.VERSION.SDK_INT > 10) {
												instance.startActivity(new Intent(
														android.provider.Settings.ACTION_SETTINGS));
											} else {
												instance.startActivity(new Intent(
														android.provider.Settings.ACTION_WIRELESS_SETTINGS));
											}
										}
									}).create();
					noNetworkDialog.setCancelable(false);
				}
				if (!noNetworkDialog.isShowing()) {
					noNetworkDialog.show();
				}
				break;
			case NETWORKLOADING:
				// A new spinner dialog is made per message; NETWORKLOADINGOVER cancels the one
				// last stored in mDialog.
				mDialog = new ProgressDialog(instance);
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.setIndeterminate(true);
				String m = (String) msg.obj;
				mDialog.setMessage(m);
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
				break;
			case NETWORKLOADINGOVER:
				if (mDialog != null) {
					mDialog.cancel();
				}
				break;
			case UPDATEVERSION:
				// This dialog and those in the later update cases are built lazily once, made
				// non-cancelable, and shown only when not already on screen.
				if (updateVersionMessage == null) {
					updateVersionMessage = new AlertDialog.Builder(instance)
							.setTitle("版本更新")
							.setMessage("游戏版本已更新，请下载最新版本获得更好体验！")
							.setPositiveButton("版本更新",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											downNewVersionAPK();
										}
									}).create();
					updateVersionMessage.setCancelable(false);
				}
				if (!updateVersionMessage.isShowing()) {
					updateVersionMessage.show();
				}
				break;
			case ENTERUPDATERROR:
				if (pBar != null) {
					pBar.cancel();
				}
				if (enterUpdateErrorMessage == null) {
					enterUpdateErrorMessage = new AlertDialog.Builder(instance)
							.setTitle("更新版本网络出错")
							.setMessage("网络错误，请重新尝试或是检查手机网络设置。")
							.setPositiveButton("重新尝试",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Retry moves back to the version-check state before
											// rerunning checkVersion.
											gameStatus=2;
											checkVersion();
										}
									})
							.setNegativeButton("设置网络",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											instance.startActivity(new Intent(
													android.provider.Settings.ACTION_WIRELESS_SETTINGS));
											// Opening settings is followed by ending the process,
											// so the player restarts the app after fixing the
											// network.
											System.exit(0);
										}
									}).create();
					enterUpdateErrorMessage.setCancelable(false);
				}
				if (!enterUpdateErrorMessage.isShowing()) {
					enterUpdateErrorMessage.show();
				}
				break;
			case INSTALLUPDATE:
				if (pBar != null) {
					pBar.cancel();
				}
				instance.installUpdate();
				break;
			case NEEDDELUPDATEAPK:
				// Stored in a field because the dialog is built only once, and its button reads
				// the file from the latest message when clicked.
				deleteFile = (File) msg.obj;
				if (delFileMessage == null) {
					delFileMessage = new AlertDialog.Builder(instance)
							.setTitle("更新")
							.setMessage("SD卡已有下载文件")
							.setPositiveButton("立即安装",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											mHandler.sendEmptyMessage(INSTALLUPDATE);
										}
									})
							.setNegativeButton("重新下载并替换",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											if (deleteFile != null) {
												deleteFile.delete();
											}
											downNewVersionAPK();
										}
									}).create();
					delFileMessage.setCancelable(false);
				}
				if (!delFileMessage.isShowing()) {
					delFileMessage.show();
				}
				break;
			case MAYBESDCARDMISS:
				if (nosdcard == null) {
					nosdcard = new AlertDialog.Builder(instance)
							.setTitle("更新失败")
							.setMessage("SD卡连接错误，请检查sd卡")
							.setPositiveButton("重新更新",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											downNewVersionAPK();
										}
									}).create();
					nosdcard.setCancelable(false);
				}
				if (!nosdcard.isShowing()) {
					nosdcard.show();
				}
				break;
			case CHECKVERSION:
				// Marks the version-check state, shows progress, then picks the remote or local
				// path from DEBUGLOCALMODEL, set earlier by getGameUrl.
				gameStatus=2;
				instance.startProgress("版本更新检查......");
                if(GameEnvironment.DEBUGLOCALMODEL==false){				
				   checkVersion();
                }else{
				   instance.endProgress();			
				   Log.i("gamelog","checkVersionLocal.......");
				   checkVersionLocal();                	
                }
				break;
			case BROADCAST:
				String text = (String) msg.obj;
				Toast.makeText(instance, text, Toast.LENGTH_LONG).show();
				break;
			case DOWNFILEOVER:
				instance.pBar.dismiss();
			break;
			case DOWNFILEMAXSTEP:
				// msg.obj must be a boxed Integer; downFile sends the content length cast to int.
				int max=(Integer)msg.obj;
				pBar.setMax(max);
    			pBar.setProgress(0);	
			break;
			case DOWNFILESTEP:
			    int step=(Integer)msg.obj;
    			pBar.setProgress(step);	
			break;
			case PBRMAXSTEP:
				int max2=(Integer)msg.obj;
				// pBar2 is rebuilt if it was dropped, then shown and reset to zero for a new run.
				if(pBar2==null){
				    pBar2 = new ProgressBar(instance, null, R.attr.gameProgressDialog);
				}
				pBar2.setVisibility(View.VISIBLE);
				pBar2.setMax(max2);
    			pBar2.setProgress(0);		
			break;
			case PBRSTEP:
				int step2=(Integer)msg.obj;
				pBar2.setProgress(step2);
			break;
			case PBROVER:				
				// pBar2 must have a parent here; it is detached before the resource check that
				// follows.
				ViewGroup root = (ViewGroup) instance.pBar2.getParent();
				root.removeView(instance.pBar2);
				Log.i("gamelog"," PBROVER  ");
				if(GameEnvironment.DEBUGLOCALMODEL == false){
					 instance.checkGameResource();			
				}else{
					 instance.checkGameResourceLocal();		
				}
			break;
			case SDCARDFULL:
				Toast toast2 =Toast.makeText(instance, "SD卡空间已满", Toast.LENGTH_LONG);
				toast2.setGravity(Gravity.CENTER, 0, 60);
				toast2.show();
			break;
			case RELOGIN:
				// Tear down the game view and go back to the login screen
				if(mCacheWebView!=null){
					// In the framed layout the web view sits in container b2, otherwise it is
					// removed from whatever parent holds it.
					if(is21){
						FrameLayout lp2 = GameActivity.this.findViewById(R.id.b2);
						lp2.removeView(mCacheWebView.getShowWebView());
					}else{
						ViewGroup vg = (ViewGroup)(mCacheWebView.getShowWebView().getParent());
						vg.removeView(mCacheWebView.getShowWebView());
					}
				}
				gameStatus=0;
				setContentView(R.layout.main);
				ImageButton bt2= GameActivity.this.findViewById(R.id.buttonLogin);
				if(bt2!=null){
					bt2.setVisibility(View.INVISIBLE);
					bt2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {							
							v.setVisibility(View.INVISIBLE);
							if(platform != null){
								platform.login();
							}
						}
					});
				}
				TextView tt2 = GameActivity.this.findViewById(R.id.clientid);
				if(tt2!=null){
					tt2.setText(GameEnvironment.UserAccountInfoClientId+GameEnvironment.getWebViewVersion());
				}
				if(mCacheWebView!=null) mCacheWebView.freeMemory();
				mCacheWebView=null;
				System.gc();
				Log.i("gamelog"," platform login 2  ");
				// Both flags are set back to true so the next game start repeats its setup.
				GameActivity.instance.needinit=true;
				GameActivity.instance.needinitStart=true;
				// Unlike the other cases, platform is used without a null check, so RELOGIN
				// assumes STARTGAME already created it.
				platform.login();
			break;
			case RESUMECROSSWALKWEBVIEW:
				// Create the game web view and load the local start page
				mCacheWebView=new GameWebView(instance);
				mCacheWebView.initWebSetting();
				
				try {
					// The start page is read from the resource folder on external storage that the
					// install and download steps fill.
					FileInputStream fin = new FileInputStream(DeviceInfo.getSDPath()+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview"+ "/"+"webapp"+ "/"+"index_sdk.html");
					// For a local file, available() gives the remaining bytes, so one buffer of
					// that size holds the page.
					int length = fin.available();
					byte [] buffer = new byte[length];
					fin.read(buffer);   
					fin.close();    
					String   data   =  EncodingUtils.getString(buffer, "utf-8");   
					// The page is loaded as a string with URLS as its base, not from its file
					// path.
					mCacheWebView.loadDataWithBaseURL(instance.URLS, data, "text/html", "utf-8",  null);
					// The framed layouts host the web view inside b2; otherwise the web view
					// becomes the whole content view.
					if(is21){
						if(isChuiZi){
						    setContentView(R.layout.game_main_chuizi);
						}else{
							setContentView(R.layout.game_main);
						}
						FrameLayout lp2 = GameActivity.this.findViewById(R.id.b2);
						lp2.addView(mCacheWebView.getShowWebView());		
					}else{
						setContentView(mCacheWebView.getShowWebView());
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}
				// Set after the try, so gameStatus becomes 3 even when the page could not be read.
				gameStatus=3;
			break;
			case STARTGAME:
			{
				try {
						StringBuffer sb=new StringBuffer();
						// Eight fields (client id, channel, IMEI, SDK, model, network type,
						// browser type, local version) are joined with '#', passed through
						// ToolUtils.getBase64, then URL-encoded as UTF-8.
						GameEnvironment.mobarg=URLEncoder.encode(ToolUtils.getBase64(sb.append(GameEnvironment.UserAccountInfoClientId).append("#").
								append(GameEnvironment.channel).append("#").
								append(DeviceInfo.getIMEI()).append("#").
								append(DeviceInfo.getSDK()).append("#").
								append(DeviceInfo.getDeviceModel()).append("#").
								append(DeviceInfo.getNetworkFashion()).append("#").
								append(GameEnvironment.getBrowserType()).append("#").
								append(DeviceInfo.getLocalVersion()).toString()),"UTF-8");
				}catch(UnsupportedEncodingException e){					e.printStackTrace();
				}
				setContentView(R.layout.main);
				ImageButton bt3= GameActivity.this.findViewById(R.id.buttonLogin);
				if(bt3!=null){
					bt3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(platform != null){
								platform.login();
							}
						}
					});
				}
				TextView tt = GameActivity.this.findViewById(R.id.clientid);
				if(tt!=null){
					tt.setText(GameEnvironment.UserAccountInfoClientId+GameEnvironment.getWebViewVersion());
				}
				
				// The platform is created after the main layout is set; the button handler checks
				// for null because it may fire before this line.
				platform=new QytxPlatform();
				platform.init(GameActivity.instance);
			}
			break;
			default:
				break;
			}
		}
	};	
	
		 public boolean needinit = true;
		 public boolean needinitStart = true;
		 private boolean isChuiZi=false;
	AlertDialog noNetworkDialog;
	CheckGameResource cgr;
	
	PowerManager.WakeLock mWakeLock;
	Button login;
	ProgressBar pBar2;
	String exOrderNo = "";

	public AbsoluteLayout frame;
	public AbsoluteLayout frame2;
	/**
	 * Counter used by NETNOGOOD; showaringinterrput pauses it between onPause and onResume.
	 */
	int showaring=0;
	boolean showaringinterrput=false;
 
	/**
	 * Results are passed on so the login platform can handle the activities it started.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("gamelog"," onActivityResult  requestCode = "+requestCode);
		Log.i("gamelog"," onActivityResult  resultCode = "+resultCode);
		super.onActivityResult(requestCode, resultCode, data);		
		if(platform != null){
			platform.onActivityResult(instance, requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the lock taken in onCreate and restores any volume saved by onPause or
		// onScreenOff.
		if(mWakeLock!=null){
			mWakeLock.release();
		}
		AudioManager mAudioManager;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if(currentVolume!=0){
			mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, currentVolume, 0 );
			currentVolume = 0;
		}
		super.onDestroy();
			if (platform != null) {
				platform.onDestroy(this);
			}
			
		// Cleared only when this activity is the live one, so a duplicate finishing in onCreate
		// never wipes the running instance.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * onRestart, onStop and onNewIntent each forward to the platform only once the instance and
	 * platform exist.
	 */
	@Override
	protected void onRestart() {		
		super.onRestart();
		Log.i("gamelog","onRestart ");		
		if(instance!=null){
			if (platform != null) {
				platform.onRestart(this);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("gamelog","onStop ");
		if(instance!=null){
			if (platform != null) {
				platform.onStop(this);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("gamelog","onNewIntent ");
		super.onNewIntent(intent);	
		if(instance!=null){
			if (platform != null) {
				platform.onNewIntent(intent);
			}
		}
	}
	
	int currentVolume=0;
	boolean ispause=false;
	boolean noNet=false;
	public boolean is21=false;	
	/**
	 * 0 startup or login screen, 1 network check, 2 version check, 3 game view shown.
	 */
	int gameStatus=0;
	/**
	 * Muting and the pause timestamp apply only once startup has moved past gameStatus 0.
	 */
	@Override  
    public void onPause() {  
      super.onPause();
      Log.i("gamelog"," onPause !!!!!!!!!!!!!!!!!! ");
      if(instance!=null ){ 
          if(instance!=null){
              if (platform != null) {
                  platform.onPause(this);
              }
          }
  		// Pauses the NETNOGOOD counter until onResume clears the flag.
  		showaringinterrput=true;
          if(gameStatus!=0){
          	  ispause=true;
          	 AudioManager mAudioManager;
         		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
         		Log.i("gamelog"," onPause !!!!!!!!!!!!!!!!!!currentVolume = "+currentVolume);
         		 // Same save-once rule as onScreenOff: a volume saved by an earlier screen-off is
         		 // kept.
         		 if(currentVolume==0){
                   currentVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
                 }
         		Log.i("gamelog"," onPause !!!!!!!!!!!!!!!!over!!currentVolume = "+currentVolume);
                 mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, 0, 0 );
          	  pauseTime = System.currentTimeMillis();
          }
       }
    }
    
    long pauseTime=0;
    long pauseWaitTime=60;
    
	/**
	 * Restores the saved volume and clears it, so a later pause saves afresh.
	 */
	@Override  
    public void onResume() {  
		super.onResume();
       Log.i("gamelog"," onResume !!!!!!!!!!!!!!!!!! instance = "+instance);
      if(instance!=null){           	    
      	  if(instance!=null){
  			if (platform != null) {
  				platform.onResume(this);
  			}
  		}
    	  showaringinterrput=false;
    	  ispause=false;
    	  // If the no-network dialog appeared during the network check, coming back from settings
    	  // retries the check once.
    	  if(gameStatus ==1 && noNet){
    		  noNet = false;
    		  Log.i("gamelog", "onResume checkNet noNet = true ");
    		  checkNet();
    	  }
    	  System.currentTimeMillis();
    	  
      	  Log.i("gamelog"," onResume !!!!!!!!!!!!!!!!!!currentVolume = "+currentVolume);
           AudioManager mAudioManager;
           mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
         if(currentVolume!=0){
          mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, currentVolume, 0 );
          currentVolume = 0;
         }
      }
    }  

	/**
	 * Any thread may call this; the non-dismissible alert is built on the handler thread.
	 */
	public void alert(String warning){
		Message msg2 = new Message();
		msg2.what = ALERTMESSAGE;
		msg2.obj = warning;
		mHandler.sendMessage(msg2);
	}
	
	/**
	 * Runs the portal request on a new thread each call; every UI effect goes back through the
	 * handler via beginStarCheckGame or startBroadCast.
	 */
	private void getGameUrl(){
		new Thread(){
			@Override
			public void run() {
				Log.i("gamelog"," getGameUrl 0  ");	
				// The http object is shared, so earlier parameters are cleared before these are
				// set.
				GameActivity.instance.http.cleanHttpParam();		
				GameActivity.instance.http.setHttpParam("channel",GameEnvironment.channel);
				GameActivity.instance.http.setHttpParam("clientId",GameEnvironment.UserAccountInfoClientId);
				GameActivity.instance.http.setHttpParam("package","half");	
		        GameActivity.instance.http.setHttpParam("x5flag",String.valueOf(GameEnvironment.x5have));   
                HttpResponse httpResponse =GameActivity.instance.http.send(GameEnvironment.WebNetUrl);
				Log.i("gamelog","httpResponse = "+httpResponse);
				if (httpResponse != null
						&& httpResponse.getStatusLine().getStatusCode() == 200) {
					try{
				    	String str = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						Log.i("gamelog"," verification str = "+str);
				    	JSONObject jsonObject = new JSONObject(str);
				    	// success, msg and url are required; a missing key throws JSONException,
				    	// which is caught and counted as a retry.
				    	boolean success =jsonObject.getBoolean("success");
				    	String msg = jsonObject.getString("msg");
				    	GameEnvironment.TokenUrl=jsonObject.getString("url");
				    	// updateUrl is optional; when absent RESUPDATEURL keeps its earlier value.
				    	if(jsonObject.has("updateUrl")){
				    	    GameEnvironment.RESUPDATEURL=jsonObject.getString("updateUrl");
				    	}
						Log.i("gamelog","updateUrl = "+GameEnvironment.RESUPDATEURL);
				    	// The text "null" is checked because getString turns a JSON null into that
				    	// string.
				    	if(success && !GameEnvironment.TokenUrl.equals("")){
					    	// Without an update URL the local resources are used
					    	if(GameEnvironment.RESUPDATEURL.equals("")||GameEnvironment.RESUPDATEURL.equals("null")){
					    		GameEnvironment.DEBUGLOCALMODEL=true;
					    	}else{
					    		GameEnvironment.DEBUGLOCALMODEL=false;
					    	}
					    	beginStarCheckGame();
					    }else{
					    	// A refusal shows the portal's own message and does not retry.
					    	startBroadCast(msg);
					    }
					}catch(Exception e){
						Log.i("gamelog","getGameUrl Exception e = "+e.toString());
						retryGameUrl();
					}				    
			   }else{
					retryGameUrl();
			   }
			}		
		}.start();
	}

	/** Asks the portal again, up to submitRetryNum times, then tells the player it can't connect. */
	private void retryGameUrl(){
		// With a budget of 3, failures move trytime from 0 to 1, 2, 3; a fourth failure finds 3
		// not below 3 and shows the toast, so four requests are made in all.
		if (trytime < submitRetryNum) {
			trytime++;
			getGameUrl();
		}else{
			startBroadCast("无法连接中，请稍后重试");
		}
	}

	/**
	 * Sets gameStatus 1 first, so onXWalkReady won't start another splash and onResume knows a
	 * network retry applies.
	 */
	public void checkNet(){
		Log.i("gamelog"," checkNet 1111111111111111 ");
        gameStatus=1;
		if (DeviceInfo.isNetworkAvailable()) {
			Log.i("gamelog"," checkNet getGameUrl !!!!!!!!!!!!!!!!!! ");
			getGameUrl();
		}else if(!noNet){
				mHandler.sendEmptyMessage(NONETWORK);
				noNet=true;
		}
	}
}
