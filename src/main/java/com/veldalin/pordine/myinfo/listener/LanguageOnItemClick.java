/*
 * Applies a language picked from a list. The tapped position selects a display name and a locale
 * code from two parallel arrays, and both are saved to the "userInfo" preferences. The locale is
 * then switched and shared info reloaded from those saved values. Finally the menu screen is
 * finished and started again, and the current activity is closed.
 */
package com.veldalin.pordine.myinfo.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;

public class LanguageOnItemClick implements AdapterView.OnItemClickListener {
	private Context mContext;
	
	/**
	 * Parallel arrays: index i in each describes the same language, so position must be 0 to 3 in
	 * this order or indexing throws.
	 */
	private String[] languageNames,languageCodes;
	
	public LanguageOnItemClick(Context context) {
		
		mContext = context;
		
		languageNames = new String[]{"中文","Italiano","English","Ελληνικά"};
		languageCodes = new String[]{"zh_CN","it_IT","en_US","el_GR"};
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		SharedPreferences sp = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("languageCode", languageCodes[position]);
		editor.putString("language", languageNames[position]);
		// commit writes synchronously, so switchLanguage and setInfo below read the values just
		// stored.
		editor.commit();
		
		CommonUtils.switchLanguage(mContext, sp);
		
		MainControll.setInfo(sp, mContext);
		//将activity stact 中的menuactivity 销毁
    	MenuActivity.activity.finish();
    	
    	
    	Intent intent=new Intent(mContext,MenuActivity.class);
		// mContext must be an Activity, because it is cast and finished right after.
		mContext.startActivity(intent);

		((Activity)mContext).finish();
		
		
	}

}
