/*
 * Shows the about screen: a title, a back button, a line with a fixed label followed by the app's
 * version name from CommonUtils.getVersionName, and a two-row list whose taps go to
 * AboutOnItemClick.
 */
package com.veldalin.pordine.myinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.AboutListAdapter;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.myinfo.listener.AboutOnItemClick;
import com.veldalin.pordine.util.CommonUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class AboutActivity extends Activity {

    private static final String TAG = "AboutActivity";
    /**
     * Static, so it holds the list view of the most recently created AboutActivity.
     */
    public static ListView listView;
    private AboutListAdapter adapter;
    ArrayList<String> list;
    private TextView version;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_about_activity);
        // On API levels above Gingerbread, StrictMode's thread policy is set to permit everything,
        // so operations it would otherwise flag on the main thread are allowed from here on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        initView();
    }

    public void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.about);
        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(AboutActivity.this));
        version = (TextView) findViewById(R.id.version);
        version.setText("\u901f\u8ba2\u901a S.Ordine " + CommonUtils.getVersionName(this));
        listView = (ListView) findViewById(R.id.listView1);
        // The order of the adds fixes the row positions: 0 is the score row and 1 the community
        // row, which is what the item-click listener receives.
        ArrayList<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.score));
        list.add(getResources().getString(R.string.community));

        adapter = new AboutListAdapter(this, 0, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AboutOnItemClick(AboutActivity.this));

    }

}
