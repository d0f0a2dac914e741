/*
 * Drives the "next" step of three multi-screen flows, chosen by the type given at construction.
 * Phone recovery checks that the number exists on the server and opens the verification-code
 * screen. The code screen compares the typed code to the stored one and opens the password-update
 * screen. Phone registration validates the form, checks with the server and opens the code screen
 * carrying number and password. Each flow reads another activity's static fields and, on moving
 * forward, finishes the current Activity so it is not left in the back stack.
 */
package com.veldalin.pordine.login.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.TelForgetPassActivity;
import com.veldalin.pordine.login.TelRegisterActivity;
import com.veldalin.pordine.login.UpdatePassActivity;
import com.veldalin.pordine.login.VerficaCodeActivity;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

/**
 * 输入用户名界面下一步按钮
 */
public class NextButtonOnClick implements View.OnClickListener {

    private Context mContext;
    private String type;
    /**
     * Modal loading indicator for the server calls; made non-cancelable so the user cannot dismiss
     * it while a request is pending.
     */
    private Dialog mDialog;

    public NextButtonOnClick(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
        mDialog = CommonUtils.createLoadingDialog(mContext, "");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (type.equals("ForgetPassActivity")) {

            // Only the number field is checked; the prefix alone does not count as input.
            if (TelForgetPassActivity.telNum.getText().toString().equals("")) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.noPhone), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The account is prefix plus number, e.g. "+39" and "3331234567" give
                // "+393331234567".
                final String telNum = TelForgetPassActivity.phone.getText()
                        .toString()
                        + TelForgetPassActivity.telNum.getText().toString();
                OApi.verifyAccountHttp(mContext, telNum, new IStringCallBack() {
                    @Override
                    public void onSuccess(String info) {
                        // For recovery the account must already exist, so only this reply moves
                        // on; any other reply shows noPhone.
                        if (info.equals("email is existed")) {
                            Intent intent = new Intent(mContext,
                                    VerficaCodeActivity.class);
                            intent.putExtra("telNum", telNum);
                            // The type extra records which flow opened the code screen.
                            intent.putExtra("type", "ForgetPassActivity");
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } else {
                            Toast.makeText(
                                    mContext,
                                    mContext.getResources().getString(
                                            R.string.noPhone), Toast.LENGTH_SHORT).show();
                        }
                        mDialog.dismiss();
                    }
                });
            }
        } else if (type.equals("VerficaCodeActivity")) {
            // A match lets the user move on; any mismatch, including an empty field against a
            // non-empty code, shows CodeError.
            if (VerficaCodeActivity.code.getText().toString()
                    .equals(VerficaCodeActivity.verifyCode)) {
                Intent intent = new Intent(mContext,
                        UpdatePassActivity.class);
                // The user name held by the code screen is passed on under the key telNum.
                intent.putExtra("telNum", VerficaCodeActivity.userName);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.CodeError),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("RegisterActivity")) {
            final String user = TelRegisterActivity.username.getText()
                    .toString();
            final String pass1 = TelRegisterActivity.pass1.getText()
                    .toString();
            String pass2 = TelRegisterActivity.pass2.getText().toString();

            // Checks run in order and stop at the first failure: empty number, empty first
            // password, then mismatched passwords.
            if (user.equals("")) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.tel), Toast.LENGTH_SHORT)
                        .show();
            } else if (pass1.equals("")) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.noPass), Toast.LENGTH_SHORT)
                        .show();
            } else if (!pass1.equals(pass2)) {
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(R.string.passNoMatch),
                        Toast.LENGTH_SHORT).show();
            } else {
                final String telNum = TelRegisterActivity.phone.getText()
                        .toString()
                        + TelRegisterActivity.username.getText().toString();
                mDialog.show();
                OApi.verifyAccountHttp(mContext, telNum, new IStringCallBack() {
                    @Override
                    public void onSuccess(String info) {
                        mDialog.dismiss();
                        // Unlike the recovery flow, registration proceeds only on "success"; any
                        // other reply is reported as IsExistedPhone.
                        if (info.equals("success")) {
                            Intent intent = new Intent(mContext,
                                    VerficaCodeActivity.class);
                            intent.putExtra("telNum", telNum);
                            // The first password rides along to the code screen; pass2 is not
                            // needed after the match check.
                            intent.putExtra("password", pass1);
                            intent.putExtra("type", "RegisterActivity");
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } else {
                            Toast.makeText(
                                    mContext,
                                    mContext
                                            .getResources()
                                            .getString(R.string.IsExistedPhone),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
}
