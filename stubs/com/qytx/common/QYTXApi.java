// Stand-in for the platform SDK (sign-in and billing service, not present here). It lets the
// game's code run: init succeeds, login hands out a fresh account and keeps it, payment always
// answers unpaid, exit asks with a plain dialog, and the role data is kept.
package com.qytx.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qytx.model.LoginMessageinfo;
import com.qytx.model.PaymentInfo;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class QYTXApi {
    private static UserApiListenerInfo userListener;
    private static final Set<String> handedOut = ConcurrentHashMap.newKeySet();
    private static volatile boolean cancelNext;
    /** The last payment asked for, and the last role data set. */
    public static volatile PaymentInfo lastPayment;
    public static volatile String[] lastExtData;

    public static void onCreate(Activity activity) {
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public static void initInterface(Context context, int appid, String appkey, InitListener listener) {
        listener.Success("init " + appid);
    }

    /** The next login comes back cancelled ("back"), as when the player closes the login screen. */
    public static void cancelNextLogin() {
        cancelNext = true;
    }

    public static void login(Activity activity, int appid, String appkey, ApiListenerInfo listener) {
        if (cancelNext) {
            cancelNext = false;
            listener.onSuccess(new LoginMessageinfo("0", "back", "", "", "", ""));
            return;
        }
        String uid = String.valueOf(100000 + (UUID.randomUUID().getLeastSignificantBits() & 0xfffff));
        String token = UUID.randomUUID().toString().replace("-", "");
        String sessid = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        handedOut.add(uid + ":" + token);
        listener.onSuccess(new LoginMessageinfo("1", "success", uid, token, sessid, time));
    }

    /** Whether this token was handed out to this uid by a login. */
    public static boolean isHandedOut(String uid, String token) {
        return handedOut.contains(uid + ":" + token);
    }

    public static void switchAccount() {
        if (userListener != null) {
            userListener.onLogout(null);
        }
    }

    public static void exit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ExitSuccess("exit");
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fail("cancel");
                    }
                })
                .show();
    }

    public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        lastPayment = info;
        listener.onSuccess("unpaid");
    }

    public static void setExtData(Context context, String... roleData) {
        lastExtData = roleData;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onstop(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
