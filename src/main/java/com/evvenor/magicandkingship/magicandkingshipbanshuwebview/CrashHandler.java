/*
 * Catches uncaught exceptions for the whole process. init stores the context and installs the one
 * instance as the default handler, keeping whichever handler was there before. Each crash is then
 * logged, written to a millisecond-stamped file under files/crash, and passed on. init must run
 * before any crash, because uncaughtException reads context.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Records an uncaught exception (to the log and to a file under the app's files folder) and
 * hands it on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context context;
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Keeps a second init from recording this handler as its own previous one, which would
		// make uncaughtException call itself without end.
		if (current != this) {
			previous = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("gamelog", "crash in " + thread.getName(), ex);
		File dir = new File(context.getFilesDir(), "crash");
		dir.mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
			out.println("thread: " + thread.getName());
			ex.printStackTrace(out);
		} catch (Exception e) {
			Log.e("gamelog", "crash log not written", e);
		}
		// With no earlier handler, nothing runs after logging.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
