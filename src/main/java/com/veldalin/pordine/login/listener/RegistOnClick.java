/*
 * Opens a registration screen picked by the type given at construction: "tel" starts
 * TelRegisterActivity, and any other value starts EmailRegisterActivity. The current screen is
 * left open beneath it.
 */
package com.veldalin.pordine.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.login.EmailRegisterActivity;
import com.veldalin.pordine.login.TelRegisterActivity;

public class RegistOnClick implements View.OnClickListener {
    private Context mContext;
    private String type;

    public RegistOnClick(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // A null type throws here instead of taking the email branch.
        if (type.equals("tel")) {
            Intent intent = new Intent(mContext, TelRegisterActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, EmailRegisterActivity.class);
            mContext.startActivity(intent);
        }
    }
}
