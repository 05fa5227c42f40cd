/*
 * Decides from the external webapp directory and its res.bin marker whether the bundled web
 * content has to be laid down, then either installs or passes on to the game resource check.
 * checkInstall builds a full-screen install view before extracting, while checkInstallinCG
 * extracts with no view and clears GameEnvironment.CGINSTALLED first. unzip returns at once, and
 * its worker thread posts to GameActivity.instance.mHandler, so that activity must already exist
 * on either path. The singleton's paint and rect are shared scratch state: the measuring helpers
 * and the label centering in start all overwrite rect.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qygame.qytx.lmqs.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shows the install screen and extracts the bundled data.zip asset to the external webapp
 * directory on a worker thread. Progress goes to GameActivity's handler as PBRMAXSTEP (entry
 * total), PBRSTEP (step) and PBROVER (end).
 */
public class InstallResource {
	/**
	 * Views built by start; start's progress label is a local that shadows tt, so this field keeps
	 * the version text.
	 */
	ImageView logoBg;
	TextView tt;

	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static InstallResource instance = null;
	Paint paint = new Paint();
	Rect rect = new Rect();

	/**
	 * Gives the tight glyph bounds of text for this default-size Paint, not a line height, and
	 * overwrites the shared rect.
	 */
	private int getFontHeight(String text) {
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}

	private int getFontWidth(String text) {
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}

	public static InstallResource getInstance() {
		if (instance == null) {
			instance = new InstallResource();
		}
		return instance;
	}

	/**
	 * Used both as the read chunk size and as the output stream's buffer size.
	 */
	private int BUFFER_SIZE = 4096;

