/*
 * Switches the active supplier when a list row is tapped. The row's SupplierBean is taken from
 * SupplierFragment.dataList and written into the "userInfo" preferences. MainControll then reloads
 * from those preferences, and MenuActivity's tab 1 is reselected and relabelled with the new
 * supplier name. The server is then notified through updateUserLookDateHttp, and its reply is
 * ignored.
 */
package com.veldalin.pordine.supplier.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.MenuActivity;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

public class SupplierOnItemClick implements AdapterView.OnItemClickListener{

	private Context mContext;
	
	
	public SupplierOnItemClick(Context context) {
		this.mContext = context;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position indexes SupplierFragment.dataList directly, so that list must match the rows
		// the adapter shows, or get throws.
		SupplierBean supplier = SupplierFragment.dataList.get(position);
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("supplierID", supplier.getSupplierID());
        editor.putString("supplierName", supplier.getSupplierName());
        editor.putString("logo", supplier.getImgPath());
        editor.putString("salesman", supplier.getSalesman());
        editor.putString("salesmanID", supplier.getSalesmanID());
        editor.putString("userID", supplier.getUserID());
        editor.putString("clientID", supplier.getClientID());
        // nodeID is reset to 1 whenever a supplier is picked.
        editor.putInt("nodeID", 1);
        editor.commit();
        // Runs after commit so MainControll reads the new values, including the supplierName used
        // below as the tab label.
        MainControll.setInfo(sp, mContext);
        
		//重新设置图标栏位，更改供应商的显示
		((MenuActivity)MenuActivity.activity).mProductFragment = null;
		((MenuActivity)MenuActivity.activity).onTabSelected(1);
		
		// MenuActivity.activity is a static reference cast to MenuActivity; tab 1 is redrawn here
		// with the name MainControll just loaded.
		MenuActivity activity = (MenuActivity) MenuActivity.activity;
		activity.mTabWidget.setTabsDisplay(mContext, 1);
		activity.mTabWidget.setTabsName(1, MainControll.supplierName);
        OApi.updateUserLookDateHttp(mContext, new IStringCallBack() {
			
			@Override
			public void onSuccess(String result) {
			}
		});
	}

}
