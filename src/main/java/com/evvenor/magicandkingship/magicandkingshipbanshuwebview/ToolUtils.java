package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class ToolUtils {

	/** A new client id, unique to this install. */
	public static String getGenerateClientId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Deletes the file, or the folder with all below it. */
	public static void RecursionDeleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				RecursionDeleteFile(child);
			}
		}
		file.delete();
	}

	/** Base64 of the UTF-8 bytes, on one line. */
	public static String getBase64(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** 32 lower-case hex characters of the MD5 of the UTF-8 bytes. */
	public static String getMD5(String str) {
		return toHex(md5().digest(str.getBytes(StandardCharsets.UTF_8)));
	}

	static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
