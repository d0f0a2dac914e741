/*
 * Prints the username captured at construction to standard output on each click, so later edits to
 * the form are not reflected.
 */
package com.veldalin.pordine.login.listener;

import android.content.Context;
import android.view.View;

public class TestOnClick implements View.OnClickListener {
    Context mContext;
    String username,pass1,pass2;

    public TestOnClick(Context mContext,String username,String pass1,String pass2) {
        this.mContext = mContext;
        this.username = username;
        this.pass1 = pass1;
        this.pass2 = pass2;
    }

    @Override
    public void onClick(View v) {
        System.out.println("username:"+username);
    }
}
