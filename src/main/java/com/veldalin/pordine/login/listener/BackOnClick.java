/*
 * Closes the screen that owns this listener: every click finishes the given Context, which must
 * really be an Activity.
 */
package com.veldalin.pordine.login.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class BackOnClick implements View.OnClickListener {

    private Context mContext;

    public BackOnClick(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        ((Activity) mContext).finish();
    }
}
