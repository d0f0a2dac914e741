/*
 * Handles the final submit button of four account flows, picked by a type string fixed at
 * construction: setting a new password after phone recovery, completing phone registration after a
 * verification code, requesting an email password reset, and registering by email. Each branch
 * reads input from static fields of the screen named by the type and checks it locally. It then
 * makes an OApi call whose IStringCallBack decides between finishing the screen and showing a
 * toast. A type matching no branch does nothing on click.
 */
package com.veldalin.pordine.login.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.EmailLoginActivity;
import com.veldalin.pordine.login.EmailRegisterActivity;
import com.veldalin.pordine.login.EmaillForgetPassActivity;
import com.veldalin.pordine.login.TelRegisterActivity;
import com.veldalin.pordine.login.UpdatePassActivity;
import com.veldalin.pordine.login.VerficaCodeActivity;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

/**
 * 验证码界面提交按钮
 *
 */
@SuppressLint("ShowToast")
public class FinishOnClick implements View.OnClickListener {

    /**
     * Must be an Activity, because successful flows cast it to finish the screen.
     */
    private Context mContext;
    private String type;
    /**
     * Loading dialog shown before server calls and dismissed in their callbacks; it is not
     * cancelable, so it stays up until the callback runs.
     */
    private Dialog mDialog;

    public FinishOnClick(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;

        // Built once per listener, so repeated clicks reuse the same dialog.
        mDialog = CommonUtils.createLoadingDialog(mContext, "");
        mDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {

        // Exact, case-sensitive match on the type; a null type throws before any branch.
        if (type.equals("UpdatePassActivity")) {
            String pass1 = UpdatePassActivity.pass1.getText().toString();
            String pass2 = UpdatePassActivity.pass2.getText().toString();

            // Both fields must be non-empty before they are compared; an empty field shows noPass.
            if (pass1.equals("") || pass2.equals("")) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.noPass), Toast.LENGTH_SHORT)
                        .show();
            } else {// 判断输入的两个密码是否一致
                if (!pass1.equals(pass2)) {
                    Toast.makeText(
                            mContext,
                            mContext.getResources().getString(R.string.passNoMatch),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Shown only after the local checks pass, so a validation toast never leaves
                    // the dialog up.
                    mDialog.show();
                    // The account name comes from UpdatePassActivity.userName, and pass1 is sent
                    // because it equals pass2 here.
                    OApi.forgetTelPassWordHttp(mContext,
                            UpdatePassActivity.userName, pass1,
                            new IStringCallBack() {
                                @Override
                                public void onSuccess(String info) {
                                    mDialog.dismiss();

                                    // Only the exact reply "success" closes the screen; any other
                                    // reply is shown to the user verbatim as the toast text.
                                    if (info.equals("success")) {
                                        ((Activity) mContext).finish();
                                    } else {
                                        Toast.makeText(mContext, info, Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                }
            }
        } else if (type.equals("VerficaCodeActivity")) {

            // Name and password come from static fields of the code screen.
            final String userName = VerficaCodeActivity.userName;
            final String password = VerficaCodeActivity.password;

            // The typed code must equal the stored verifyCode exactly; on a mismatch no request is
            // made and CodeError is shown.
            if (VerficaCodeActivity.code.getText().toString().equals(VerficaCodeActivity.verifyCode)) {
                mDialog.show();
                OApi.registAccountHttp(mContext, userName, password,
                        new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                mDialog.dismiss();
                                // This call signals success with its own fixed message rather than
                                // "success", so the comparison differs from the other branches.
                                if (info.equals("操作成功!!")) {
                                    // On success the screen closes only after the user
                                    // acknowledges the tips dialog, through its ICallBack.
                                    CommonUtils.TipsDialog1(
                                            mContext,
                                            mContext.getResources()
                                                    .getString(
                                                            R.string.regSuccess),
                                            new ICallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    ((Activity) mContext)
                                                            .finish();
                                                }
                                            });
                                } else {
                                    // On failure the server reply itself is shown.
                                    Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // A wrong code leaves the dialog hidden, since it is shown only inside the
                // matching branch.
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.CodeError),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("EmaillForgetPassActivity")) {
            // There is no empty check here, so an empty address is sent to the server as is.
            final String email = EmaillForgetPassActivity.username.getText()
                    .toString();
            // Two chained requests: the address is first checked for existence, and only then,
            // inside the first callback, is the reset requested.
            OApi.verifyAccountHttp(mContext, email, new IStringCallBack() {
                @Override
                public void onSuccess(String info) {
                    // Here the "exists" reply is the go-ahead, since a reset needs a registered
                    // address.
                    if (info.equals("email is existed")) {
                        OApi.forgetHttp(mContext, email, new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                // The reset request answers "success" on acceptance; a passSuccess
                                // tips dialog then closes the screen once acknowledged.
                                if (info.equals("success")) {
                                    CommonUtils
                                            .TipsDialog1(
                                                    mContext,
                                                    mContext.getResources()
                                                            .getString(
                                                                    R.string.passSuccess),
                                                    new ICallBack() {
                                                        @Override
                                                        public void onSuccess() {
                                                            ((Activity) mContext)
                                                                    .finish();
                                                        }
                                                    });
                                } else {
                                    // A failed reset reply shows the same noEmail toast as an
                                    // unknown address.
                                    Toast.makeText(
                                            mContext,
                                            mContext.getResources().getString(
                                                    R.string.noEmail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(
                                mContext,
                                mContext.getResources().getString(
                                        R.string.noEmail), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (type.equals("EmailRegisterActivity")) {
            // All three fields are read at click time, so they reflect what is currently typed.
            final String email = EmailRegisterActivity.username.getText()
                    .toString();
            final String pass1 = EmailRegisterActivity.pass1.getText()
                    .toString();
            final String pass2 = EmailRegisterActivity.pass2.getText()
                    .toString();

            // Checks stop at the first failure: empty email, empty first password, then mismatched
            // passwords.
            if (email.equals("")) {
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(R.string.noEmail), Toast.LENGTH_SHORT)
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
                mDialog.show();

                // Registration sends pass1, which matches pass2 at this point.
                OApi.registerHttp(mContext, email, pass1,
                        new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                mDialog.dismiss();
                                // On success a registSuccess tips dialog is shown, and the screen
                                // changes wait until it is acknowledged.
                                if (info.equals("success")) {
                                    CommonUtils.TipsDialog1(
                                            mContext,
                                            mContext.getResources()
                                                    .getString(
                                                            R.string.registSuccess),
                                            new ICallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    // When a phone-registration screen is still held in
                                                    // TelRegisterActivity.mActivity, it is closed and
                                                    // the email login screen is started before this
                                                    // screen finishes; otherwise only this screen
                                                    // closes.
                                                    if (TelRegisterActivity.mActivity != null) {
                                                        TelRegisterActivity.mActivity
                                                                .finish();

                                                        Intent intent = new Intent(
                                                                mContext,
                                                                EmailLoginActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                    ((Activity) mContext)
                                                            .finish();
                                                }
                                            });
                                } else {
                                    // Any reply other than "success" is reported as emailExist,
                                    // whatever the server said.
                                    Toast.makeText(
                                            mContext,
                                            mContext.getResources().getString(
                                                    R.string.emailExist), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
            }
        }
    }
}
