/*
 * Callback contract for a finished share, whose single onResult method receives the social
 * platform the share went to.
 */
package com.zentemex.yipin.callback;

import com.umeng.socialize.bean.SHARE_MEDIA;

/*
分享结果回调接口
 */

public interface ShareResultCallBack {
    void onResult(SHARE_MEDIA media);
}
