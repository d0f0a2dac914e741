/*
 * Lets the user pick a country from an action sheet and writes the choice into the phone form of
 * one of three screens. A click builds an AlertView over the country names with this object as its
 * item listener, so onItemClick receives the picked index. The activity string chosen at
 * construction decides whose static selectCountry and phone fields get the name and prefix.
 */
package com.veldalin.pordine.login.listener;

import android.content.Context;
import android.view.View;

import com.veldalin.pordine.R;
import com.veldalin.pordine.alertview.AlertView;
import com.veldalin.pordine.alertview.OnItemClickListener;
import com.veldalin.pordine.login.TelForgetPassActivity;
import com.veldalin.pordine.login.TelLoginActivity;
import com.veldalin.pordine.login.TelRegisterActivity;

public class SelectCountryOnClick implements View.OnClickListener,OnItemClickListener {
    private Context mContext;

    /**
     * Country names and phone_list prefixes are parallel arrays: index 2 puts the china name in
     * selectCountry and "+86" in phone.
     */
    private String[] list;
    private String[] phone_list;
    private String activity;
    public SelectCountryOnClick(Context mContext,String activity) {
        this.mContext = mContext;
        this.activity = activity;
        list = new String[] {
                mContext.getResources().getString(R.string.spain),
                mContext.getResources().getString(R.string.italia),
                mContext.getResources().getString(R.string.china),
                mContext.getResources().getString(R.string.france),
                mContext.getResources().getString(R.string.greece) };
        
        phone_list = new String[]{"+34","+39","+86","+33","+30"};
    }

    @Override
    public void onClick(View v) {
        new AlertView(mContext.getResources().getString(R.string.country),
                null, null, null, list, mContext, AlertView.Style.ActionSheet, this)
                .setCancelable(true).show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        if(activity.equals("MainActivity")){
            TelLoginActivity.selectCountry.setText(list[position]);
            TelLoginActivity.phone.setText(phone_list[position]);
        }else if(activity.equals("ForgetPassActivity")){
            TelForgetPassActivity.selectCountry.setText(list[position]);
            TelForgetPassActivity.phone.setText(phone_list[position]);
        }else{
            TelRegisterActivity.selectCountry.setText(list[position]);
            TelRegisterActivity.phone.setText(phone_list[position]);
        }
    }
}
