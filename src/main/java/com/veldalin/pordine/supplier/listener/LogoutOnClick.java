/*
 * Asks the user to confirm logout through CommonUtils.TipsDialog. On confirmation it blanks the
 * stored user, password and supplier fields in the "userInfo" preferences. It then opens
 * TelLoginActivity and finishes the current screen.
 */
package com.veldalin.pordine.supplier.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.util.CommonUtils;

public class LogoutOnClick implements View.OnClickListener{

	private Context mContext;

	/**
	 * The context must be an Activity, because it is cast to Activity to finish it after logout.
	 */
	public LogoutOnClick(Context context){
		this.mContext = context;
	}
	@Override
	public void onClick(View arg0) {
		CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isLogout), new ICallBack() {
			
			@Override
			public void onSuccess() {
				SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = sp.edit();
		        editor.putString("userName", "");
				editor.putString("passWord", "");
				editor.putString("userID", "");
				editor.putString("supplierName", "");
				editor.putString("supplierID", "");
				// commit writes synchronously, so the cleared values are stored before the login
				// screen starts.
				editor.commit();
				Intent intent = new Intent(mContext, TelLoginActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
		});
	}

}
