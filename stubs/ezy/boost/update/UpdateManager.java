// Stand-in for the ezy.boost.update library (not served here). check() posts the data to the
// address off the UI thread and reads the answer, a JSON object
//   {"versionCode": 2, "versionName": "1.1", "updateContent": "...", "url": "http://.../app.apk"}
// When versionCode is newer than the app's, a dialog offers to open the download address.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UpdateManager {
    private static boolean sDebuggable;
    private static boolean sWifiOnly;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void setWifiOnly(boolean wifiOnly) {
        sWifiOnly = wifiOnly;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mUrl;
        private String mPostData;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setPostData(String postData) {
            mPostData = postData;
            return this;
        }

        public void check() {
            if (sWifiOnly && !isWifi()) {
                return;
            }
            new Thread(() -> {
                try {
                    JSONObject info = new JSONObject(post());
                    long current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    if (info.optLong("versionCode") > current) {
                        ((Activity) mContext).runOnUiThread(() -> prompt(info));
                    }
                } catch (Exception e) {
                    if (sDebuggable) {
                        Log.e("UpdateManager", "check failed", e);
                    }
                }
            }).start();
        }

        private boolean isWifi() {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        private String post() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(mPostData.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                return answer.toString("UTF-8");
            }
        }

        private void prompt(JSONObject info) {
            // The stub's dialog only hands the url to ACTION_VIEW, so a browser or other app does
            // the download, whereas the ezy.boost.update library downloads and installs the
            // package itself.
            new AlertDialog.Builder(mContext)
                    .setTitle("发现新版本 " + info.optString("versionName"))
                    .setMessage(info.optString("updateContent"))
                    .setPositiveButton("立即更新", (dialog, which) ->
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.optString("url")))))
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }
}
