/*
 * Shows a fixed list of four language names and hands taps to LanguageOnItemClick, which receives
 * this activity; the back icon closes the screen through BackOnClick.
 */
package com.veldalin.pordine.myinfo;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.MyInfoListAdapter;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.myinfo.listener.LanguageOnItemClick;

import java.util.ArrayList;

/**
 * Lists the languages in the order LanguageOnItemClick maps positions to language codes.
 */
public class LanguageAcivity extends AppCompatActivity {

	/**
	 * Public and static, so it is reachable through the class; initView points it at the newest
	 * instance's list.
	 */
	public static ListView listView;
	private MyInfoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_language_activity);
		// Lifts all StrictMode thread checks on the main thread for versions above GINGERBREAD.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		initView();
	}

	public void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.language);
		ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(LanguageAcivity.this));

		listView = (ListView) findViewById(R.id.listView1);
		// Each language is named in its own script; position 0 is 中文 and position 3 is Ελληνικά,
		// and this order must match the positions LanguageOnItemClick expects.
		ArrayList<String> list = new ArrayList<String>();
		list.add("中文");
		list.add("Italiano");
		list.add("English");
		list.add("Ελληνικά");
		// The resource id 0 is never inflated, since AboutListAdapter, which this adapter extends,
		// always inflates its own row layout.
		adapter = new MyInfoListAdapter(this, 0, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LanguageOnItemClick(LanguageAcivity.this));
	}
}
