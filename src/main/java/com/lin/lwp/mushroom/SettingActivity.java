/*
 * Main menu activity. Its buttons open the settings screen, the system live-wallpaper picker, a
 * publisher search in the store, and this app's store page. It also shows a banner and an
 * interstitial ad. On back, once the isScole preference is true, it shows the interstitial if it
 * has loaded and then closes. While the preference is false, it shows BaseScoreActivity's rate
 * dialog instead.
 */
package com.lin.lwp.mushroom;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.ads.c_2;

/**
 * 设置界面主菜单 Activity
 * BaseScoreActivity 基础分数Activity 提供评分提示
 * view.OnClickListener View 点击监听器
 */
public class SettingActivity extends BaseScoreActivity implements OnClickListener {

    //google ad
    private AdView adView;

    private com.google.ads.h interstitialAd;

    /**
     * Cleared after the interstitial is shown, so back shows it at most once per load.
     */
    boolean adLoaded;

    // Called by SettingsAdListener when the interstitial has loaded.
    void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.settingWallpaper).setOnClickListener(this);
        findViewById(R.id.scoreBtn).setOnClickListener(this);
        findViewById(R.id.moreBtn).setOnClickListener(this);
        findViewById(R.id.settingChooze).setOnClickListener(this);

        cmn.d.c(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
        adView = new AdView(this, com.google.ads.f.b, SettingsUtil.adId);
        layout.addView(adView);
        adView.a(new c_2());
        // Loading starts at creation so the ad may be ready by the time back is pressed.
        interstitialAd = new com.google.ads.h(this, SettingsUtil.adId);
        interstitialAd.a(new c_2());
        interstitialAd.a(new SettingsAdListener(this));
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 设置界面 点击
            case R.id.settingWallpaper:
                startActivity(new Intent(this, ActivitySetting.class));
                break;
            // 动态壁纸选择
            case R.id.settingChooze:
                // 核心代码 添加到动态壁纸中
                //起动一个活动
                Intent intent = new Intent();
                //在新任务中启动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 16 the change intent preselects LiveWallpaper; older versions open the
                // general chooser, where the user must pick it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), LiveWallpaper.class.getName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                }
                // 启动intent
                this.startActivity(intent);
                break;

            // 其他
            case R.id.moreBtn:
                // If no store app can take the intent, starting it throws and the user sees a
                // toast instead.
                try {
                    // 这个地址可以在网页中 看到
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                    // Limits the link to the store app rather than any handler of market links.
                    linkIntent.setPackage("com.android.vending");
                    linkIntent.setData(Uri
                            .parse("market://search?q=pub:examplepub"));
                    linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(linkIntent);
                } catch (Exception e) {
                    Toast.makeText(this,R.string.msg_pub_socre, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.scoreBtn:
                Intent socreIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    socreIntent.setData(Uri.parse("market://details?id="
                            + this.getPackageName()));
                    // Checked first, so a device with no handler for market links shows a toast
                    // instead of failing to start.
                    if(getPackageManager().resolveActivity(socreIntent, 0) != null){
                    	startActivity(socreIntent);
                    }else{
                    	Toast.makeText(this,this.getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                	Toast.makeText(this, this.getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 显示界面
    @Override
    protected void onResume() {
        super.onResume();
    }

    // 安卓系统返回键 监听器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isScole true, back shows a loaded interstitial and then falls through to the
        // default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && PrefsManager.getInstance(this).prefs.getBoolean("isScole", false)) {
            if (adLoaded && interstitialAd != null) {
                interstitialAd.a();
                // Reset so a later back press does not show the same ad again.
                adLoaded = false;
            }
            cmn.d.a().a(this);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !PrefsManager.getInstance(this).prefs.getBoolean("isScole", false)) {
            // The first call builds the dialog through onCreateDialog; returning false skips the
            // default back handling, so the activity stays open.
            showDialog(dialogId);
            return false;
        }
        // Reached for other keys, repeated back presses, and the isScole case.
        return super.onKeyDown(keyCode, event);
    }
}
