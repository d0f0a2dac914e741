/*
 * Opens a password-recovery screen chosen by a type fixed at construction: "tel" starts
 * TelForgetPassActivity, and any other value starts EmaillForgetPassActivity.
 */
package com.veldalin.pordine.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldalin.pordine.login.EmaillForgetPassActivity;
import com.veldalin.pordine.login.TelForgetPassActivity;

public class ForgetPassOnClick implements View.OnClickListener {
    private Context mContext;
    private String type;

    public ForgetPassOnClick(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Exact, case-sensitive match; a null type would throw here rather than fall to the email
        // branch.
        if (type.equals("tel")) {
            Intent intent = new Intent(mContext, TelForgetPassActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext,
                    EmaillForgetPassActivity.class);
            mContext.startActivity(intent);
        }
    }
}
