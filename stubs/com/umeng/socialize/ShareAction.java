// Stand-in for Umeng's share SDK (not served here): hands the media to the platform's app as an
// ACTION_SEND intent and reports to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareIntents;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Intent intent;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        intent = ShareIntents.of(web);
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        intent = ShareIntents.of(image);
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.startActivity(intent.setPackage(platform.getPackageName()));
            // Reports onResult as soon as the platform's app is launched and never calls onCancel,
            // whereas Umeng reports the share's real outcome, including cancellation.
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
