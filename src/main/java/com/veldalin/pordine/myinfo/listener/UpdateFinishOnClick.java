/*
 * Changes the password using the fields of UpdatePassActivity. A click reads the old password and
 * the new one entered twice from static fields. It reports the first problem with a toast: empty
 * old password, empty new password, or a mismatch. Otherwise it sends the stored user name with
 * the old and new passwords to the server. A "passError" reply shows a wrong-old-password toast.
 * Any other reply shows a success tip. Once that tip is dismissed, the stored user name, password
 * and user ID are blanked and the login screen replaces the current activity.
 */
package com.veldalin.pordine.myinfo.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.myinfo.UpdatePassActivity;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

public class UpdateFinishOnClick implements View.OnClickListener {
	private Context mContext;
	
	/**
	 * Created again on each submit that passes the checks.
	 */
	private Dialog mDialog;
	
	public UpdateFinishOnClick(Context context) {
		mContext = context;
	}
	@Override
	public void onClick(View arg0) {
		String oldPass=UpdatePassActivity.oldPass.getText().toString();
		String pass1=UpdatePassActivity.pass1.getText().toString();	
		String pass2=UpdatePassActivity.pass2.getText().toString();
		//检测各项输入
		if(oldPass.equals("")){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.writeOldPass), Toast.LENGTH_SHORT).show();
		}else if(pass1.equals("")){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.writeNewPass), Toast.LENGTH_SHORT).show();
		}else if(!pass1.equals(pass2)){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.DifferentPass), Toast.LENGTH_SHORT).show();
		}else{
			
			//提交更改
			mDialog = CommonUtils.createLoadingDialog(mContext, "");
			mDialog.setCancelable(false);
			
			// The account is identified by MainControll.username, not by any field on this screen.
			OApi.updatePassWordHttp(mContext, MainControll.username,oldPass,pass1,new IStringCallBack() {
				
				@Override
				public void onSuccess(String info) {
					// Only the exact reply "passError" counts as failure; any other string,
					// including an empty one, leads to the success dialog.
					if(info.equals("passError")){
						Toast.makeText(mContext,
								mContext.getResources().getString(R.string.oldPassError), Toast.LENGTH_SHORT).show();
					}else{

						//显示修改成功的对话框
						CommonUtils.TipsDialog1(mContext,mContext.getResources().getString(
								R.string.updateSuccess),new ICallBack() {
							@Override
							public void onSuccess() {
								//清除缓存
						    	SharedPreferences sp = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
						    	SharedPreferences.Editor editor = sp.edit();
						    	// Unlike logout in MyInfOItemClick, the supplier name and ID are
						    	// left in place.
						    	editor.putString("userName", "");
						    	editor.putString("passWord", "");
						    	editor.putString("userID", "");
						    	editor.commit();
						    	//跳转到登录
						    	Intent intent=new Intent(mContext,TelLoginActivity.class);
								// mContext must be an Activity for the cast and finish that
								// follow.
								mContext.startActivity(intent);
								((Activity)mContext).finish();
							}
						});
					}
				}
			});
			}
		
		
	}

}
