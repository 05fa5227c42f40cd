/*
 * Plays a full-screen intro video and then hands off to GameActivity, but only after
 * GameEnvironment.CGINSTALLED is true. Touch, key press, playback completion, playback error and
 * seek completion each try the handoff, and each clears the static instance so that later
 * callbacks find it null and do nothing. If the video ends before that flag is set, it swaps in a
 * logo screen with a progress bar and text. A background thread then polls the flag every 100 ms
 * and posts ENTERGAME to mHandler. The handler also shows toasts for CGINSTALLEDSKIP, which sets
 * the flag, and for SDCARDFULL.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.qygame.qytx.lmqs.R;

public class CG extends Activity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener
{ 
	
	Intent intent;
	/**
	 * Static so that the handler, the polling thread and the callbacks all reach the live
	 * activity. It is null once any handoff has run.
	 */
	static CG instance = null;
	TextView textView;
	ProgressBar pBar2;//加载界面的进度条
	Rect rect = new Rect();
	private VideoView videoView;
	//最后保存的播放位置
	private int stopPosition;
	public static final int CGINSTALLEDSKIP = 0;
	public static final int ENTERGAME = 1;
	public static final int SDCARDFULL = 2;
	/**
	 * Created on the thread that builds the activity, so messages posted from the polling thread
	 * are handled there. Message codes are the three constants above.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// CG动画安装完成 直接点击屏幕跳过CG动画
				case CGINSTALLEDSKIP:
				{
					// Setting the flag here is what makes onTouchEvent, onKeyDown and onCompletion
					// switch to the game instead of waiting.
					GameEnvironment.CGINSTALLED = true;
					Toast toast = Toast.makeText(CG.instance, "点击屏幕跳过CG动画", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 60);
					toast.show();
				}
					break;
				case ENTERGAME:
				{
					// Guards against a second startActivity if another path has already handed off
					// and cleared instance.
					if (instance != null)
					{
						//跳转到游戏主界面(webview启动框架)
						intent = new Intent(CG.instance, GameActivity.class);
						instance.startActivity(intent);
						CG.instance.finish();
						instance = null;
					}
				}
					break;
				case SDCARDFULL:
				{
					Toast toast = Toast.makeText(CG.instance, "SD卡空间已满", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 60);
					toast.show();
				}
					break;
				default:
					break;
			}
		};
	};
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned before any listener is registered, since every callback checks instance before
		// acting.
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videomain);
		videoView = findViewById(R.id.VideoView);
		String uri = "";
		videoView.setVideoURI(Uri.parse(uri));  
		videoView.setKeepScreenOn(true);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.start();
		
	}
	
	// 点击手机键盘返回键响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Once installed and the SD card is not full, any key skips the video, not just back.
		// Otherwise only the back key goes on to the alert branch.
		if (instance != null && GameEnvironment.CGINSTALLED && !GameEnvironment.SDCARDFULL)
		{
			videoView.pause();
			//跳转到游戏主界面
			intent = new Intent(CG.instance, GameActivity.class);
			instance.startActivity(intent);
			instance.finish();
			instance = null;
		}else  if(keyCode == KeyEvent.KEYCODE_BACK){
			showExitGameAlert();
		}
		// Returns false so the key is reported as not consumed.
		return false;
	}
	
	private void showExitGameAlert(){
	}
	
    // 播放完毕，初始化控件
    @Override
    public void onCompletion(MediaPlayer mp)
    {
		if (instance != null && GameEnvironment.CGINSTALLED)
		{
			//跳转到游戏主界面(webview启动框架)
			intent = new Intent(CG.instance, GameActivity.class);
			instance.startActivity(intent);
			CG.instance.finish();
			instance = null;
		}else if(instance != null && !GameEnvironment.CGINSTALLED){
			
			videoView.setVisibility(View.INVISIBLE);
			AbsoluteLayout logoLayout = new AbsoluteLayout(instance);
			logoLayout.setBackgroundResource(R.drawable.logo);
			logoLayout.setId(0);
			instance.setContentView(logoLayout);
			
			//添加一个进度条控件
			if(instance.pBar2 == null)
			    instance.pBar2 = new ProgressBar(instance);
			
			DisplayMetrics dm = new DisplayMetrics();  
			instance.getWindowManager().getDefaultDisplay().getMetrics(dm); 
			
			ViewGroup.LayoutParams layoutParams;
			// Bar is half the screen wide and 20 px tall, centred horizontally and 80 px above the
			// bottom. For 1080x1920: width 540, x = 540 - 270 = 270, y = 1840.
			layoutParams = new AbsoluteLayout.LayoutParams(
					dm.widthPixels/2, 20, dm.widthPixels/2 - dm.widthPixels/4, dm.heightPixels-80);
			instance.pBar2.setLayoutParams(layoutParams);
			logoLayout.addView(instance.pBar2);
			textView = new TextView(instance);
			String str = "安装中,请稍后 ";
			textView.setText(str);
			textView.setTextSize(16);
			// Measures the text in pixels so its left edge can be set to width/2 - textWidth/2,
			// centring it 80 px below mid-screen.
			textView.getPaint().getTextBounds(str, 0, str.length(), rect);
			layoutParams = new AbsoluteLayout.LayoutParams(
				    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, dm.widthPixels/2 - rect.width()/2, dm.heightPixels/2 + 80);
			textView.setLayoutParams(layoutParams);
			logoLayout.addView(textView);
			// 开线程等待安装完成后进入游戏
			new Thread()
			{
				@Override
				public void run()
				{
					// Polls every 100 ms; an interrupt is only logged and the loop keeps waiting.
					while (!GameEnvironment.CGINSTALLED)
					{
						// 睡眠100ms
						try
						{
							Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					// The activity switch is posted to mHandler rather than run here, so it
					// happens on the handler's thread.
					mHandler.sendEmptyMessage(ENTERGAME);
				}
			}.start();
		}
    }
    
    // 播放错误
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
		if (instance != null && GameEnvironment.CGINSTALLED) 
		{
			//跳转到游戏主界面
			intent = new Intent(CG.instance, GameActivity.class);
			instance.startActivity(intent);
			CG.instance.finish();
			instance = null;
		}
		// Returning false leaves the error to the framework's default handling.
		return false;
    }
	
    // seek完成
    @Override
    public void onSeekComplete(MediaPlayer mp) 
    {
		if (instance != null && GameEnvironment.CGINSTALLED)
		{
			//跳转到游戏主界面(webview启动框架)
			intent = new Intent(CG.instance, GameActivity.class);
			instance.startActivity(intent);
			CG.instance.finish();
			instance = null;
		}
    }
 
	// 手机触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any exception during the handoff is logged and the touch is still reported as not
		// consumed.
		try
		{
			if (instance != null && GameEnvironment.CGINSTALLED)
			{
				videoView.pause();
				//跳转到游戏主界面(webview启动框架)
				intent = new Intent(CG.instance, GameActivity.class);
				instance.startActivity(intent);
				CG.instance.finish();
				instance = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
    
    @Override
    public void onPause()
    {
        super.onPause();
        if(videoView != null)
        {
            // Saves the position so onResume can continue from the same point.
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }
 
    @Override
    public void onResume()
    {
        super.onResume();
        if(videoView != null)
        {
            // stopPosition starts at 0, so a resume before any pause seeks to the beginning.
            videoView.seekTo(stopPosition);
            videoView.start();
        }
    }
}
