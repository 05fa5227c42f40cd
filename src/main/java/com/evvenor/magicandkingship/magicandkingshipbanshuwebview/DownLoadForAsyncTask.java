/*
 * Mutable holder that pairs a download resource with its callback and an error flag.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

public class DownLoadForAsyncTask 
{
	//任务是否执行异常
	public boolean iserror = false;
	//下载的资源信息
	public DownLoadResInfo dri;
	//回调函数
	public UnGzipCallBack callBack;
}
