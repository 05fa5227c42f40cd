/*
 * Application startup that installs a crash handler, configures the x5 web kernel and initialises
 * JPush. Results go into GameEnvironment statics. x5have becomes 0 when the kernel view loads and
 * 1 when it fails, and it is set to 3 on each download progress report. The push registration ID
 * is read right after JPush.init and stored as pushDeviceToken.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.qytx.common.QYTXApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class GameApplication extends QYTXApplication {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onCreate() {
        Log.i("baijie","[ExampleApplication] onCreate");
        // The superclass onCreate runs before anything else.
        super.onCreate();
        //注册崩溃处理
        CrashHandler.getInstance().init(this);
        //x5内核：

        //设置 非Wifi网络 进行动态下载开关
        QbSdk.setDownloadWithoutWifi(true);

        //预加载回调接口
        QbSdk.PreInitCallback  preInitCallback = new QbSdk.PreInitCallback(){
            @Override
            public void onCoreInitFinished() {
            }
            //x5内核加载完成回调接口，参数为true说明加载成功 false加载失败
            @Override
            public void onViewInitFinished(boolean loaded) {
                Log.d("baijie"," x5 onViewInitFinished is " + loaded );
                if(loaded)
                {
                    // Whichever callback fires last decides x5have, so a later progress report can
                    // overwrite this result with 3.
                    GameEnvironment.x5have = 0;
                }else{
                    //x5内核异常
                    GameEnvironment.x5have = 1;
                }
            }
        };

        // Registered before initX5Environment is called.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                // 下载完成
                Log.d("baijie", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                // 安装完成
                Log.d("baijie", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                // 此处回调频率较高
                Log.d("baijie", "onDownloadProgress:"+progress);
                //标记x5内核正在下载
                GameEnvironment.x5have = 3;
            }
        });

        // x5内核初始化
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);

        //极光推送
        // 关闭调试日志
        JPushInterface.setDebugMode(false);
        // 初始化 JPush
        JPushInterface.init(this);
        GameEnvironment.pushDeviceToken = JPushInterface.getRegistrationID(this);
        Log.i("baijie","register pushDeviceToken = " + GameEnvironment.pushDeviceToken);
    }
}
