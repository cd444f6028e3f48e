/*
 * Background worker for splash ads. startDownLoadSplashImage packs an AdvertiseBean into an intent
 * and starts the service; onHandleIntent runs on the IntentService's worker thread and acts only
 * on the download_advertise action. It saves each ad image as localImag plus .png under
 * adLocalPic, then serializes the whole bean. Any failure stops the loop and is only logged, and
 * since the bean is written last, a failed run leaves the cache file as it was.
 */
package com.zentemex.yipin.servies;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zentemex.yipin.beans.AdvertiImageDetailBean;
import com.zentemex.yipin.beans.AdvertiseBean;
import com.zentemex.yipin.utils.CommenValues;
import com.zentemex.yipin.utils.CommonUtil;
import com.zentemex.yipin.utils.LogUtil;
import com.zentemex.yipin.utils.SerializableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 下载广告图片到 adLocalPic，再把广告列表写进 adLocal 下的 splash_file_advertisement，供开屏页读取。
 */
public class SplashDownLoadService extends IntentService {
    private static final String EXTRA_ADVERTISE = "advertiseBean";

    public SplashDownLoadService() {
        super("SplashDownLoadService");
    }

    public static void startDownLoadSplashImage(Context context, String action, AdvertiseBean advertiseBean) {
        Intent intent = new Intent(context, SplashDownLoadService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_ADVERTISE, (Serializable) advertiseBean);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action, or with none, are dropped; startDownLoadSplashImage sets
        // whatever action its caller passes.
        if (intent == null || !"download_advertise".equals(intent.getAction())) {
            return;
        }
        AdvertiseBean advertiseBean = (AdvertiseBean) intent.getSerializableExtra(EXTRA_ADVERTISE);
        try {
            for (AdvertiImageDetailBean detail : advertiseBean.getData().getUrlList()) {
                byte[] image = CommonUtil.download(detail.getImg());
                // For example, localImag a1 is saved as adLocalPic + a1.png.
                File file = new File(CommenValues.adLocalPic + detail.getLocalImag() + ".png");
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(image);
                }
            }
            SerializableUtils.writeObject(advertiseBean, new File(CommenValues.adLocal, "splash_file_advertisement"));
            LogUtil.e("SplashDownLoadService:广告下载完成");
        } catch (Exception e) {
            LogUtil.e("SplashDownLoadService:" + e);
        }
    }
}
