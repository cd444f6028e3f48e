/*
 * Static helpers for measuring views, describing the device, decoding data-URL images and saving
 * images to the public Pictures/yipin folder. Both save methods follow one path: they get bytes
 * either by base64-decoding a data URL or by an HTTP download, write them through saveImage, and
 * report through showSaveResult on the UI thread, which hides the progress view and toasts either
 * the saved path or a failure.
 */
package com.zentemex.yipin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommonUtil {

    /**
     * 测量控件的宽高
     */
    public static void measureWidthAndHeight(View view) {
        // An UNSPECIFIED spec of size 0 lets the view take its natural size; read getMeasuredWidth
        // and getMeasuredHeight afterwards.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * 设备信息：品牌_型号_系统版本
     */
    public static String getDeviceInfo() {
        return Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /**
     * data:image/png;base64,... 转成 Bitmap
     */
    public static Bitmap webData2bitmap(String data) {
        byte[] bytes = webData2bytes(data);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] webData2bytes(String data) {
        // Decodes everything after the first comma, so data:image/png;base64,XYZ decodes XYZ; a
        // string with no comma gives indexOf -1, and the whole string is decoded.
        return Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
    }

    /**
     * 保存 base64 图片（在子线程调用）
     */
    public static void saveBitmapImage(Activity activity, String data, LinearLayout progressView) {
        File file = null;
        // Any failure leaves file null, which showSaveResult turns into the failure toast.
        try {
            file = saveImage(webData2bytes(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSaveResult(activity, file, progressView);
    }

    /**
     * 保存网络图片（在子线程调用）
     */
    public static void saveUrlImage(Activity activity, String url, LinearLayout progressView) {
        File file = null;
        try {
            file = saveImage(download(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSaveResult(activity, file, progressView);
    }

    /**
     * 下载地址的内容（在子线程调用）
     */
    public static byte[] download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx response becomes an IOException naming the code and the URL, so an
                // error page is never returned as image bytes.
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().bytes();
        }
    }

    private static File saveImage(byte[] bytes) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yipin");
        dir.mkdirs();
        // The millisecond timestamp keeps names apart for saves at least a millisecond apart; two
        // saves in the same millisecond write to the same file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static void showSaveResult(Activity activity, File file, LinearLayout progressView) {
        activity.runOnUiThread(() -> {
            progressView.setVisibility(View.GONE);
            String message = file != null ? "图片已保存到" + file.getPath() : "图片保存失败";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        });
    }
}
