package com.zentemex.yipin;

import a.e.c.a_2;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import io.flutter.app.FlutterApplication;

/**
 * Analytics setup lives in onCreate, so it runs once per app process.
 */
public class MainApplication extends FlutterApplication {
  @Override
  public void onCreate() {
    // Base application setup runs first, before the analytics calls that follow.
    super.onCreate();
    // Umeng analytics setup
    a_2.a(this, "YOUR_UMENG_APP_KEY", "Umeng");
    a_2.a(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, null);
    a_2.a(true);
    MobclickAgent.a(MobclickAgent.PageMode.AUTO);
    Log.i("***** UMLog", "UMConfigure.init@UmengApplication");
  }
}
