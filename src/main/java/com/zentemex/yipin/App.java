/*
 * Application subclass that keeps a static reference to itself and sets up crash handling, social
 * sharing and the Umeng analytics SDK once per process, before any activity runs.
 */
package com.zentemex.yipin;

import android.app.Application;

import com.zentemex.yipin.utils.CrashHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class App extends Application{
     static App mApp;

    public App() {
        {
            // Share platform keys are registered in the constructor, so they are set before
            // onCreate calls UMShareAPI.get.
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        }
    }

    public static boolean isWifi=false;
    public static App getAPPInstance(){
        return mApp;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate, so getAPPInstance returns null until this line has run.
        mApp=this;
        CrashHandler.getInstance().init(this);
        UMShareAPI.get(this);
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","android",UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);//关闭log日志的输出
        UMConfigure.setEncryptEnabled(true);//友盟的所有请求都使用加密通信；
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
