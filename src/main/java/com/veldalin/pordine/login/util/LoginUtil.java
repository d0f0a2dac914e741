/*
 * Logs a user in against the server and routes the app on the reply. loginUser shows a blocking
 * loading dialog, sends the credentials through OApi.loginHttp and handles the text reply in the
 * callback. A reply of "fail" or unparsable JSON shows the no-network message. A JSON reply with
 * type "success" saves the credentials and user ID to the "userInfo" preferences and opens
 * MenuActivity, and any other type shows the server's msg; the dialog is dismissed on each of
 * these paths.
 */
package com.veldalin.pordine.login.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    /**
     * mContext must be an Activity, because a successful login casts it to Activity to finish the
     * login screen.
     */
    public static void loginUser(final Context mContext, final String userName, final String passWord) {
        final Dialog mDialog = CommonUtils.createLoadingDialog(mContext, "");
        // Not cancelable, so the user cannot close it; only the callback branches below dismiss
        // it.
        mDialog.setCancelable(false);
        mDialog.show();
        System.out.println("userName:" + userName);
        OApi.loginHttp(mContext, userName, passWord, new IStringCallBack() {

            @Override
            public void onSuccess(String info) {


                System.out.println("1---------info:" + info);
                // The string "fail" from OApi is treated as a network failure and is not parsed as
                // JSON.
                if (info.equals("fail")) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
                    mDialog.dismiss();
                } else {
                    SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

                    try {
                        JSONObject dataJson = new JSONObject(info);
                        System.out.println("data:" + dataJson.get("msg").toString());
                        // A missing type, msg or topics key makes get throw JSONException, which
                        // lands in the catch below and is reported as no network.
                        if (dataJson.get("type").toString().equals("success")) {
                            // parsed only to make sure "topics" is a valid array
                            new JSONArray(dataJson.get("topics").toString());
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("userName", userName);
                            editor.putString("passWord", passWord);
                            editor.putString("userID", dataJson.get("msg").toString());
                            // commit writes synchronously, so the saved values are already stored
                            // when sp is passed to MainControll.setInfo.
                            editor.commit();
                            MainControll.setInfo(sp, mContext);
                            mDialog.dismiss();
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        } else {
                            mDialog.dismiss();
                            // msg is looked up as the name of a string resource; getIdentifier
                            // returns 0 when no such resource exists, so a known key shows the
                            // localized text and anything else is shown verbatim.
                            int resId = mContext.getResources().getIdentifier(dataJson.get("msg").toString(), "string", mContext.getPackageName());
                            System.out.println("resId:" + resId);
                            if (resId != 0) {
                                Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(mContext, dataJson.get("msg").toString(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mDialog.dismiss();
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.noNetWork), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