	/**
	 * True means install: the webapp directory or res.bin is missing. For example, a webapp
	 * directory without res.bin gives true.
	 */
	private boolean isNeedInstall() {
		if (DeviceInfo.hasSDCard()) {

			File webappDir = new File(Environment.getExternalStorageDirectory()
					+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/");

			File resBinaryFile = new File(
					Environment.getExternalStorageDirectory()
							+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/",
					"res.bin");

			File tempDir = new File(Environment.getExternalStorageDirectory()
					+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/temp/");

			// The temp directory is created on every check, whatever the result.
			if (!tempDir.isDirectory()) {
				tempDir.mkdirs();
			}

			if (!webappDir.exists() || !resBinaryFile.exists()) {
				if (!resBinaryFile.exists()) {
					if (webappDir.exists()) {
						// File.delete removes only an empty directory, so a populated webapp stays
						// and extraction overwrites it.
						webappDir.delete();
					}
				}
				return true;
			} else {
				return false;
			}
		}
		// Without external storage no install is requested.
		return false;
	}

	/**
	 * zipPath names an asset opened through the given activity. unZipPath is joined to entry names
	 * by plain concatenation, so it must end with a separator.
	 */
	public void unzip(final String zipPath, final String unZipPath,
			final Activity activity) {

		if (DeviceInfo.hasSDCard()) {

			File webappDir = new File(Environment.getExternalStorageDirectory()
					+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/");
			if (!webappDir.exists()) {
				webappDir.delete();
			}

		}

		File path = Environment.getExternalStorageDirectory();
		Log.i("baijie", "sdcard.getPath = " + path.getPath());
		// Free space is only logged; it does not stop extraction.
		StatFs stat = new StatFs(path.getPath());
		int blockSize = stat.getBlockSize();
		int availableBlocks = stat.getAvailableBlocks();
		Log.i("baijie", "size = " + (availableBlocks * blockSize));

		new Thread() {

			private ZipInputStream zin;

			@Override
			public void run() {

				try {

					// count first holds the entry total and is later reused for bytes per read.
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					Log.i("baijie", "start location = "
							+ unZipPath);
					File file2 = new File(unZipPath);
					if (!file2.isDirectory()) {
						file2.mkdirs();
					}

					zin = new ZipInputStream(new BufferedInputStream(activity
							.getAssets().open(zipPath)));
					try {

						// first pass only counts the entries for the progress bar
						while (zin.getNextEntry() != null) {
							count++;
						}
						// A ZipInputStream cannot rewind, so the asset is opened again for the
						// second pass. PBRMAXSTEP carries the entry total before any file is
						// written, so the progress maximum is known first.
						zin.close();
						Message msg = new Message();
						msg.what = GameActivity.PBRMAXSTEP;
						// Autoboxed now, so reusing count for byte counts later leaves this
						// message unchanged.
						msg.obj = count;
						GameActivity.instance.mHandler.sendMessage(msg);
						zin = new ZipInputStream(new BufferedInputStream(
								activity.getAssets().open(zipPath)));
						ZipEntry ze;

						int step = 0;
						// Directory and file entries each count as one step, so PBRSTEP runs
						// from 1 up to the total from PBRMAXSTEP.
						while ((ze = zin.getNextEntry()) != null) {

							String fileName = ze.getName();
							String directory = unZipPath;
							// For example, unZipPath ".../webapp/" plus entry "js/a.js" gives
							// ".../webapp/js/a.js".
							String tmpfileName = directory + fileName;
							// 创建文件
							File lastfile = new File(tmpfileName);
							if (ze.isDirectory()) {
								// 如果以"/"结尾这表示这个是一个文件夹
								if (!lastfile.isDirectory()) {
									lastfile.mkdirs();
								}
							} else {
								// Parent folders are made here because a file entry can come
								// before its directory entry, or have none.
								File p = lastfile.getParentFile();
								if (p != null) {
									if (!p.isDirectory()) {
										p.mkdirs();
									}
								}
								// Passing false truncates any file left over from an earlier run.
								BufferedOutputStream fout = new BufferedOutputStream(
										new FileOutputStream(lastfile, false),
										BUFFER_SIZE);
								try {
									while ((count = zin.read(buffer, 0,
											BUFFER_SIZE)) != -1) {
										fout.write(buffer, 0, count);
									}
									zin.closeEntry();
								} finally {
									fout.flush();
									fout.close();
								}
							}
							step++;
							Log.i("baijie", "step = " + step);
							Message msg2 = new Message();
							msg2.what = GameActivity.PBRSTEP;
							msg2.obj = step;
							GameActivity.instance.mHandler.sendMessage(msg2);
						}
					} catch (Exception e) {
						// Without res.bin a broken install counts as none and is installed again.
						new File(unZipPath, "res.bin").delete();
						// Rethrown only for the outer catch to log. The finally below runs first.
						throw e;
					} finally {
						if (zin != null) {
							zin.close();
						}
						Log.i("baijie", "end");

						// Sent after both success and failure, so PBROVER alone does not show that
						// the install worked.
						GameActivity.instance.mHandler
								.sendEmptyMessage(GameActivity.PBROVER);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Replaces the activity's content with an AbsoluteLayout holding the logo, the version text,
	 * pBar2 and a centered label, then extracts into webapp.
	 */
	public void start() {

		GameActivity.instance.frame = new AbsoluteLayout(GameActivity.instance);

		logoBg = new ImageView(GameActivity.instance);
		logoBg.setImageResource(R.drawable.logo);
		AbsoluteLayout.LayoutParams lpb = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
		logoBg.setLayoutParams(lpb);
		logoBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		GameActivity.instance.frame.addView(logoBg);

		// A 400 by 30 dp box for the version text, converted to pixels.
		int tw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				400, GameActivity.instance.getResources().getDisplayMetrics());
		int th = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				30, GameActivity.instance.getResources().getDisplayMetrics());
		tt = new TextView(GameActivity.instance);

		lpb = new AbsoluteLayout.LayoutParams(tw, th, 0, 0);
		tt.setLayoutParams(lpb);
		tt.setText(GameEnvironment.UserAccountInfoClientId
				+ GameEnvironment.getWebViewVersion());

		GameActivity.instance.frame.addView(tt);

		GameActivity.instance.frame.setId(100);
		DisplayMetrics dm = new DisplayMetrics();
		GameActivity.instance.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// On a 1080x1920 screen the bar is 864 px wide and 40 px high, at x = 540 - 432 = 108 and
		// y = 1536.
		int h = (int) (dm.heightPixels * 0.8);
		ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				(int) (dm.widthPixels * 0.8), 40, dm.widthPixels / 2
						- (int) (dm.widthPixels * 0.8) / 2, h);

		GameActivity.instance.pBar2.setLayoutParams(lp);
		
		GameActivity.instance.frame.addView(GameActivity.instance.pBar2);

		TextView tt;
		tt = new TextView(GameActivity.instance);

		String label = "安装中,请稍后 ";

		tt.setText(label);
		tt.setTextSize(16);
		tt.setTextColor(Color.WHITE);
		// Measured with the TextView's own paint after setTextSize, so centering uses the real
		// size. For example, a 300 px label gives x = 540 - 150 = 390.
		tt.getPaint().getTextBounds(label, 0, label.length(), rect);
		// Places the label 53 dp above the progress bar.
		int th2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53,
				GameActivity.instance.getResources().getDisplayMetrics());
		ViewGroup.LayoutParams abslp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, dm.widthPixels / 2
						- rect.width() / 2, h - th2);

		tt.setLayoutParams(abslp);

		GameActivity.instance.frame.addView(tt);

		GameActivity.instance.frame.setFocusable(true);

		GameActivity.instance.setContentView(GameActivity.instance.frame);

		// Set before extraction starts; nothing here clears it.
		GameActivity.instance.cantCancel = true;

		unzip("data.zip", Environment.getExternalStorageDirectory()
				+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/",
				GameActivity.instance);

	}

	public void checkInstall() {

		if ((isNeedInstall())) {
			Log.i("baijie", "start ccccc");
			start();
		} else {
			// DEBUGLOCALMODEL picks the local resource check over the normal one.
			if(GameEnvironment.DEBUGLOCALMODEL){
				GameActivity.instance.checkGameResourceLocal();
			}else{
				GameActivity.instance.checkGameResource();
			}
			
		}
	}

	/**
	 * Same check started from CG. Progress messages still go to GameActivity.instance's handler,
	 * so that must exist. When nothing is needed, CG gets CGINSTALLEDSKIP.
	 */
	public void checkInstallinCG() {
		if ((isNeedInstall())) {

			// Cleared before the worker starts.
			GameEnvironment.CGINSTALLED = false;

			unzip("data.zip", Environment.getExternalStorageDirectory()
					+ "/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/",
					CG.instance);
		} else {
			CG.instance.mHandler.sendEmptyMessage(CG.CGINSTALLEDSKIP);
		}
	}

}
