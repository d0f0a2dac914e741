/*
 * Screen for adding a supplier by entering a numeric token and password. onCreate reads the int
 * extra "type" (default 0) and publishes itself, both inputs and the swipe layout through static
 * fields. It then wires the add button to AddTokenOnClick, which gets the swipe layout and that
 * type.
 */
package com.veldalin.pordine.supplier;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.supplier.listener.AddTokenOnClick;

public class InsertSupplierActivity extends AppCompatActivity {

    private TextView mTitleTv;
    /**
     * These static fields always point at the views of the most recently created instance.
     */
    public static SwipeRefreshLayout mSwipeLayout;
    public static EditText token, pass;
    private int type;
    public static InsertSupplierActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplier_insert_activity);
        // The permit-all thread policy lifts StrictMode's checks, so disk and network calls on the
        // main thread are not flagged. It is applied only above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        type = getIntent().getIntExtra("type", 0);
        // activity is assigned before initView so the static reference exists once the listeners
        // are wired.
        activity = this;
        initView();
    }

    private void initView() {

        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(R.string.home_item_insertSupplier);
        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));
        token = (EditText) findViewById(R.id.token);
        // Both fields accept digits only.
        token.setInputType(InputType.TYPE_CLASS_NUMBER);
        pass = (EditText) findViewById(R.id.pass);
        pass.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView addButton = (TextView) findViewById(R.id.addButton);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        // With the layout disabled, a pull gesture does nothing, and the spinner can only be
        // driven from code.
        mSwipeLayout.setEnabled(false);
        addButton.setOnClickListener(new AddTokenOnClick(this, mSwipeLayout, type));
    }

}
