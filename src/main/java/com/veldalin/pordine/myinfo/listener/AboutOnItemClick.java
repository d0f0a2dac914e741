package com.veldalin.pordine.myinfo.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.product.HtmlActivity;
import com.veldalin.pordine.util.OApi;

/**
 * Row 0 opens the app's page in the store to rate it; row 1 opens the server's site.
 */
public class AboutOnItemClick implements AdapterView.OnItemClickListener {
	private Context mContext;
	public AboutOnItemClick(Context context) {
		mContext = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		switch (position) {
		case 0:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
			mContext.startActivity(intent);
			break;
		case 1:
			intent = new Intent(mContext, HtmlActivity.class);
			intent.putExtra("path", OApi.server);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
