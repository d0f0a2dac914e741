/*
 * Email login screen: onCreate inflates the layout, loosens the thread policy, then wires every
 * view in initView. The input views are published through public static fields. Clicks go to
 * shared listener classes that each receive this activity plus a string tag. ForgetPassOnClick and
 * RegistOnClick get "email" here and "tel" in TelLoginActivity. Nothing on this screen reads or
 * validates the entered text.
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
import com.veldalin.pordine.login.listener.ForgetPassOnClick;
import com.veldalin.pordine.login.listener.LoginOnClick;
import com.veldalin.pordine.login.listener.RegistOnClick;

public class EmailLoginActivity extends AppCompatActivity {
    /**
     * These public static views are replaced on every onCreate, so they refer to the most recently
     * created instance of this screen.
     */
    public static EditText username;// 用户名
    public static EditText password;// 密码
    public static TextView phone;
    public static TextView registTel;
    public static TextView updatePass;
    private Button login;
    private String APNSToken;

    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_email_activity);
        // StrictMode permitAll lifts all thread-policy checks, and the version guard applies it
        // only on releases above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        initView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.emailLogin);

        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));


        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new LoginOnClick(this, "EmailLoginActivity"));

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        phone = (TextView) findViewById(R.id.phone);
        updatePass = (TextView) findViewById(R.id.updatePass);
        updatePass.setOnClickListener(new ForgetPassOnClick(this, "email"));

        registTel = (TextView) findViewById(R.id.registTel);
        registTel.setOnClickListener(new RegistOnClick(this, "email"));
    }

}
