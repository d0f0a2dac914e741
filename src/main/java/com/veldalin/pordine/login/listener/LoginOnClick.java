/*
 * Validates the login form of one of two screens and hands the credentials to LoginUtil.loginUser.
 * The type string picks which activity's static EditText fields are read, so that activity must
 * have set them before a click. An empty field shows the noUser toast instead of logging in.
 */
package com.veldalin.pordine.login.listener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.login.EmailLoginActivity;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.login.util.LoginUtil;
import com.veldalin.pordine.util.CommonUtils;

@SuppressLint({ "NewApi", "ShowToast" })
public class LoginOnClick implements View.OnClickListener {

    private Context mContext;
    private String type;
    private Dialog mDialog;

    public LoginOnClick(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
        
        mDialog = CommonUtils.createLoadingDialog(mContext, "");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (type.equals("TelLoginActivity")) {
            // The account name is the prefix field followed by the number, e.g. "+34" and
            // "600111222" give "+34600111222".
            String userName = TelLoginActivity.phone.getText().toString()
                    + TelLoginActivity.username.getText().toString();
            String password = TelLoginActivity.password.getText().toString();

            // Emptiness is checked on the bare number, not on userName, since the prefix alone
            // would make userName non-empty.
            if (TelLoginActivity.username.getText().toString().equals("") || password.equals("")) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.noUser), Toast.LENGTH_SHORT)
                        .show();
            } else {
            	LoginUtil.loginUser(mContext, userName, password);
            }
        } else {
            // Any type other than "TelLoginActivity" falls through to the email form.
            String userName = EmailLoginActivity.username.getText().toString();
            String password = EmailLoginActivity.password.getText().toString();

            if (userName.equals("") || password.equals("")) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.noUser), Toast.LENGTH_SHORT)
                        .show();
            } else {
            	LoginUtil.loginUser(mContext, userName, password);
            }
        }
    }
}
