/*
 * Decides at start-up whether the game runs on the installed resources, needs a reinstall or needs
 * an update, and carries the update out. checkResBinFile fetches the server manifest on its own
 * thread and keeps it in two forms: serverResBin holds the raw bytes and serverData holds the
 * parsed manifest. downLoadResource reads serverData, so it needs a check that succeeded first.
 * The package then downloads on another thread, its files are checked by MD5 against serverData
 * and unpacked over webapp, and only after that are the server's bytes written as the installed
 * res.bin. Every outcome leaves as a handler message rather than a return value.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ResourceVersionProtos.AllResoureceData;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ResourceVersionProtos.ResFileList;
import com.qygame.qytx.lmqs.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Checks the installed resources (webapp/res.bin) against the update server's res.bin and, when
 * the server's are newer, downloads, checks and unpacks its package. Results go to GameActivity's
 * handler: STARTGAME, DOWNLOADRESOURCE, CHECKGAMERESOURCEJSON ("installed@server"),
 * LOCALVERSIONRESHIGH (reinstall), SDCARDFULL, CHECKRESOURCENETFORDOWNLOAD (updated).
 */
public class CheckGameResource {
	/**
	 * Set only by checkResBinFile's thread. downLoadResource, its callback and checkPackage all
	 * read it.
	 */
	private AllResoureceData serverData;
	/**
	 * The exact bytes fetched, kept so the new installed res.bin is the server's file as it was,
	 * not a re-serialised copy of serverData.
	 */
	private byte[] serverResBin;

	private static File webappDir() {
		// Plain string concatenation, so BASEURL must begin with a separator to land below the
		// storage root.
		return new File(Environment.getExternalStorageDirectory() + GameEnvironment.BASEURL);
	}

	/** The installed manifest, or null when it cannot be read. */
	private static AllResoureceData readInstalled() {
		// A missing file (FileNotFoundException) and a malformed manifest (the protobuf parse
		// error is an IOException) both end here as null.
		try (InputStream in = new FileInputStream(new File(webappDir(), "res.bin"))) {
			return AllResoureceData.parseFrom(in);
		} catch (IOException e) {
			Log.i("gamelog", "installed res.bin unreadable: " + e);
			return null;
		}
	}

	private static void send(int what, Object obj) {
		// Posting to GameActivity's handler lets callers on any thread report back;
		// GameActivity.instance must be set when this runs.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		GameActivity.instance.mHandler.sendMessage(msg);
	}

	public void checkResBinFileLocal() {
		// No network involved: any readable manifest starts the game, and an unreadable one asks
		// for a reinstall.
		send(readInstalled() != null ? GameActivity.STARTGAME : GameActivity.LOCALVERSIONRESHIGH, null);
	}

