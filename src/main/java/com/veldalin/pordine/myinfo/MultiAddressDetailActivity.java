/*
 * Shows a form for one client address, either empty for a new entry or pre-filled from the
 * ClientBean passed in the intent when the status extra is "edit". onCreate reads status, client,
 * clientID and supplierID from the intent. initView then finds the fields, attaches the emoji
 * filter to each text field and hands status and the IDs to SaveClientOnClick on the save button.
 * The fields, the client and the activity are public static, so the values on screen are reachable
 * from other classes while the form is open.
 */
package com.veldalin.pordine.myinfo;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.MultiListAdapter;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.myinfo.listener.SaveClientOnClick;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams") public class MultiAddressDetailActivity extends AppCompatActivity {

    private static final String TAG = "MultiAddressActivity";
    public static ListView listView;
    public static ArrayList<ClientBean> list;
    public static MultiListAdapter adapter;
    public static EditText et_nameIt;
    public static EditText et_city;
    public static EditText et_address;
    public static EditText et_zip;
    public static EditText et_tel;
    public static EditText et_piva;
    public static EditText et_cf;
    public static TextView widno;
    public static ClientBean client;
    public static AppCompatActivity mAcitvity;
    private String status;
    private String clientID;
    private String supplierID;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_multi_detail_activity);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // status must be present: initView calls status.equals, which throws NullPointerException
        // if the extra is missing.
        status = getIntent().getStringExtra("status");
        // Set before initView because the save listener is built with it.
        mAcitvity = this;
        // client is only read when status is "edit"; for any other status it may be null and is
        // not touched.
        client = (ClientBean) getIntent().getSerializableExtra("client");
        clientID = getIntent().getStringExtra("clientID");
        supplierID = getIntent().getStringExtra("supplierID");
        System.out.println("clientID:"+clientID+"------supplierID:"+supplierID);
        initView();
    }

    public void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.multi);
        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(MultiAddressDetailActivity.this));

        Button button6 = (Button) findViewById(R.id.button6);
        button6.setVisibility(View.VISIBLE);
        button6.setText(getResources().getString(R.string.saveClient));
        button6.setOnClickListener(new SaveClientOnClick(mAcitvity, status, clientID, supplierID));
        listView = (ListView) findViewById(R.id.listView1);
        et_nameIt = (EditText) findViewById(R.id.name);
        setEmojiFilter(et_nameIt);
        et_city = (EditText) findViewById(R.id.city);
        setEmojiFilter(et_city);
        et_address = (EditText) findViewById(R.id.address);
        setEmojiFilter(et_address);
        et_zip = (EditText) findViewById(R.id.zip);
        setEmojiFilter(et_zip);
        et_tel = (EditText) findViewById(R.id.tel);
        setEmojiFilter(et_tel);
        et_piva = (EditText) findViewById(R.id.piva);
        setEmojiFilter(et_piva);
        et_cf = (EditText) findViewById(R.id.cf);
        setEmojiFilter(et_cf);
        widno = (TextView) findViewById(R.id.widno);
        // Restricts the zip field to the numeric keyboard.
        et_zip.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (status.equals("edit")) {
            System.out.println("client.getWnameIt():" + client.getWzip());
            et_nameIt.setText(client.getWnameIt());
            et_city.setText(client.getWcity());
            et_address.setText(client.getWaddress());
            et_zip.setText(client.getWzip());
            et_tel.setText(client.getWtele());
            et_piva.setText(client.getWpiva());
            et_cf.setText(client.getWcodiceFiscale());
            // widno is a TextView, so the number is shown but cannot be edited here.
            widno.setText(client.getWidno());
        }
    }

    // rejects any input that contains emoji or miscellaneous symbols
    public static void setEmojiFilter(EditText et) {
        // Android calls filter with the text about to be inserted in source; returning an empty
        // string drops that whole insertion, and returning null accepts it unchanged. The pattern
        // is searched over all of source, so pasting ten letters with one matching symbol among
        // them inserts nothing at all.
        InputFilter emojiFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                            int dend) {
                Matcher matcher = pattern.matcher(source);
                return matcher.find() ? "" : null;
            }
        };
        // setFilters replaces the field's filter array, so afterwards this is its only input
        // filter, including any that came from the layout.
        et.setFilters(new InputFilter[] {emojiFilter});
    }
}
