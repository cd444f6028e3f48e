/*
 * Popup window assembled through its Builder: the setters configure content, size, animation and a
 * dim level, and create() makes the popup focusable and dismissible by an outside touch, sets the
 * activity window's alpha to the dim level, and registers a dismiss listener that resets alpha to
 * 1.0. Because the dimming happens in create(), the page dims as soon as create() runs, whether or
 * not the popup has been shown yet.
 */
package com.zentemex.yipin.selfviews.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：创建后（随即显示）按背景级别调暗页面，消失时恢复。
 */
public class CommonPopupWindow extends PopupWindow {
    private final Activity mActivity;
    /**
     * 1.0 means no dimming; for example, a level of 0.5 leaves the page at half opacity until the
     * popup is dismissed.
     */
    private float mBackGroundLevel = 1.0f;

    private CommonPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private final CommonPopupWindow mWindow;

        public Builder(Activity activity) {
            mWindow = new CommonPopupWindow(activity);
        }

        public Builder setView(View view) {
            mWindow.setContentView(view);
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWindow.setWidth(width);
            mWindow.setHeight(height);
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            mWindow.mBackGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mWindow.setAnimationStyle(animationStyle);
            return this;
        }

        public CommonPopupWindow create() {
            mWindow.setFocusable(true);
            mWindow.setOutsideTouchable(true);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.setWindowAlpha(mWindow.mBackGroundLevel);
            mWindow.setOnDismissListener(() -> mWindow.setWindowAlpha(1.0f));
            return mWindow;
        }
    }
}
