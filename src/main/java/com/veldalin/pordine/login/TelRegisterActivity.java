/*
 * Phone registration screen that collects a number, two password entries and a country, then
 * passes control to NextButtonOnClick tagged "RegisterActivity". onCreate relaxes the thread
 * policy, stores this instance in the static mActivity, then binds the views in initView and
 * exposes them as public static fields. A text link switches to the email variant through
 * RegistOnClick with the tag "emial".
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
import com.veldalin.pordine.login.listener.RegistOnClick;
import com.veldalin.pordine.login.listener.SelectCountryOnClick;

public class TelRegisterActivity extends AppCompatActivity {
    /**
     * Static reference to the latest created instance, set before initView, so it is non-null by
     * the time any attached listener can be clicked.
     */
    public static TelRegisterActivity mActivity;
    public static EditText username;// 用户名
    /**
     * pass1 and pass2 are two separate password inputs; nothing here compares them.
     */
    public static EditText pass1;
    public static EditText pass2;
    public static TextView phone;
    public static TextView emailRegist;
    public static Button nextButton;
    public static Button selectCountry;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_tel_regist_activity);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mActivity = this;
        initView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.telRegist);

        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));

        nextButton = (Button) findViewById(R.id.nextButton);
        // "RegisterActivity" is also the type value that VerficaCodeActivity compares against to
        // show a finish button instead of next.
        nextButton.setOnClickListener(new NextButtonOnClick(this, "RegisterActivity"));

        emailRegist = (TextView) findViewById(R.id.emailRegist);
        emailRegist.setOnClickListener(new RegistOnClick(this, "emial"));
        selectCountry = (Button) findViewById(R.id.selectCountry);
        selectCountry.setOnClickListener(new SelectCountryOnClick(this, "RegisterActivity"));

        username = (EditText) findViewById(R.id.username);
        pass1 = (EditText) findViewById(R.id.pass1);
        pass2 = (EditText) findViewById(R.id.pass2);
        phone = (TextView) findViewById(R.id.phone);
    }

}
