package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GameContact implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SoundPool.OnLoadCompleteListener{
	private static final String SOUND_URL_PREFIX = "sound://";
	private MediaPlayer mMediaPlayer;
	private AudioManager aMgr;
	private SoundPool soundPool;  
	private boolean pause = false;
	private static final int PRIORITY = 1;
	// Each effect file is loaded once; later plays reuse its sound id.
	private final Map<String, Integer> effects = new HashMap<String, Integer>();

	public GameContact(Context context){
		aMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
		// Allows up to 10 effects to sound at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);  
        soundPool.setOnLoadCompleteListener(this); 
	}
	
	public void runFunctionUrl(String url){
		//声音url
		if (url.indexOf(SOUND_URL_PREFIX)>=0)
		{
			url =url.substring(SOUND_URL_PREFIX.length());
			String[] param =url.split("&");
			String type ="";//play,stop,pause,resume,playeffect
			String file ="";//文件路径
			for (int i=0; i<param.length; i++)
			{
				// A value that contains '=' keeps only its text up to that '='.
				String[] keyValuePair = param[i].split("=");
				String key =keyValuePair[0];
				String value ="";
				if (keyValuePair.length>1)
				{
					value =keyValuePair[1];
				}
				if (key.equals("type"))
					type =value;
				if (key.equals("file"))
					file =value;
				
			}
			
			if (type.equals("play"))
			{
				play(file);
				
			} else if (type.equals("stop"))
			{
				stop();
				
			} else if (type.equals("pause"))
			{
				pause();
				
			} else if (type.equals("resume"))
			{
				resume();
				
			} else if (type.equals("playeffect"))
			{
				playEffect(file);
			}
			
		}
	}
	
	private synchronized void play(String file)
	{
		//拼接文件路径
		File sdCardDir = Environment.getExternalStorageDirectory(); 
		String path =sdCardDir.getPath() + "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/assets/sound/" + file;
		
		try {
			// stop releases the player only while it is playing. A paused or idle player is reused
			// through reset instead, which also clears its looping.
			stop();
			if (mMediaPlayer == null)
			{
				mMediaPlayer = new MediaPlayer();
				// The listener is set once on a new player; reset keeps it, so onPrepared starts
				// every later track.
				mMediaPlayer.setLooping(true);
				mMediaPlayer.setOnPreparedListener(this);//装载完成监听
			} else {
				mMediaPlayer.reset();
				mMediaPlayer.setLooping(true);
			}
			//声音文件路径
			mMediaPlayer.setDataSource(path);
			//同步准备播放
			mMediaPlayer.prepare();
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}
	}
	
	private synchronized void stop()
	{
		// A stopped track is not resumed, though a paused player is kept for reuse.
		pause = false;
		if (mMediaPlayer != null)
		{
			if (mMediaPlayer.isPlaying())
			{
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
				System.gc();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts the track only if it is not already playing.
		if (!mp.isPlaying())
		{
			mp.start();
		}
	}
	
	public void pause()
	{
		if (mMediaPlayer != null)
		{
			if (mMediaPlayer.isPlaying())
			{
				// Set only when a track was actually playing, so resume cannot start a player that
				// was never paused.
				pause = true;
				mMediaPlayer.pause();
			}
		}
	}
	
	public void resume()
	{
		Log.e("baijie","resume 1!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Resumes only what pause() paused since the last stop.
		if (mMediaPlayer != null && pause)
		{
			Log.e("baijie","resume 2!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			mMediaPlayer.start();
		}
	}
	
	private synchronized void playEffect(String file)
	{
		//拼接文件路径
		File sdCardDir = Environment.getExternalStorageDirectory(); 
		String path =sdCardDir.getPath() + "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/assets/sound/" + file;
		
		try {
			//声音文件路径
			Integer loaded = effects.get(path);
			if (loaded != null) {
				// A cached id is played at once through the same path as a fresh load.
				onLoadComplete(soundPool, loaded, 0);
			} else {
				// The id is stored immediately and playback waits for the load-complete callback.
				effects.put(path, soundPool.load(path, PRIORITY));
			}
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}
	}
	
	@Override
	public void onLoadComplete(SoundPool pool, int soundID, int status) {
		float volume = aMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = aMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Effects follow the media volume. For example, 5 of a maximum 15 gives 0.33 on both
        // channels, with priority 1, no loop and normal rate.
        float volumeRatio = volume / maxVolume;
        
        pool.play(soundID, volumeRatio, volumeRatio, PRIORITY, 0, 1f);
	}
	
}
