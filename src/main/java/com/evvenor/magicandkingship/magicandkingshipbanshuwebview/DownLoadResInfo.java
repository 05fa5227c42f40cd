package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

/**
 * What one download needs: where from, where to, and how many bytes to expect.
 */
public class DownLoadResInfo {
	public String url;
	public String savePath;
	public long size;

	public DownLoadResInfo(String url, String savePath, long size) {
		this.url = url;
		this.savePath = savePath;
		this.size = size;
	}
}
