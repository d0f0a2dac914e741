/*
 * Routes taps on the personal-info menu. Each listener is built with a fixed row position, and a
 * click opens the screen for that row: password, addresses, suppliers, language or about. Position
 * 5 logs out after a confirmation. It blanks the stored login and supplier fields in the
 * "userInfo" preferences, opens the phone login screen and finishes the current activity. Any
 * other position does nothing.
 */
package com.veldalin.pordine.myinfo.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.myinfo.AboutActivity;
import com.veldalin.pordine.myinfo.LanguageAcivity;
import com.veldalin.pordine.myinfo.MultiAddressActivity;
import com.veldalin.pordine.myinfo.MySupplierActivity;
import com.veldalin.pordine.myinfo.UpdatePassActivity;
import com.veldalin.pordine.util.CommonUtils;

public class MyInfOItemClick implements View.OnClickListener {
    private Context mContext;
	/**
	 * Fixed at construction, so one listener is needed per menu row.
	 */
	private int position;
	public MyInfOItemClick(Context context,int pos) {
		mContext = context;
		position = pos;
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Example: a listener built with pos 3 opens LanguageAcivity, and one built with pos 7
		// falls to default and does nothing.
		switch (position) {
		case 0:
			intent=new Intent(mContext,UpdatePassActivity.class);
			mContext.startActivity(intent);
			break;
		case 1:
			intent=new Intent(mContext,MultiAddressActivity.class);
			mContext.startActivity(intent);
			break;
		case 2:
			intent=new Intent(mContext,MySupplierActivity.class);
			mContext.startActivity(intent);
			break;
		case 3:
			intent=new Intent(mContext,LanguageAcivity.class);
			mContext.startActivity(intent);
			break;
		case 4:
			intent=new Intent(mContext,AboutActivity.class);
			mContext.startActivity(intent);
			break;
		case 5:
			CommonUtils.TipsDialog(mContext,mContext.getResources().getString(
					R.string.isLogout),new ICallBack() {
						
						@Override
						public void onSuccess() {
							//清除缓存
					    	SharedPreferences sp = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
					    	SharedPreferences.Editor editor = sp.edit();
					    	// Keys are overwritten with empty strings rather than removed, so
					    	// later reads get "" instead of a missing value.
					    	editor.putString("userName", "");
					    	editor.putString("passWord", "");
					    	editor.putString("userID", "");
					    	editor.putString("supplierName", "");
					    	editor.putString("supplierID", "");
					    	editor.commit();
					    	//跳转到登录
					    	Intent intent=new Intent(mContext,TelLoginActivity.class);
							// mContext must be an Activity for the cast and finish that follow.
							mContext.startActivity(intent);
							((Activity)mContext).finish();
						}
					});
	          
			break;
		default:
			break;
		}
	}
	

}
