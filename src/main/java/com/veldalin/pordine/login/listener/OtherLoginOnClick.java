/*
 * Opens the email login screen on every click, on top of the current one, which stays open because
 * nothing here finishes it.
 */
package com.veldalin.pordine.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.login.EmailLoginActivity;

public class OtherLoginOnClick implements View.OnClickListener {
    private Context mContext;
    
    public OtherLoginOnClick(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, EmailLoginActivity.class);
        mContext.startActivity(intent);
    }
}
