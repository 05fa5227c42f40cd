package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import java.util.UUID;

public class GameInterFace {

    private String uuid;

    /**
     * 存舊帳號
     */
    public void setLastName(String LastName) {
        DeviceActivity.setPre("bujianghuname", LastName);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getLastName() {
        return DeviceActivity.getPre("bujianghuname");
    }

    /**
     * 存密碼
     */
    public void setLastPw(String LastPw) {
        DeviceActivity.setPre("bujianghpw", LastPw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getLastPw() {
        return DeviceActivity.getPre("bujianghpw");
    }

    /**
     * 記住用戶名和密碼
     */
    public void setUsernamePw(String usernamePw) {
        DeviceActivity.setPre("sanguoun", usernamePw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getUsernamePw() {
        return DeviceActivity.getPre("sanguoun");
    }

    /**
     * 記住密碼
     */
    public void setPasswordPw(String passwordPw) {
        DeviceActivity.setPre("sanguouserpw", passwordPw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getPasswordPw() {
        return DeviceActivity.getPre("sanguouserpw");
    }


    /**
     * 記住channel
     */
    public void setChannelPw(String channelPw) {
        DeviceActivity.setPre("sanguoch", channelPw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getChannelPw() {
        return DeviceActivity.getPre("sanguoch");
    }

    /**
     * 記住Entertype
     */
    public void setEntertypePw(String entertypePw) {
        DeviceActivity.setPre("sanguoet", entertypePw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getEntertypePw() {
        return DeviceActivity.getPre("sanguoet");
    }

    /**
     * 記住服務器ID
     */
    public void setServerPw(String serverPw) {
        DeviceActivity.setPre("sanguoserver", serverPw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getServerPw() {
        return DeviceActivity.getPre("sanguoserver");
    }

    /**
     * 記住IsHi
     */
    public void setIsHi(String isHiPw) {
        DeviceActivity.setPre("bujianghuIsHi", isHiPw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getIsHi() {
        return DeviceActivity.getPre("bujianghuIsHi");
    }

    /**
     * 記住IsIos
     */
    public void setIsIos(String isIosPw) {
        DeviceActivity.setPre("bujianghuIsIos", isIosPw);
    }

    /**
     * 取值
     *
     * @return
     */
    public String getIsIos() {
        return DeviceActivity.getPre("bujianghuIsIos");
    }

    public void goWyxBackGame() {
    }

    /**
     * 匿名登錄賬號
     *
     * @return
     */
    public String getQuickUid() {
        String mFilFix = System.currentTimeMillis() + "";
        int mL = mFilFix.length();
        String mQuick = "sg" + mFilFix.substring(mL - 8, mL);
        return mQuick;
    }

    public String getQuickPW() {
        String strPasswordStrng = UUID.randomUUID().toString().replaceAll("-", "");
        return strPasswordStrng.substring(0, 7);
    }

    /**
     * 是否存在匿名
     *
     * @return
     */
    public int isGuest() {
        int mIsGuest = 0;
        String u = getLastName();
        if (u.indexOf("sg") != -1) {
            mIsGuest = 1;
        }
        return mIsGuest;
    }

    public void addRenRenutton() {
    }

    public void openwyx() {
    }

    /**
     * 返回浏览器 UserAgent
     */
    public String getBrowser() {
        if (GameActivity.instance.mCahceWebView!=null) {
            String mMsg = GameActivity.instance.mCahceWebView.getUserAgentString();
            return mMsg;
        }
        return "";
    }

    public String getVersion() {
        return "3.0.0";
    }


    public void delta(String url, String playerid, int paytype, int amounts,
                      String cardno, String cardpass,
                      int cardtype, int cardmianzhis, String des) {
        try {
            GameActivity.instance.startProgress("获取订单中，请稍候");
            int paycount = Integer.valueOf(amounts).intValue() * 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

     public String getDeviceUUID(){
        return  GameEnvironment.UserAccountInfoClientId;
       }

}
