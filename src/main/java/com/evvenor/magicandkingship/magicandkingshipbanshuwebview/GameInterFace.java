/*
 * Serves as the object that the web game calls through @JavascriptInterface. Most methods are
 * setter/getter pairs that store login-related strings through DeviceActivity preferences under
 * fixed keys. Other methods make guest credentials, report the browser and app version, and start
 * payments. A payment runs in three steps: delta saves amount, player and description in fields,
 * then asks GameActivity.instance.pm to create an order with this object as both callbacks.
 * getOrderNo or getMessage then closes the progress dialog and either pays through the platform or
 * shows the error.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.webkit.JavascriptInterface;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.pay.IPayCallBack;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.pay.MessageShowCallBack;

import java.util.UUID;

import org.json.JSONObject;

public class GameInterFace implements IPayCallBack, MessageShowCallBack {

    private String uuid;

    /**
     * 存舊帳號
     */
    @JavascriptInterface
    public void setLastName(String LastName) {
        // Each setter and its getter must use the same key string, or values saved here will never
        // be read back; isGuest also reads this key.
        DeviceActivity.setPre("bujianghuname", LastName);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getLastName() {
        return DeviceActivity.getPre("bujianghuname");
    }

    /**
     * 存密碼
     */
    @JavascriptInterface
    public void setLastPw(String LastPw) {
        DeviceActivity.setPre("bujianghpw", LastPw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getLastPw() {
        return DeviceActivity.getPre("bujianghpw");
    }

    /**
     * 記住用戶名和密碼
     */
    @JavascriptInterface
    public void setUsernamePw(String usernamePw) {
        DeviceActivity.setPre("sanguoun", usernamePw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getUsernamePw() {
        return DeviceActivity.getPre("sanguoun");
    }

    /**
     * 記住密碼
     */
    @JavascriptInterface
    public void setPasswordPw(String passwordPw) {
        DeviceActivity.setPre("sanguouserpw", passwordPw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getPasswordPw() {
        return DeviceActivity.getPre("sanguouserpw");
    }


    /**
     * 記住channel
     */
    @JavascriptInterface
    public void setChannelPw(String channelPw) {
        DeviceActivity.setPre("sanguoch", channelPw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getChannelPw() {
        return DeviceActivity.getPre("sanguoch");
    }

    /**
     * 記住Entertype
     */
    @JavascriptInterface
    public void setEntertypePw(String entertypePw) {
        DeviceActivity.setPre("sanguoet", entertypePw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getEntertypePw() {
        return DeviceActivity.getPre("sanguoet");
    }

    /**
     * 記住服務器ID
     */
    @JavascriptInterface
    public void setServerPw(String serverPw) {
        DeviceActivity.setPre("sanguoserver", serverPw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getServerPw() {
        return DeviceActivity.getPre("sanguoserver");
    }

    /**
     * 記住IsHi
     */
    @JavascriptInterface
    public void setIsHi(String isHiPw) {
        DeviceActivity.setPre("bujianghuIsHi", isHiPw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getIsHi() {
        return DeviceActivity.getPre("bujianghuIsHi");
    }

    /**
     * 記住IsIos
     */
    @JavascriptInterface
    public void setIsIos(String isIosPw) {
        DeviceActivity.setPre("bujianghuIsIos", isIosPw);
    }

    /**
     * 取值
     *
     * @return
     */
    @JavascriptInterface
    public String getIsIos() {
        return DeviceActivity.getPre("bujianghuIsIos");
    }

    @JavascriptInterface
    public void goWyxBackGame() {
    }

    /**
     * 匿名登錄賬號
     *
     * @return
     */
    @JavascriptInterface
    public String getQuickUid() {
        // Builds "sg" plus the last 8 digits of the current time in milliseconds, e.g. millis
        // "1234567890123" (length 13) gives substring(5, 13) = "67890123", so the result is
        // "sg67890123".
        String millis = System.currentTimeMillis() + "";
        int length = millis.length();
        return "sg" + millis.substring(length - 8, length);
    }

    @JavascriptInterface
    public String getQuickPW() {
        // A random UUID without hyphens is 32 hex characters, and only the first 7 are kept as the
        // password.
        String password = UUID.randomUUID().toString().replaceAll("-", "");
        return password.substring(0, 7);
    }

    /**
     * 是否存在匿名
     *
     * @return
     */
    @JavascriptInterface
    public int isGuest() {
        int mIsGuest = 0;
        String u = getLastName();
        // The "sg" prefix matches what getQuickUid makes, so a saved guest name gives 1; a null or
        // any other name gives 0.
        if (u != null && u.startsWith("sg")) {
            mIsGuest = 1;
        }
        return mIsGuest;
    }

    @JavascriptInterface
    public void addRenRenutton() {
    }

    @JavascriptInterface
    public void openwyx() {
    }

    /**
     * 返回浏览器 UserAgent
     */
    @JavascriptInterface
    public String getBrowser() {
        // Returns "" while the WebView is not yet created, but GameActivity.instance itself must
        // already exist.
        if (GameActivity.instance.mCacheWebView!=null) {
            return GameActivity.instance.mCacheWebView.getUserAgentString();
        }
        return "";
    }

    @JavascriptInterface
    public String getVersion() {
        return GameActivity.VERSION;
    }


    @JavascriptInterface
    public void delta(String url, String playerid, int paytype, int amounts,
                      String cardno, String cardpass,
                      int cardtype, int cardmianzhis, String des) {
        try {
            GameActivity.instance.startProgress("获取订单中，请稍候");
            // The page sends whole units and the order request gets hundredths, e.g. amounts 6
            // gives paycount 600, while payAmount keeps "6" for the later platform.pay call.
            int paycount = amounts * 100;
            payAmount = String.valueOf(amounts);
            payPlayer = playerid;
            payDesc = des;
            // Passing this twice routes success to getOrderNo and failure to getMessage, and both
            // close the progress dialog opened above.
            GameActivity.instance.pm.sendCreateOrderNo(url, GameEnvironment.channel, playerid, paytype, paycount,
                    cardno, cardpass, cardtype, cardmianzhis, des, this, this);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Written by delta and read by getOrderNo, so a second delta call before the first order
     * returns overwrites the values the first payment will use.
     */
    private String payAmount, payPlayer, payDesc;

    /** The order is made: the player pays it through the platform. */
    @Override
    public void getOrderNo(int payType, String orderno, JSONObject obj) {
        // Closes the dialog from delta first, then pays with the order number from the server and
        // the fields saved by delta.
        GameActivity.instance.endProgress();
        GameActivity.instance.platform.pay(orderno, payAmount, payDesc, "", payPlayer, "", "", "", "");
    }

    /** The order failed: the player is told. */
    @Override
    public void getMessage(String message) {
        GameActivity.instance.endProgress();
        GameActivity.instance.alert(message);
    }

     @JavascriptInterface
     public String getDeviceUUID(){
        // Returns whatever GameEnvironment holds at call time, which is an empty string until
        // other code assigns it.
        return  GameEnvironment.UserAccountInfoClientId;
       }

}
