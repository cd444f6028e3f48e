/*
 * Shows bottom-anchored popups over an activity through one process-wide instance that keeps a
 * single CommonPopupWindow. Every show method returns early while the current popup is showing, so
 * at most one popup from this helper is visible at a time. Otherwise a show method measures the
 * content view, builds a full-width, wrap-height popup with the AnimUp animation and a dimmed
 * background, and shows it at the bottom of the activity's content root. The share variants
 * inflate a layout and hand the new popup to HandleShare, whose buttons dismiss it. dissmissPoP
 * and isShowing act on whichever popup was created last.
 */
package com.zentemex.yipin.selfviews.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentemex.yipin.R;
import com.zentemex.yipin.beans.ShareBean;
import com.zentemex.yipin.callback.ShareResultCallBack;
import com.zentemex.yipin.utils.CommonUtil;

public class PopWindowUtil {

    private static PopWindowUtil mInstance;
    /**
     * Replaced on each show call that passes the isShowing check, which happens only after the
     * previous window has stopped showing.
     */
    private CommonPopupWindow popupWindow;

    /**
     * The outer unsynchronized check skips the lock once the instance exists. The inner check
     * stops two threads that both saw null from creating two instances.
     */
    public static PopWindowUtil getInstance() {
        if (mInstance == null) {
            synchronized (PopWindowUtil.class) {
                if (mInstance == null) {
                    mInstance = new PopWindowUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 通用方法--从下面显示
     * */
    public void showAll(View upView, Activity act) {
        // Returning here leaves the visible popup untouched and silently ignores upView.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        CommonUtil.measureWidthAndHeight(upView);//获取高度
        popupWindow = new CommonPopupWindow.Builder(act)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)//背景透明度
                .setAnimationStyle(R.style.AnimUp)
                .create();

        // Anchoring to android.R.id.content with Gravity.BOTTOM and zero offsets places the popup
        // against the bottom edge of the activity's content area.
        popupWindow.showAtLocation((View) act.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * 通用分享--从下面显示
     * */
    public void showSharePopAtbottom(Activity act, int layout,ShareBean bean,String id,String tid) {
        // layout must contain every view id HandleShare looks up, or its listener setup throws.
        View upView = LayoutInflater.from(act).inflate(layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(act)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        popupWindow.showAtLocation((View) act.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        // HandleShare is created after the popup is shown and keeps its own reference to this
        // popup for its buttons to dismiss; nothing from it is stored here.
        new HandleShare(upView, bean, act, popupWindow,id,tid);
    }

   /**
     * 通用分享--从下面显示--遮盖级别
     * */
    public void showSharePopAtbottom(Activity act, int layout,ShareBean bean,String id,String tid,float level) {
        View upView = LayoutInflater.from(act).inflate(layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(act)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(level)//设置背景透明度
                .setAnimationStyle(R.style.AnimUp)
                .create();
        popupWindow.showAtLocation((View) act.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        new HandleShare(upView, bean, act, popupWindow,id,tid);
    }

    /**
     * Passes callBack to HandleShare, so share results reach the caller's ShareResultCallBack.
     */
    public void showSharePopAtbottom(Activity act, int layout,ShareBean bean,String id,String tid,ShareResultCallBack callBack) {
        View upView = LayoutInflater.from(act).inflate(layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(act)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        popupWindow.showAtLocation((View) act.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        new HandleShare(upView, bean, act, popupWindow,id,tid,callBack);
    }

    /**
     * 通用方法--从下面显示
     * */
    //示例1.PopWindowUtil.getInstance().showPopAtbottom(Activity act,View view)
    public void showPopAtbottom(Activity act,View view) {
        // Same behaviour as showAll with the arguments in the other order; the caller supplies an
        // already built view.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        CommonUtil.measureWidthAndHeight(view);//获取高度
        popupWindow = new CommonPopupWindow.Builder(act)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();

        popupWindow.showAtLocation((View) act.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * 消失
     * */
    public void dissmissPoP() {
        // Does nothing when no popup was ever created or the last one is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 是否显示中
     * */
    public boolean isShowing() {
        // Reports false before the first popup has been created.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }
}
