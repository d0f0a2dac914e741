/*
 * Phone branch of password recovery: after the layout and a permissive thread policy are set,
 * initView binds a country picker, a phone number field and a next button. Both click handlers
 * receive the tag "ForgetPassActivity" rather than this class's name. The views are exposed as
 * public static fields that each new instance overwrites.
 */
package com.veldalin.pordine.login;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.login.listener.NextButtonOnClick;
import com.veldalin.pordine.login.listener.SelectCountryOnClick;

public class TelForgetPassActivity extends AppCompatActivity {
    public static Button nextButton;
    public static Button selectCountry;
    public static TextView phone;
    public static EditText telNum;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_tel_forget_activity);
        // Thread-policy checks are switched off only when the device runs a release newer than
        // Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        initView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.tel);

        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));

        selectCountry = (Button) findViewById(R.id.selectCountry);
        selectCountry.setOnClickListener(new SelectCountryOnClick(this, "ForgetPassActivity"));

        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new NextButtonOnClick(this, "ForgetPassActivity"));

        phone = (TextView) findViewById(R.id.phone);
        // telNum is the only editable input on this screen; phone is a plain TextView.
        telNum = (EditText) findViewById(R.id.telNum);
    }
}
