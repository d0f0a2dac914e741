/*
 * Launch-time phone login screen. onCreate first installs a StrictMode policy that only logs disk
 * and network violations, then makes sure a language preference exists in the "userInfo" store and
 * applies it. It then builds the views and finally attempts an automatic login with any saved
 * credentials. The preference file is shared state: languageCode, language, userName and passWord
 * are all read from it here. Buttons route to listener classes for login, country selection,
 * password recovery, registration and switching to email login.
 */
package com.veldalin.pordine.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.login.listener.ForgetPassOnClick;
import com.veldalin.pordine.login.listener.LoginOnClick;
import com.veldalin.pordine.login.listener.OtherLoginOnClick;
import com.veldalin.pordine.login.listener.RegistOnClick;
import com.veldalin.pordine.login.listener.SelectCountryOnClick;
import com.veldalin.pordine.login.util.LoginUtil;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;

import java.util.Locale;

public class TelLoginActivity extends AppCompatActivity {
    public static EditText username;// 用户名
    public static EditText password;// 密码
    public static TextView phone;
    public static TextView registTel;
    public static TextView updatePass;
    public static Button selectCountry;
    private Button login;
    private TextView mTitleTv;
    private SharedPreferences sp;
    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // penaltyLog only writes violations to the log, so the preference reads below are reported
        // but not blocked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        setContentView(R.layout.login_tel_activity);
        mActivity = this;
        sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        String languageCode = sp.getString("languageCode", "");
        System.out.println("languageCode:" + languageCode);
        // An empty languageCode means no language was ever stored, so the default locale decides
        // it once. For example, a device set to Italian stores it_IT and italiano, and any other
        // language stores zh_CN and 中文.
        if (languageCode.equals("")) {
            Locale locale = Locale.getDefault();
            String lang = locale.getLanguage();
            System.out.println(" locale.getLanguage():" + lang);
            SharedPreferences.Editor editor = sp.edit();
            if (lang.equals("it")) {
                editor.putString("languageCode", "it_IT");
                editor.putString("language", "italiano");
            } else {
                editor.putString("languageCode", "zh_CN");
                editor.putString("language", "中文");
            }
            // commit writes synchronously, so the values are already persisted when the same store
            // is passed on below.
            editor.commit();
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.system_actionbar_layout);// 自定义标题栏
        }
        // Runs after the default is written, so even on a first launch a languageCode is already
        // in the store when these helpers receive it.
        MainControll.setInfo(sp, this);
        CommonUtils.switchLanguage(this, sp);
        Log.i("tag: ", "输出");
        initView();
        String user = sp.getString("userName", "");
        String pass = sp.getString("passWord", "");
        // Auto-login runs only when a userName is saved; the password is sent as stored, or as an
        // empty string when none is saved.
        if (!user.equals("")) {
            LoginUtil.loginUser(this, user, pass);
        }
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.telLogin);
        Button button6 = (Button) findViewById(R.id.button6);
        button6.setVisibility(View.VISIBLE);
        button6.setText(getResources().getString(R.string.emailLogin));
        button6.setOnClickListener(new OtherLoginOnClick(this));

        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new LoginOnClick(this, "TelLoginActivity"));

        selectCountry = (Button) findViewById(R.id.selectCountry);
        // The country selector is tagged "MainActivity", not with this class's name.
        selectCountry.setOnClickListener(new SelectCountryOnClick(this, "MainActivity"));
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        phone = (TextView) findViewById(R.id.phone);
        updatePass = (TextView) findViewById(R.id.updatePass);
        updatePass.setOnClickListener(new ForgetPassOnClick(this, "tel"));

        registTel = (TextView) findViewById(R.id.registTel);
        registTel.setOnClickListener(new RegistOnClick(this, "tel"));
    }
}
