package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js 和Java 交换管理器
 */

public class GameJSActionManager {
    private static GameJSActionManager instance;

    /**
     * Creates the single instance lazily on first use, with no locking.
     */
    public static GameJSActionManager getInstance() {
        if(instance == null){
            instance = new GameJSActionManager();
        }
        return instance;
    }

    public void javaToJSFunction(String code){
        Log.i("GameLog","javaToJSFunction code = " + code);
        // Script sent while the WebView is null is dropped without any error.
        if(GameActivity.instance.mCacheWebView!= null){
            GameActivity.instance.mCacheWebView.evaluateJavascript(code);
        }
    }

    public boolean jsToJavaFunction(String url){

        Log.i("GameLog","jsToJavaFunction url = " + url);
        boolean needTriggerJsCallback = false;
        // The markers are found anywhere in the URL, not only at its start, and the first match in
        // the order delta, qytxtongji, dndwar wins.
        if (url.indexOf("delta://")>=0){
            needTriggerJsCallback = true;
            int index = url.indexOf("://");
            String args = url.substring(index+3,url.length());
            String[] p = args.split("&");

            String subject = "";
            String amount = "";
            String billno = "";

            String rolename ="";
            String rolelevel ="";
            String roleid ="";
            String serverid ="";


            for (int i = 0; i<p.length;i++){
                Log.i("GameLog"," p = "+p[i]);
                String[] keyValuePair = p[i].split("=");
                String key = keyValuePair[0];
                Log.i("GameLog","----------- key = "+key);
                // A pair with no "=" or with nothing after it is skipped, and text after a second
                // "=" in a value is not kept, because only keyValuePair[1] is read.
                if(keyValuePair.length<2){
                    continue;
                }
                // If a key repeats, the later value replaces the earlier one, and keys that never
                // appear stay "" when passed on.
                if("subject".equals(key)){
                    subject = keyValuePair[1];
                }
                if("amount".equals(key)){
                    amount = keyValuePair[1];
                }
                if("billno".equals(key)){
                    billno = keyValuePair[1];
                }
                if("rolename".equals(key)){
                    rolename = keyValuePair[1];
                    Log.i("GameLog"," rolename 11111111111111 = "+rolename);
                }
                if("rolelevel".equals(key)){
                    rolelevel = keyValuePair[1];
                }
                if("roleid".equals(key)){
                    roleid = keyValuePair[1];
                }
                if("serverid".equals(key)){
                    serverid = keyValuePair[1];
                }

            }

        try {
            // Only subject is URL-decoded, e.g. "Gold%20Pack" becomes "Gold Pack"; amount, role
            // and server values go on still encoded as they arrived.
            subject = URLDecoder.decode(subject, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
            Log.i("GameLog"," rolename 222222222222 = "+subject);

        // The argument order matches GameInterFace.getOrderNo's call, with role and server data
        // filled in here and empty strings elsewhere.
        GameActivity.instance.platform.pay(billno,amount,subject,"",roleid,rolename,rolelevel,serverid,"");

        }else if(url.indexOf("qytxtongji://")>=0){
            needTriggerJsCallback = true;
            int index = url.indexOf("://");
            String args = url.substring(index+3,url.length());
            Log.i("GameLog","qytxtongji b = "+args);
            String[] p = args.split("&");
            String sceneId = "";
            String roleId = "";
            String roleName = "";
            String roleLevel = "";
            String zoneId = "";
            String zoneName = "";
            String balance = "";
            String Vip = "";
            String partyName = "";
            String roleCtiem = "";
            String roleLeveMTimE = "";

            for (int i = 0; i<p.length;i++){
                Log.i("GameLog"," p = "+p[i]);

                String[] keyValuePair = p[i].split("=");
                String key = keyValuePair[0];
                Log.i("GameLog","----------- key = "+key);
                // Unlike the other keys, sceneId is logged even when its value is missing.
                if("sceneId".equals(key)){
                    if(keyValuePair.length>1) {
                        sceneId = keyValuePair[1];
                    }
                    Log.i("GameLog","----------- sceneId = "+sceneId);
                }
                if(("roleid".equals(key)) && (keyValuePair.length>1)){
                    roleId = keyValuePair[1];
                }
                if(("rolename".equals(key)) && (keyValuePair.length>1)){
                    roleName = keyValuePair[1];
                    Log.i("GameLog","----------- roleName = "+roleName);
                }
                if(("rolelevel".equals(key)) && (keyValuePair.length>1)){
                    roleLevel = keyValuePair[1];
                }
                if(("zoneId".equals(key)) && (keyValuePair.length>1)){
                    zoneId = keyValuePair[1];
                }
                if(("zoneName".equals(key)) && (keyValuePair.length>1)){
                    zoneName = keyValuePair[1];
                }
                if(("balance".equals(key)) && (keyValuePair.length>1)){
                    balance = keyValuePair[1];
                }
                if(("Vip".equals(key)) && (keyValuePair.length>1)){
                    Vip = keyValuePair[1];
                }
                if(("partyName".equals(key)) && (keyValuePair.length>1)){
                    partyName = keyValuePair[1];
                }
                if(("roleCtiem".equals(key)) && (keyValuePair.length>1)){
                    roleCtiem = keyValuePair[1];
                }
                if(("roleLeveMTimE".equals(key)) && (keyValuePair.length>1)){
                    roleLeveMTimE = keyValuePair[1];
                }
            }
            // The JSON keys copy the query keys except roleid, rolename and rolelevel, which
            // become roleId, roleName and roleLevel; every value is a string, and it is "" when it
            // was absent.
            JSONObject oj = new JSONObject();
            try {
                    oj.put("sceneId",sceneId);
                    oj.put("roleId",roleId);
                    oj.put("roleName",roleName);
                    oj.put("roleLevel",roleLevel);
                    oj.put("zoneId",zoneId);
                    oj.put("zoneName",zoneName);
                    oj.put("balance",balance);
                    oj.put("Vip",Vip);
                    oj.put("partyName",partyName);
                    oj.put("roleCtiem",roleCtiem);
                    oj.put("roleLeveMTimE",roleLeveMTimE);
                Log.i("GameLog"," tongji v= "+oj.toString());
                // Runs only when every put succeeds, since a JSONException skips the report.
                GameActivity.instance.platform.tongji(oj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(url.indexOf("dndwar://")>=0){

            // dndwar://type=reload  web 重载

            needTriggerJsCallback = true;
            int index = url.indexOf("://");
            String args = url.substring(index+3,url.length());
            String[] p = args.split("&");

            String type = "";
            for (int i = 0; i<p.length;i++){
                Log.i("GameLog"," p = "+p[i]);
                String[] keyValuePair = p[i].split("=");
                String key = keyValuePair[0];
                Log.i("GameLog","----------- key = "+key);
                // If type appears more than once, the last one is used.
                if("type".equals(key) && keyValuePair.length>1){
                    type = keyValuePair[1];
                }
            }
            Log.i("GameLog","----------- types = "+type);
            Log.i("GameLog","----------22222222- types = "+type.equals("reload"));
            // Both messages are queued on mHandler rather than handled here; any other type value
            // does nothing, yet the method still returns true.
            if(type.equals("reload")){
                Log.i("GameLog","----------- RESUMECROSSWALKWEBVIEW  ");
                Log.i("GameLog","logout GameActivity.RELOGIN 2");
                GameActivity.instance.mHandler.sendEmptyMessage(GameActivity.RELOGIN); //重载
            }else if(type.equals("gc")){
                GameActivity.instance.mHandler.sendEmptyMessage(GameActivity.GC); //内存回收
            }

        }

        // False only when none of the three markers appears in the URL.
        return needTriggerJsCallback;
    }
}
