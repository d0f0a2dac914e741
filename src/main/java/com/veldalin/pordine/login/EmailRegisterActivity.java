/*
 * Shows the email registration form: an email field, the password entered twice and a finish
 * button. Validation and submission belong to FinishOnClick, which gets this activity and the tag
 * "EmailRegisterActivity"; the back icon closes the screen through BackOnClick.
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
import com.veldalin.pordine.login.listener.FinishOnClick;

public class EmailRegisterActivity extends AppCompatActivity {
    /**
     * Public and static, so the fields are reachable through the class name; each onCreate points
     * them at the views of the newest instance.
     */
    public static EditText username;// 邮箱
    public static EditText pass1;
    public static EditText pass2;
    public static Button finishButton;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_email_regist_activity);
        // Lifts all StrictMode thread checks on the main thread for versions above GINGERBREAD, so
        // disk or network work done there from this screen is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Must follow setContentView, since every findViewById in initView looks up the layout set
        // there.
        initView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.emailRegist);

        ImageView button1 = (ImageView) findViewById(R.id.button1);
        // The back icon is shown here because the shared title bar layout has it hidden by
        // default, as this call implies.
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));

        username = (EditText) findViewById(R.id.username);
        pass1 = (EditText) findViewById(R.id.pass1);
        pass2 = (EditText) findViewById(R.id.pass2);
        finishButton = (Button) findViewById(R.id.finish);
        // The tag string tells the shared FinishOnClick which screen it was pressed on.
        finishButton.setOnClickListener(new FinishOnClick(this, "EmailRegisterActivity"));
    }
}
