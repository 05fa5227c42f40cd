/*
 * Contract for a platform adapter: setup, login, relogin and logout, payment, a user center,
 * feedback and statistics, plus login-result callbacks and a login-state query. The lifecycle
 * methods mirror Activity callbacks, and most of them take the Activity.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.app.Activity;
import android.content.Intent;

/*
* 支持的平台接口
*/
public interface Platform {

    //初始化
    public void init(Activity _Activity);

    //登录
    public void login();
    //重新登录
    public void relogin();

    //Activity的生命周期
    public void onResume(Activity _Activity);

    public void onPause(Activity _Activity);

    public void onStop(Activity _Activity);

    public void onDestroy(Activity _Activity);

    public void onNewIntent(Intent intent);

    /**
     * Carries the request code, result code and Intent of an Activity result, together with the
     * Activity.
     */
    public void onActivityResult(Activity _Activity, int requestCode, int resultCode, Intent data);

    // 退出
    public void exitPlatform() ;

    // 注销
    public void logout() ;

    /**
     * The lifecycle group has no onStart or onCreate, only onRestart alongside resume, pause, stop
     * and destroy.
     */
    public void onRestart(Activity _Activity) ;

    // 统计
    public void tongji(String tongjiName) ;

    //用户中心
    public void enterUserCenter();

    //支付
    public void pay(
            String cpOrderId,
            String productId,
            String productName,
            String productDesc,
            String price,
            String roleId,
            String serverId,
            String roleName,
            String notifyUrl);


    /**
     * 登录成功
     */
    public void loginSuccess() ;

    /**
     * 登录失败
     */
    public void loginFail() ;

    /**
     * Counterpart of loginSuccess and loginFail for a cancelled login.
     */
    public void loginCancel();

    // 判断是否登陆
    public boolean isLogined();

    //反馈
    public void feedBack();
}
