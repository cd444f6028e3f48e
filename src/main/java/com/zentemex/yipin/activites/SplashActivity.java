/*
 * Shows a splash ad for four seconds, then opens MainActivity. onCreate finds the views and zeroes
 * the top window inset. It then reads a saved AdvertiseBean from disk, picks one of its images at
 * random and loads the matching local PNG with Glide while a countdown runs. It moves on to
 * MainActivity when the timer finishes, the skip counter is tapped or the image fails to load; if
 * reading the ad throws, it moves on after 400 ms. Tapping the image instead sends the bean and
 * the chosen index along, and onDestroy cancels the shared timer and handler.
 */
package com.zentemex.yipin.activites;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zentemex.yipin.MainActivity;
import com.zentemex.yipin.R;
import com.zentemex.yipin.beans.AdvertiImageDetailBean;
import com.zentemex.yipin.beans.AdvertiseBean;
import com.zentemex.yipin.utils.CommenValues;
import com.zentemex.yipin.utils.LogUtil;
import com.zentemex.yipin.utils.SerializableUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SplashActivity extends BaseActivity {


    private ImageView adverImage;
    private TextView adverCounter;
    private RelativeLayout adverBack;
    /**
     * Set in initData from the file on disk and handed to MainActivity when the image is tapped.
     */
    private AdvertiseBean mLoacalAdverTiseBean;
    /**
     * Index of the shown image in the ad's urlList, from 0 to size - 1, sent as the advertisePosi
     * extra.
     */
    private int mAdNum;
    /**
     * Built while the activity is constructed on the main thread, so the delayed start in
     * gotoLoginOrMainActivity runs there too.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        // initView must run before initData and initLisener, because both use the views it finds.
        init();
        initData();
        initLisener();
    }

    private void initLisener() {
        adverCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish from starting MainActivity a second time.
                countDownTimer.cancel();
                gotoLoginOrMainActivity(false);
            }
        });
        adverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // The cast picks the Serializable putExtra overload; AdvertiseBean is also
                // Parcelable, so without it the call would be ambiguous.
                intent.putExtra("advertiseBean", (Serializable) mLoacalAdverTiseBean);
                intent.putExtra("advertisePosi", mAdNum);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initView() {
        adverBack = findViewById(R.id.rl_adver_view);
        adverImage = findViewById(R.id.iv_adver_bg);
        adverCounter = findViewById(R.id.tv_time_back);
    }



    private void init() {
        // 此处代码只会在 API >= 21 中执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获取窗口对象
            Window window = getWindow() ;
            View v = window.getDecorView() ;
            // Running the default handling first keeps the view's normal inset behaviour; only the
            // returned copy has its top inset zeroed.
            v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets) ;
                    return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft() , // 不处理左边布局
                        0 , // 不处理顶部状态栏
                        defaultInsets.getSystemWindowInsetRight() , //  不处理右边布局
                        defaultInsets.getSystemWindowInsetBottom()) ; // 只处理底部 navigation bar
                }
            });
            // Asks for a new insets pass so the listener just set takes effect.
            ViewCompat.requestApplyInsets(v);
            // A transparent bar plus the zero top inset lets the ad image show behind the status
            // bar.
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

    }


    private void initData() {
        try {
            // Any failure from here on falls to the catch block, such as a missing file, null data
            // or list, or an empty list, where nextInt(0) throws.
            mLoacalAdverTiseBean = (AdvertiseBean) SerializableUtils.readObject(new File(CommenValues.adLocal, "splash_file_advertisement"));
            List<AdvertiImageDetailBean> urlList = mLoacalAdverTiseBean.getData().getUrlList();
            Random random = new Random();
            // With three images, nextInt(3) returns 0, 1 or 2, used both as the list index and as
            // mAdNum.
            mAdNum = random.nextInt(urlList.size());
            AdvertiImageDetailBean advertiImageDetailBean = urlList.get(mAdNum);
            // For example, a localImag of "ad1" gives adLocalPic followed by "ad1.png", joined by
            // plain concatenation.
            String path_local = CommenValues.adLocalPic+advertiImageDetailBean.getLocalImag()+".png";
            LogUtil.e("path_local:"+path_local);
            adverImage.setVisibility(View.VISIBLE);
            adverCounter.setVisibility(View.VISIBLE);

            Glide.with(this).load(path_local).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Stops the countdown so it cannot navigate again, hides the ad views and
                    // leaves at once.
                    countDownTimer.cancel();
                    adverImage.setVisibility(View.GONE);
                    adverCounter.setVisibility(View.GONE);
                    gotoLoginOrMainActivity(false);
                    // Returning false lets Glide carry on with its own failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into adverImage as usual.
                    return false;
                }
            }).into(adverImage);
            // The countdown starts once the load is requested, not when the image appears.
            startClock();

        } catch (Exception e) {
            // With no ad to show, the screen leaves after a 400 ms delay rather than at once.
            gotoLoginOrMainActivity(true);
            e.printStackTrace();
        }
    }

    private void startClock() {
        adverCounter.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    /**
     * Runs 4000 ms with a tick every 1000 ms; it exists from construction, so the click handlers
     * and Glide callbacks can cancel it at any time.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2500 ms left shows as 2 s; the final 0 is set by
            // onFinish.
            String format = String.format(Locale.getDefault(), "跳过(%d s)", millisUntilFinished / 1000);
            adverCounter.setText(format);
        }

        @Override
        public void onFinish() {
            String format = String.format(Locale.getDefault(), "跳过(%d s)", 0);
            adverCounter.setText(format);
            gotoLoginOrMainActivity(false);
        }
    };

    /**
     * Opens MainActivity in every case; isDelay only chooses between starting now and starting 400
     * ms later through mHandler.
     */
    private void gotoLoginOrMainActivity(boolean isDelay) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (isDelay){
            // onDestroy removes this posted task, so a splash destroyed during the wait does not
            // start MainActivity.
            mHandler.postDelayed(() -> {
                startActivity(intent);
                finish();
            }, 400);
        }else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks and drops any pending delayed start, so nothing touches the views or
        // launches MainActivity after the activity is gone.
        countDownTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

}