	public void checkResBinFile() {
		new Thread() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				http.model = 0;
				// A GET (model 0), made off the main thread because Android refuses network calls
				// there.
				HttpResponse response = http.send(GameEnvironment.RESUPDATEURL + "res.bin");
				try {
					// A failed request, a non-200 status or an unparsable body shows the broadcast
					// and sends no message, so the start flow stops here.
					if (response == null || response.getStatusLine().getStatusCode() != 200) {
						throw new IOException("no res.bin on the update server");
					}
					serverResBin = EntityUtils.toByteArray(response.getEntity());
					serverData = AllResoureceData.parseFrom(serverResBin);
				} catch (IOException e) {
					Log.i("gamelog", "checkResBinFile " + e);
					GameActivity.instance.startBroadCast("检查更新失败，请稍后重试");
					return;
				}
				AllResoureceData installed = readInstalled();
				if (installed == null) {
					send(GameActivity.LOCALVERSIONRESHIGH, null);
				} else {
					// For example, installed 12 and server 13 send "12@13".
					send(GameActivity.CHECKGAMERESOURCEJSON, installed.getV() + "@" + serverData.getV());
				}
			}
		}.start();
	}

	/** Compares the installed version with the server's. */
	public void checkGameByHttp(String installed, String server) {
		// Both strings must be decimal integers or parseInt throws. For example, "12" and "13"
		// give DOWNLOADRESOURCE, and "14" and "13" give LOCALVERSIONRESHIGH.
		int local = Integer.parseInt(installed);
		int remote = Integer.parseInt(server);
		if (local == remote) {
			send(GameActivity.STARTGAME, null);
		} else if (remote > local) {
			send(GameActivity.DOWNLOADRESOURCE, null);
		} else {
			send(GameActivity.LOCALVERSIONRESHIGH, null);
		}
	}

	/** Shows the download screen and fetches the server's package, when the card has room. */
	public void downLoadResource() {
		// Builds views and calls setContentView, so this must run on the main thread.
		GameActivity activity = GameActivity.instance;
		activity.frame2 = new AbsoluteLayout(activity);
		ImageView logo = new ImageView(activity);
		logo.setImageResource(R.drawable.logo);
		logo.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		activity.frame2.addView(logo);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On an 800-pixel-tall, 480-pixel-wide screen, h is 640. The bar is 384 wide at x = 240 -
		// 192 = 48, and the text sits at x 48, y 520.
		int h = (int) (dm.heightPixels * 0.8);
		activity.pBar2.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (dm.widthPixels * 0.8), 40,
				dm.widthPixels / 2 - (int) (dm.widthPixels * 0.8) / 2, h));
		activity.frame2.addView(activity.pBar2);
		TextView text = new TextView(activity);
		text.setText("正在下载更新资源,请稍后 ");
		text.setTextSize(16);
		text.setTextColor(Color.WHITE);
		text.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, dm.widthPixels / 10, h - 120));
		activity.frame2.addView(text);
		activity.setContentView(activity.frame2);

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The space check comes after the download screen is shown. A card with exactly the
		// package size free passes.
		if (stat.getAvailableBytes() < serverData.getReszipsize()) {
			GameEnvironment.SDCARDFULL = true;
			send(GameActivity.SDCARDFULL, null);
			return;
		}
		GameEnvironment.SDCARDFULL = false;
		final DownLoadForAsyncTask task = new DownLoadForAsyncTask();
		// Fetched from RESUPDATEURL plus the package name and saved under BASETEMPURL with the
		// same name.
		task.dri = new DownLoadResInfo(GameEnvironment.RESUPDATEURL + serverData.getReszip(),
				Environment.getExternalStorageDirectory() + GameEnvironment.BASETEMPURL + serverData.getReszip(),
				serverData.getReszipsize());
		task.callBack = new UnGzipCallBack() {
			@Override
			public void ok(String tempGzipPath) {
				// Runs on the download thread. The steps go check, unpack, then write res.bin; if
				// unpacking throws, the old res.bin stays, so the next check still sees the old
				// version.
				File temp = new File(tempGzipPath);
				try {
					UpdateZipFile zip = new UpdateZipFile();
					zip.setName(tempGzipPath);
					zip.setUnZipPath(webappDir().getPath());
					zip.setAimname(serverData.getReszip());
					// A non-null result is the first listed path whose MD5 did not match.
					String wrong = checkPackage(zip);
					if (wrong != null) {
						error("更新文件校验失败: " + wrong);
						return;
					}
					unpack(zip);
					try (OutputStream out = new FileOutputStream(new File(webappDir(), "res.bin"))) {
						out.write(serverResBin);
					}
					// The temp package is removed here only on success; error removes it on every
					// failure path.
					temp.delete();
					send(GameActivity.CHECKRESOURCENETFORDOWNLOAD, null);
				} catch (IOException e) {
					error("更新文件解压失败");
				}
			}

			@Override
			public void error(String error) {
				// Deletes the partial or rejected package so a retry starts from nothing.
				new File(task.dri.savePath).delete();
				GameActivity.instance.alert(error);
			}
		};
		new Thread() {
			@Override
			public void run() {
				download(task);
			}
		}.start();
	}

	/** Fetches task.dri to its save path, reporting progress as messages 19 and 20. */
	private void download(DownLoadForAsyncTask task) {
		// The progress maximum is the expected size from the manifest, cast to int. Then every 8
		// KB read sends the running byte count.
		HttpUtils http = new HttpUtils();
		http.model = 0;
		HttpResponse response = http.send(task.dri.url);
		long count = 0;
		try {
			if (response == null || response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("status " + (response == null ? "none" : response.getStatusLine()));
			}
			File file = new File(task.dri.savePath);
			// If the folder cannot be made, FileOutputStream throws, which lands in the catch and
			// ends in error.
			file.getParentFile().mkdirs();
			send(GameActivity.PBRMAXSTEP, (int) task.dri.size);
			try (InputStream in = response.getEntity().getContent();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					count += n;
					send(GameActivity.PBRSTEP, (int) count);
				}
			}
		} catch (IOException e) {
			Log.i("gamelog", "download " + task.dri.url + " failed: " + e);
			task.iserror = true;
		}
		// A count that differs from the expected size fails even without an exception. For
		// example, 998 bytes received against 1000 expected goes to error.
		if (task.iserror || count != task.dri.size) {
			task.iserror = true;
			task.callBack.error("更新资源下载失败，请检查网络后重试");
		} else {
			task.callBack.ok(task.dri.savePath);
		}
	}

	/**
	 * Null when each file of the server manifest has its md5, taken from the package or, where the
	 * package does not carry it, from the installed copy; else the path of the first that does not.
	 */
	private String checkPackage(UpdateZipFile zip) throws IOException {
		// Only files listed in the manifest are checked, and each entry name must equal the listed
		// path exactly. When the package lacks a file, the copy already in webapp is hashed
		// instead, so a package may carry only changed files.
		try (ZipFile file = new ZipFile(zip.getName())) {
			for (ResFileList listed : serverData.getResfilelistList()) {
				ZipEntry entry = file.getEntry(listed.getPath());
				File installed = new File(zip.getUnZipPath(), listed.getPath());
				if (entry == null && !installed.isFile()) {
					return listed.getPath();
				}
				try (InputStream in = entry != null ? file.getInputStream(entry) : new FileInputStream(installed)) {
					// The comparison is on lower-case hex, so the manifest's MD5s must be
					// lower-case too.
					if (!md5(in).equals(listed.getMd5())) {
						return listed.getPath();
					}
				}
			}
		}
		return null;
	}

	private static String md5(InputStream in) throws IOException {
		// Streams in 8 KB blocks, so large files are never held whole in memory.
		MessageDigest digest = ToolUtils.md5();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			digest.update(buffer, 0, n);
		}
		return ToolUtils.toHex(digest.digest());
	}

	private static void unpack(UpdateZipFile zip) throws IOException {
		try (ZipFile file = new ZipFile(zip.getName())) {
			for (ZipEntry entry : java.util.Collections.list(file.entries())) {
				// Entry names resolve under webapp, and existing files there are overwritten.
				File target = new File(zip.getUnZipPath(), entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Creates the parent folder even when the zip has no separate entry for it.
				target.getParentFile().mkdirs();
				try (InputStream in = file.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
	}
}
