/*
 * SMS verification step used after both registration and password reset. onCreate reads telNum,
 * password and type from the intent, builds the views, then sends the code through
 * OApi.verifyCodeHttp. initView must run first because it generates verifyCode. A resend button is
 * locked behind a 60-second countdown, and the type extra picks whether the main button finishes
 * (registration) or moves on. Every value is kept in public static fields, which each new instance
 * overwrites.
 */
package com.veldalin.pordine.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.login.listener.FinishOnClick;
import com.veldalin.pordine.login.listener.NextButtonOnClick;
import com.veldalin.pordine.util.OApi;

import java.security.SecureRandom;

public class VerficaCodeActivity extends AppCompatActivity {
    public static EditText code;//验证码
    public static Button getCode;//获得验证码按钮
    public static Button nextButton;
    public static TextView phone;
    public static String userName;// telNum
    public static String verifyCode; // 验证码
    public static String password;
    public static String type;

    private TextView lbl_telNum;
    private TextView mTitleTv;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_tel_forget_verfica_activity);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Intent intent = this.getIntent();
        userName = intent.getStringExtra("telNum");
        password = intent.getStringExtra("password");
        type = intent.getStringExtra("type");
        initView();
        // Runs after initView, so verifyCode holds this instance's new code rather than null or a
        // previous instance's static value; the success callback ignores its result.
        OApi.verifyCodeHttp(VerficaCodeActivity.this, userName, verifyCode, new IStringCallBack() {
            @Override
            public void onSuccess(String str) {
            }
        });
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.SMSVerify);

        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));

        lbl_telNum = (TextView) findViewById(R.id.lbl_telNum);
        // userName was read from the intent before initView, so the label shows the number that
        // was passed in.
        lbl_telNum.setText(userName);
        getCode = (Button) findViewById(R.id.getCode);
        getCode.setBackgroundColor(Color.rgb(187, 187, 187));
        getCode.setEnabled(false);
        code = (EditText) findViewById(R.id.code);

        // nextInt(9000) yields 0 to 8999, so adding 1000 gives a four-digit code from 1000 to
        // 9999: 0 becomes 1000 and 8999 becomes 9999.
        int mCode = new SecureRandom().nextInt(9000) + 1000;// 生成随机数
        verifyCode = String.valueOf(mCode);// 随机数转成字符串

        waitTime();
        getCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resending reuses the code generated once in initView, and the button is only
                // enabled after the previous timer has finished.
                waitTime();
                OApi.verifyCodeHttp(VerficaCodeActivity.this, userName, verifyCode, new IStringCallBack() {
                    @Override
                    public void onSuccess(String str) {

                    }
                });

            }
        });

        nextButton = (Button) findViewById(R.id.nextButton);
        // The intent must carry a type extra, since equals is called on it.
        if (type.equals("RegisterActivity")) {
            nextButton.setText(getResources().getString(R.string.finish));
            nextButton.setOnClickListener(new FinishOnClick(this, "VerficaCodeActivity"));
        } else {
            nextButton.setOnClickListener(new NextButtonOnClick(this, "VerficaCodeActivity"));
        }
    }

    private void waitTime() {
        getCode.setEnabled(false);
        // Counts down 60000 ms in 1000 ms steps, and each tick shows the whole seconds left: 42500
        // ms shows 42s.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getCode.setText(getResources().getString(R.string.getVerifyCode));
                getCode.setBackgroundColor(Color.rgb(85, 180, 98));
                getCode.setEnabled(true);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it no longer updates the button after the screen is gone; timer
        // is always set because initView calls waitTime.
        timer.cancel();
    }
}
