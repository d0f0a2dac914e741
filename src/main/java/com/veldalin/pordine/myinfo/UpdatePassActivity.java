package com.veldalin.pordine.myinfo;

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
import com.veldalin.pordine.myinfo.listener.UpdateFinishOnClick;

/**
 * Changes the password of the logged-in user; UpdateFinishOnClick reads the three static fields.
 */
public class UpdatePassActivity extends AppCompatActivity {
	public static EditText oldPass;// 原密码
	public static EditText pass1;
	public static EditText pass2;
	public static Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_update_pass_activity);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		initView();
	}

	public void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.changePass);
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(UpdatePassActivity.this));

		oldPass = (EditText) findViewById(R.id.oldPass);
		pass1 = (EditText) findViewById(R.id.pass1);
		pass2 = (EditText) findViewById(R.id.pass2);
		finishButton = (Button) findViewById(R.id.finish);
		finishButton.setOnClickListener(new UpdateFinishOnClick(UpdatePassActivity.this));
	}
}
