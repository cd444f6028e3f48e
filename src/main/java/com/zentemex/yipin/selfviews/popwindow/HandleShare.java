/*
 * Wires the buttons of an inflated share panel to the Umeng social sharing SDK. The constructor
 * finds the five platform buttons and the cancel row in the given view. It then picks one click
 * listener for all five buttons based on the share type: "photo" shares an image, and anything
 * else shares a web link. Each click dismisses the popup, maps the clicked view id to a platform
 * and starts a ShareAction built from the ShareBean. Outcomes arrive through one shared
 * UMShareListener, which forwards the result callback to an optional ShareResultCallBack.
 */
package com.zentemex.yipin.selfviews.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentemex.yipin.R;
import com.zentemex.yipin.beans.ShareBean;
import com.zentemex.yipin.beans.ShareInnerDetail;
import com.zentemex.yipin.callback.ShareResultCallBack;
import com.zentemex.yipin.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class HandleShare {
    private View upView;
    private ShareBean bean;
    private Activity context;
    private CommonPopupWindow popupWindow;
    private LinearLayout mWechat;
    private LinearLayout mFriend;
    private LinearLayout mWeibo;
    private LinearLayout mQQ;
    private LinearLayout mQQzone;
    private RelativeLayout mCancle;
    private String uid;
    private String touid;
    private LinearLayout mReport;


    /**
     * Leaves mCallBack null, so share results are only logged. initView must run before
     * initLisener because the listeners are set on the views it finds. The bean must have a
     * non-null param and share, because initLisener dereferences them unchecked and a null would
     * throw NullPointerException out of the constructor.
     */
    public HandleShare(View upView, ShareBean bean, Activity context, CommonPopupWindow popupWindow, String uid, String touid) {
        this.upView = upView;
        this.bean = bean;
        this.context = context;
        this.popupWindow = popupWindow;
        this.uid = uid;
        this.touid = touid;
        initView();
        initLisener();
    }

    private void initLisener() {
        View.OnClickListener shareListener;
        // Only the exact string "photo" selects image sharing; a null or differently cased type
        // falls through to link sharing. One listener instance serves all five buttons and tells
        // them apart by view id.
        if ("photo".equals(bean.getParam().getShare().getType())) {
            shareListener = new SharePhoto(bean);
            LogUtil.e("HandleShare:photo_share:" + bean.getParam().getShare().getUrl());
        } else {
            shareListener = new ShareListener(bean);
            LogUtil.e("HandleShare:url_share:" + bean.getParam().getShare().getUrl());
        }
        mWechat.setOnClickListener(shareListener);
        mFriend.setOnClickListener(shareListener);
        mWeibo.setOnClickListener(shareListener);
        mQQ.setOnClickListener(shareListener);
        mQQzone.setOnClickListener(shareListener);
        // Cancel only closes the popup, so no share starts and no UMShareListener callback fires.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * findViewById returns null if the inflated layout lacks one of these ids, and the matching
     * setOnClickListener call in initLisener would then throw.
     */
    private void initView() {
        mWechat = upView.findViewById(R.id.ll_wechat_popshare);
        mFriend = upView.findViewById(R.id.ll_friends_popshare);
        mWeibo = upView.findViewById(R.id.ll_weibo_popshare);
        mQQ = upView.findViewById(R.id.ll_qq_popshare);
        mQQzone = upView.findViewById(R.id.ll_zone_popshare);
        mCancle = upView.findViewById(R.id.rl_cancel_popshare);
    }

    /**
     * Each branch builds a fresh UMWeb from the bean at click time, so it reads whatever the bean
     * holds when the button is pressed.
     */
    public class ShareListener implements View.OnClickListener {

        private ShareBean shareBean;

        public ShareListener(ShareBean shareBean) {
            this.shareBean = shareBean;
        }

        @Override
        public void onClick(View view) {
            // The popup is dismissed before the id is checked, so a click whose id matches no case
            // still closes it without sharing.
            popupWindow.dismiss();
            switch (view.getId()) {
                case R.id.ll_friends_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(getWeb(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_weibo_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(getWeb(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_wechat_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(getWeb(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_qq_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(getWeb(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_zone_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(getWeb(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
            }
        }
    }

    /**
     * Builds the link card. A URL, title or description that is exactly "" is replaced by a fixed
     * default, while null values pass through unchanged. For example, url "" and title "Sale" give
     * the fallback URL with title "Sale" and the shared description. The image string is used
     * as-is for the thumbnail. Any exception, such as a null param or share, is printed, and a
     * bare UMWeb on the fallback URL is returned with no title, description or thumbnail.
     */
    private UMWeb getWeb(ShareBean shareBean) {
        try {
            ShareInnerDetail share = shareBean.getParam().getShare();
            String url = share.getUrl();
            if ("".equals(url)) {
                url = "https://share.example";
            }
            String image = share.getImage();
            String tilte = share.getTilte();
            if ("".equals(tilte)) {
                tilte = "墨韵坊";
            }
            String desc = share.getDesc();
            if ("".equals(desc)) {
                desc = "示例-墨韵坊——两年颠覆市场的艺术品牌全方位开启全民艺术时代！您还在等什么?";
            }
            UMWeb web = new UMWeb(url);
            web.setTitle(tilte);//标题
            web.setDescription(desc);//描述
            UMImage thumb = new UMImage(context, image);
            web.setThumb(thumb);
            return web;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UMWeb("https://share.example");
    }

    /**
     * Shares an image; its branches mirror ShareListener but pass getImage instead of getWeb.
     */
    public class SharePhoto implements View.OnClickListener {

        private ShareBean shareBean;

        public SharePhoto(ShareBean shareBean) {
            this.shareBean = shareBean;
        }

        @Override
        public void onClick(View view) {
            popupWindow.dismiss();
            switch (view.getId()) {
                case R.id.ll_friends_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(getImage(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_weibo_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(getImage(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_wechat_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(getImage(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_qq_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(getImage(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.ll_zone_popshare:
                    new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(getImage(shareBean))
                            .setCallback(umShareListener)
                            .share();
                    break;
            }
        }
    }

    /**
     * Treats the share URL as the image location. A non-null URL, even an empty one, becomes a
     * network image, and only a null URL falls back to the bean's bitmap. On any exception the
     * result is a UMImage built on an empty string.
     */
    private UMImage getImage(ShareBean shareBean) {
        try {
            String url = shareBean.getParam().getShare().getUrl();
            if (url != null) {
                return new UMImage(context, url);//网络图片
            } else {
                return new UMImage(context, shareBean.getParam().getShare().getBitmap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UMImage(context, "");
    }

    /**
     * Shared by both listener classes. As a field initializer it is assigned before either
     * constructor body runs, so it is already set when initLisener attaches the listeners.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //在开始分享的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e("plat", "platform" + platform);
            // mCallBack is null when the six-argument constructor was used, so the result then
            // stops at the log line.
            if (mCallBack != null) {
                mCallBack.onResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged and never reach mCallBack; start and cancel are ignored
            // entirely.
            if (t != null) {
                LogUtil.e("throw", "throw:" + t.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private ShareResultCallBack mCallBack;

    /**
     * Same setup as the other constructor, but mCallBack is assigned before initLisener, so it is
     * in place before any click can occur.
     */
    public HandleShare(View upView, ShareBean bean, Activity context, CommonPopupWindow popupWindow, String uid, String touid, ShareResultCallBack callBack) {
        this.upView = upView;
        this.bean = bean;
        this.context = context;
        this.popupWindow = popupWindow;
        this.uid = uid;
        this.touid = touid;
        mCallBack = callBack;
        initView();
        initLisener();
    }
}
