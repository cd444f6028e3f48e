/*
 * Configures Umeng analytics when the app starts: a pre-init, then a full init for phone devices,
 * with SDK logging and automatic page tracking turned on.
 */
package com.zentemex.yipin;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.app.FlutterApplication;

public class MainApplication extends FlutterApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    // Umeng analytics setup
    UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
    // The full init repeats the pre-init's key and channel.
    UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
    UMConfigure.setLogEnabled(true);
    // AUTO mode lets the SDK record activity pages itself.
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    Log.i("***** UMLog", "UMConfigure.init@UmengApplication");
  }
}
