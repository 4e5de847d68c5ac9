package com.lin.lwp.mushroom;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdView;
import com.google.ads.c_2;
import com.lin.inter.BaseActivity;
import com.lin.lwp.setting.SettingDialog;
import com.lin.lwp.setting.SettingItem;

import java.util.ArrayList;

/** 
 * 设置Activity<p/>
 * Activity 活动 BaseActivity 父类
 */
public class ActivitySetting extends BaseActivity {
	private ListView listView = null;

	private FragmentManager mFM;

	/**
	 * Time the last settings dialog was shown. showDialogFragment ignores taps less than 500 ms
	 * after it.
	 */
	private long mLastClickTime = 0;

    // 设置选项 集合
    ArrayList items = new ArrayList();

    // Dialogs handed to showDialogFragment by SettingsAdapter; never assigned, so they stay null.
    SettingDialog mSpeedDialog, mMountDialog, mSizeDialog;

	// An implementation of ListAdapter for Settings menu
	private SettingsAdapter adapter;
	
	  //google ad
    private AdView adView;
    
    private com.google.ads.h interstitialAd;

    /**
     * Set to true only by ActivityAdListener.a(). The back key calls the interstitial only after
     * that.
     */
    boolean adReceived;

	@Override
	public final void initViews() {
        // 设置 main_setting 布局为 显示内容的布局
        setContentView(R.layout.main_setting);
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	public final void setUpContent() {
        // 初始化 FragmentManager
		mFM = getSupportFragmentManager();

        // 构建设置选项集合
        items = SettingsUtil.buildSettingsMenu();

        // 设置 监听
        adapter = new SettingsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        cmn.d.c(this);
		
        LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
        adView = new AdView(this, com.google.ads.f.b, SettingsUtil.adId);
        layout.addView(adView);
        adView.a(new c_2());
        interstitialAd = new com.google.ads.h(this, SettingsUtil.adId);
		interstitialAd.a(new c_2());
		interstitialAd.a(new ActivityAdListener(this));
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	Spinner.resetPending = true;
        // 重新读取滑动速度
        Spinner.baseSpeed = PrefsManager.getInstance(this).getInt("setting_speed", 10) * 0.01F;
    	if(adView != null){
	        adView.a();
        }
    }
    
    /**
     * A null dialog is replaced by a new one for key, max, defaultValue and titleId. That new dialog
     * stays local, so the caller's reference is unchanged. A dialog passed in is refreshed instead.
     */
    public final void showDialogFragment(SettingDialog dialog, String key,
                                         int max, int defaultValue, int titleId) {
        if(dialog == null){
            dialog = new SettingDialog(prefsManager, titleId, key, max, defaultValue);
        } else {
        	dialog.refresh(); 
        }
        String dialogTag = dialog.toString();
        long time = System.currentTimeMillis()-mLastClickTime;
        // Shows nothing if the dialog is already visible or the last show was 500 ms ago or less,
        // so a double tap cannot open two dialogs.
        if(!dialog.isVisible() && time>500){
            dialog.show(mFM, dialogTag);
        	mLastClickTime = System.currentTimeMillis();
        }
    }

    // 监听 checkBox 是否被选中
    // 选中 相反方向的 checkBox 要取消选中 与之相反
    public final void toggleCheckBox(View v, String pref) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.mCheckBox);

        SettingItem item = (SettingItem) cb.getTag();
        if(item != null){
            if(cb.isChecked()) {
                item.checked = false;
                cb.setChecked(false);
                prefsManager.putBoolean(pref, false);
            } else {
                item.checked = true;
                cb.setChecked(true);
                prefsManager.putBoolean(pref, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 安卓按键 回调函数
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, not key repeats. The event still goes on to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(adReceived && interstitialAd!=null){
	    		interstitialAd.a();
	    	}
			cmn.d.a().a(this);
	        finish();
	    }  
		return super.onKeyDown(keyCode, event);
	}
}
