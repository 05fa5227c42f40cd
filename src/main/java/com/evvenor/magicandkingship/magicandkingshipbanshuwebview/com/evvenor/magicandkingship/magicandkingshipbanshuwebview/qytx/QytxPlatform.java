/*
 * Adapts the game's Platform interface to the QYTXApi SDK, with GameActivity as the shared
 * context, HTTP helper and message handler. init registers a logout listener and starts the SDK; a
 * successful start posts PLATFORMLOGIN. login signs the SDK's login result and hands it to
 * verification, which checks it with a server on a background thread. A "success" reply leads to
 * getUserData, which fetches session data and builds the web page URL before posting
 * RESUMECROSSWALKWEBVIEW. Most failures go through logout, which posts RELOGIN, and lifecycle
 * callbacks pass straight to the SDK.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview.com.evvenor.magicandkingship.magicandkingshipbanshuwebview.qytx;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.DeviceInfo;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.GameActivity;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.GameEnvironment;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.Platform;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ToolUtils;
import com.qytx.common.ApiListenerInfo;
import com.qytx.common.ExitListener;
import com.qytx.common.InitListener;
import com.qytx.common.QYTXApi;
import com.qytx.common.UserApiListenerInfo;
import com.qytx.model.LoginMessageinfo;
import com.qytx.model.PaymentInfo;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class QytxPlatform implements Platform{

	/**
	 * appid and appkey go to SDK init, login and payment, and both are folded into each MD5 sign
	 * below, so every use must agree.
	 */
	private int appid = 0;
	private String appkey="YOUR_APP_KEY";
	/**
	 * Set from each successful SDK login; getUserData declares its own local uid that hides this
	 * field.
	 */
	private String uid="";
	@Override
	public void init(Activity _context) {
		QYTXApi.onCreate(_context);
		// Any logout the SDK reports is turned into the game's RELOGIN message through logout().
		QYTXApi.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object s) {
				super.onLogout(s);
				Log.i("baijie","QytxPlatform 切换账号");
				logout();
			}
		});
		
		// A failed init is only logged, so PLATFORMLOGIN is never posted and login is not started
		// from here.
		QYTXApi.initInterface(_context, appid, appkey, new InitListener() {
			
			@Override
			public void fail(String msg) {
				Log.i("baijie", "QytxPlatform init error = "+msg);
			}

			@Override
			public void Success(String msg) {
				Log.i("baijie", "QytxPlatform 初始化成功"+msg);
				// Login is started through the handler rather than called directly, so it runs on
				// the thread that owns mHandler.
				GameActivity.instance.mHandler.sendEmptyMessage(GameActivity.PLATFORMLOGIN);
			}
		});
	}

	@Override
	public void login() {
		QYTXApi.login(GameActivity.instance, appid, appkey, new ApiListenerInfo() {
			
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				// A null result is dropped without any handler message, leaving the game where it
				// was.
				if(obj!=null){
					LoginMessageinfo message = (LoginMessageinfo) obj;
					String result = message.getResult();
					String msg = message.getMsg();
					String gametoken = message.getGametoken();
					String time = message.getTime();
					uid = message.getUid();
					String sessid = message.getSessid();
					Log.i("baijie", "登录结果:"+result+"|msg="+msg+"|time="+time+"|uid="+uid);  
					// A msg of "back" shows the login button again instead of verifying the login.
					if(msg.equals("back")){
						GameActivity.instance.mHandler.sendEmptyMessage(GameActivity.SHOWLOGINBUTTON);
					}else{
						// The sign hashes a plain concatenation with no separators, in the order
						// appid, uid, gametoken, sessid, time, appkey; for example appid 0 and uid
						// "42" start the string as "042", so changing the order changes the hash.
						String sign = ToolUtils.getMD5(appid+uid+gametoken+sessid+time+appkey);
						Log.i("baijie", "sign = "+sign);
						verification(uid,gametoken,time,sessid,sign);
					}
					
					
				}
			}
		});
	}

	@Override
	public void relogin() {
		QYTXApi.switchAccount();
	}

	@Override
	public void logout() {
		Log.i("baijie", "logout GameActivity.RELOGIN 1");
		GameActivity.instance.mHandler.sendEmptyMessage(GameActivity.RELOGIN);
	}

	@Override
	public void feedBack() {
		
	}

	@Override
	public boolean isLogined() {
		// Always reports logged in, whatever uid holds.
		return true;
	}

	@Override
	public void enterUserCenter() {
		
	}

	@Override
	public void exitPlatform() {
		Log.i("baijie", "KEYCODE_BACK 2");
		// Only ExitSuccess ends the process, through System.exit(0); on fail the app keeps
		// running.
		QYTXApi.exit(GameActivity.instance, new ExitListener() {
			
			@Override
			public void fail(String msg) {
				Log.i("baijie", "KEYCODE_BACK fail = "+msg);
			}
			
			@Override
			public void ExitSuccess(String msg) {
				Log.i("baijie", "KEYCODE_BACK ExitSuccess = "+msg);
				System.exit(0);
			}
		});
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void loginFail() {
		
	}

	@Override
	public void loginCancel() {
		
	}

	@Override
	public void pay(final String orderNo,final String amount,final String Subject,final String extraInfo,final String roleid,final String rolename,final String rolelevel,final String serverid, final String serverName) {
		

		// The order number becomes billno; agent, the test flag and uid are sent as empty strings.
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setAppid(appid);
		paymentInfo.setAppKey(appkey);
		paymentInfo.setAgent("");
		paymentInfo.setAmount(amount);
		paymentInfo.setBillno(orderNo);
		paymentInfo.setExtrainfo(extraInfo);
		paymentInfo.setSubject(Subject);
		paymentInfo.setIstest("");
		paymentInfo.setRoleid(roleid);
		Log.i("baijie", " rolename = "+rolename);
		paymentInfo.setRolename(rolename);
		paymentInfo.setRolelevel(rolelevel);
		paymentInfo.setServerid(serverid);
		paymentInfo.setUid("");
		// The callback only logs when the payment screen closes; no result is passed back to the
		// game from here.
		QYTXApi.payment(GameActivity.instance, paymentInfo, new ApiListenerInfo() {
			
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				if(obj!=null){
					Log.i("baijie", "充值界面关闭"+obj.toString());
				}
			}
		});
		
		
	}

	@Override
	public void onActivityResult(Activity _context, int requestCode,
			int resultCode, Intent data) {
		// Each lifecycle hook forwards to the matching QYTXApi method and must be called from the
		// Activity's own callback of the same kind.
		QYTXApi.onActivityResult(_context, requestCode, resultCode, data);
		
	}

	@Override
	public void onStop(Activity _context) {
		QYTXApi.onstop(_context);
	}

	@Override
	public void onResume(Activity _context) {
		QYTXApi.onResume(_context);
	}

	@Override
	public void onRestart(Activity _context) {
		QYTXApi.onRestart(_context);
	}

	@Override
	public void onPause(Activity _context) {
		QYTXApi.onPause(_context);
	}

	@Override
	public void onDestroy(Activity _context) {
		QYTXApi.onDestroy(_context);
	}

	@Override
	public void onNewIntent(Intent intent) {
		QYTXApi.onNewIntent(intent);
	}
	/**
	 * 校验
	 * @param uuid
	 */
	private void verification(final String uuid,final String token,final String time,final String sessid,final String sign){
		Log.i("baijie", "checkVersion = ");
		// The request runs on a new thread because http.send blocks; results reach the game only
		// through handler messages or logout().
		new Thread(){
			public void run() {
				String urls = "http://api.sdk.qiyutianxia.com/Api/Member/CheckLogin";
				/**
				 * appid
				 * uid
				 * token
				 * time
				 * sessid
				 * sign
				 */
				
				GameActivity.instance.http.cleanHttpParam();
				// Params are cleared first because the http helper on GameActivity is also used by
				// getUserData, so values from an earlier request are not resent.
				GameActivity.instance.http.setHttpParam("appid", String.valueOf(appid));
				GameActivity.instance.http.setHttpParam("uid", uuid);
				GameActivity.instance.http.setHttpParam("token", token);
				GameActivity.instance.http.setHttpParam("time", time);
				GameActivity.instance.http.setHttpParam("sessid", sessid);
				GameActivity.instance.http.setHttpParam("sign", sign);
				HttpResponse httpResponse = GameActivity.instance.http.send(urls);
				Log.i("baijie", "httpResponse = "+httpResponse);
				// A null response or a status other than 200 ends the flow with only a log line,
				// and no RELOGIN is posted.
				if (httpResponse != null) {
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						try {
							String str = EntityUtils.toString(httpResponse.getEntity());
							
							Log.i("baijie", " verification str = "+str);
							Log.i("baijie", "bijiao = "+str.equals("success"));
							// Only a body exactly equal to "success" goes on; any other text, even
							// with trailing whitespace, is logged and the flow stops.
							if(str.equals("success")){
								// This second sign hashes appid, the literal "1", time, uid, a
								// fixed literal and appkey in that order; the "1" matches the
								// dlogin value sent by getUserData.
								String sign = ToolUtils.getMD5(appid+"1"+time+uuid+"dndh5"+appkey);
								Log.i("baijie", "sign = "+sign);
								getUserData(uuid,time,sign);
							}else{
								Log.i("baijie", "error = "+str);
							}
						} catch (Exception e) {
							// An error while reading the body falls back to logout(), which posts
							// RELOGIN.
							logout();
						}
					}
				}
			};
		}.start();
			
	}
	/**
	 * 获取用户信息 
	 * @param uuid
	 */
	private void getUserData(final String uuid,final String time,final String sign){
	
		new Thread(){
			public void run() {
				String urls = GameEnvironment.TokenUrl;
				Log.i("baijie", "TokenUrl = "+GameEnvironment.TokenUrl);
				GameActivity.instance.http.cleanHttpParam();
				GameActivity.instance.http.setHttpParam("appid", String.valueOf(appid));
				GameActivity.instance.http.setHttpParam("uid", uuid);
				GameActivity.instance.http.setHttpParam("uname", "dnd");
				GameActivity.instance.http.setHttpParam("ver", "h5");
				GameActivity.instance.http.setHttpParam("time", time);
				GameActivity.instance.http.setHttpParam("dlogin", "1");
				GameActivity.instance.http.setHttpParam("sign", sign);
				GameActivity.instance.http.setHttpParam("mobarg", GameEnvironment.mobarg);
				GameActivity.instance.http.setHttpParam("pushdetoken", GameEnvironment.pushDeviceToken);
				
				HttpResponse httpResponse = GameActivity.instance.http.send(urls);
				Log.i("baijie", "httpResponse = "+httpResponse);
				if (httpResponse != null) {
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						try {
							String str = EntityUtils.toString(httpResponse.getEntity());
							Log.i("baijie", " getUserData  TokenUrl  = "+str);
							// The defaults cover a partial parse: if every key but "wh" is
							// present, loginResult is already 0 when getBoolean throws, so the
							// alert shows and the URL is still built with an empty wh; if
							// "loginResult" itself is missing, the -1 default matches no branch.
							int loginResult = -1;
							String uid="";
							String pId="";
							String icode="";
							String bg = "";
							String logo = "";
							String gameName = "";
							String serverPrefix = "";
							String cdnPrefix = "";
							String qq = "";
							String retry="";
							String wh = "";
							try {
								JSONObject jsonObject = new JSONObject(str);
								loginResult = jsonObject.getInt("loginResult");
								uid = jsonObject.getString("uid");
								pId = jsonObject.getString("pId");
								icode = jsonObject.getString("icode");
								bg = jsonObject.getString("bg");
								logo = jsonObject.getString("logo");
								gameName = jsonObject.getString("gameName");
								retry = jsonObject.getString("retryPrefixUrl");
								serverPrefix = jsonObject.getString("serverPrefix");
								cdnPrefix = jsonObject.getString("cdnPrefix");
								qq = jsonObject.getString("qq");
								// The boolean is turned into the text "true" or "false" for the
								// query string.
								wh = jsonObject.getBoolean("wh")+"";
							} catch (JSONException e) {
								GameActivity.instance.alert("解析出错");
							}
							if(loginResult == 0){
								Log.i("baijie", "cdnPrefix = "+cdnPrefix);
								// Builds a file URL to index_sdk.html under the SD card path, with
								// the session values as query parameters; only gameName is
								// URL-encoded, and the others are appended as they are.
								GameActivity.instance.URLS= "file:///"+DeviceInfo.getSDPath()+"/tchgame/data/com.evvenor.magicandkingship.magicandkingshipbanshuwebview/webapp/index_sdk.html"+"?username="+uid+"&passId="+pId+"&icode="+icode+"&gameName="+URLEncoder.encode(gameName,"UTF-8")+"&qq="+qq+"&gameUrl="+serverPrefix+"&channel="+GameEnvironment.channel+"&cdn="+cdnPrefix+"&bg="+bg+"&logo="+logo+"&retry="+retry+"&wh="+wh;
								Log.i("baijie", " GameActivity.instance.URLS = "+GameActivity.instance.URLS); 
								// The message is posted after URLS is assigned, so the handler
								// sees the new value.
								GameActivity.instance.mHandler.sendEmptyMessage(GameActivity.RESUMECROSSWALKWEBVIEW);
							}else if(loginResult == 1){
								GameActivity.instance.alert("系统错误");
								logout();
							}else if(loginResult == 2){
								GameActivity.instance.alert("验证失败");
								logout();
							}else if(loginResult == 3){
								GameActivity.instance.alert("渠道未匹配");
								logout();
							}
						} catch (Exception e) {
							// This catch also covers an encoding error from URLEncoder and errors
							// reading the body, all of which lead to logout().
							logout();
						}
					}
				}
			};
		}.start();
			
	}

	@Override
	public void tongji(String v) {
		// Parses a JSON string of role data and passes eleven of its fields to QYTXApi.setExtData.
		// Keys are read with the spelling shown, so the sender must use the same keys. A missing
		// key throws JSONException, which only prints a message, and setExtData is skipped.
		try {
			Log.i("baijie", "tongji = "+v);
			JSONObject jsonObject = new JSONObject(v);
			String sceneId = jsonObject.getString("sceneId");
			String roleId = jsonObject.getString("roleId");
			String roleName = jsonObject.getString("roleName");
			String roleLevel = jsonObject.getString("roleLevel");
			String zoneId = jsonObject.getString("zoneId");
			String zoneName = jsonObject.getString("zoneName");
			String balance = jsonObject.getString("balance");
			String Vip = jsonObject.getString("Vip");
			String partyName = jsonObject.getString("partyName");
			String roleCtiem = jsonObject.getString("roleCtiem");
			String roleLeveMTimE = jsonObject.getString("roleLeveMTimE");
			QYTXApi.setExtData(GameActivity.instance, sceneId, roleId, roleName, roleLevel, zoneId, zoneName, balance, Vip, partyName, roleCtiem, roleLeveMTimE);
		} catch (JSONException e) {
			System.out.println("解析出错");
		}
	}
}
