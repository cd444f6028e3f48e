/*
 * Central constants: each server URL is built by prefixing m_Server, which comes from the
 * yipin.server system property or falls back to a localhost address. The ad cache paths sit on
 * external storage.
 */
package com.zentemex.yipin.utils;

import android.os.Environment;

import java.io.File;

/**
 * 服务器地址与本地缓存目录。服务器地址由系统属性 yipin.server 指定（见 README）。
 */
public class CommenValues {
    public static final String m_Server = System.getProperty("yipin.server", "http://localhost:8680/");
    //首页
    public static final String m_Main_In = m_Server + "index.html";
    //返回时直接回到首页的页面
    public static final String m_Main_Url_Filter = "pay_result";
    //支付页的 Referer
    public static final String m_H5PayPrefer = m_Server;
    //版本更新
    public static final String m_Method_AppUpdate = m_Server + "app/update.json";
    //广告列表
    public static final String m_Method_Advertise = m_Server + "advertise/";
    //图片列表（fragement/ZipFragment）
    public static final String m_Method_Gank = m_Server + "gank/api/";
    public static final String m_Method_UrlImage = m_Server + "urlimage/";
    //广告缓存目录
    public static final String adLocal = Environment.getExternalStorageDirectory().getPath() + File.separator + "yipin" + File.separator + "advertise";
    /**
     * Ends with a separator, so callers append a bare file name, for example adLocalPic +
     * "a1.png".
     */
    public static final String adLocalPic = adLocal + File.separator + "pic" + File.separator;
}
