/*
 * Provides the rate prompt for subclasses such as SettingActivity. It is built only for the id in
 * dialogId, 100. Its positive button goes to RateClickListener and its negative button to
 * FinishClickListener.
 */
package com.lin.lwp.mushroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 基础分数 Activity
 * Activity 活动
 * 提供评分提示对话框
 */
public class BaseScoreActivity extends Activity {

	protected static int dialogId = 100;

    // 根据 dialogId 返回 提醒
    // 只返回了 确定和取消
    @Override
    protected Dialog onCreateDialog(int id){
    	Dialog dialog = null;
		if(id == dialogId){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.msg_pub_title);
			builder.setPositiveButton(R.string.msg_pub_confirm, new RateClickListener(this));
			builder.setNegativeButton(R.string.msg_pub_cancel, new FinishClickListener(this));
			dialog = builder.create();
		}else{
			// Any other id falls back to Activity's default, which returns null.
			dialog = super.onCreateDialog(id); 
		}
		return dialog;
    }

	public final Context getContext() {
		return this;
	}

}
