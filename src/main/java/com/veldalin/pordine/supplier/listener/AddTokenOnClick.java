/*
 * Reads the token and password from InsertSupplierActivity's static fields and shows a toast if
 * either is empty. Otherwise it submits both through OApi.insertSupplierHttp. Only the exact
 * success reply opens a dialog; confirming it closes the insert screen, sets
 * SupplierFragment.isRefresh and, for type 1, reloads suppliers into MySupplierActivity. Any other
 * reply is shown as a toast.
 */
package com.veldalin.pordine.supplier.listener;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.impl.ISupplierCallBack;
import com.veldalin.pordine.myinfo.MySupplierActivity;
import com.veldalin.pordine.supplier.InsertSupplierActivity;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class AddTokenOnClick implements View.OnClickListener{

	private Context mContext;
	/**
	 * A value of 1 also reloads the supplier list into MySupplierActivity after success; other
	 * values skip that step.
	 */
	private int type;
	
	private SwipeRefreshLayout mSwipeLayout;
	
	public AddTokenOnClick(Context context,SwipeRefreshLayout mSwipeLayout,int type) {
		this.mContext = context;
		this.mSwipeLayout = mSwipeLayout;
		this.type = type;
	}

	@Override
	public void onClick(View arg0) {
		final String token = InsertSupplierActivity.token.getText().toString();
		final String pass = InsertSupplierActivity.pass.getText().toString();
		System.out.println("token:"+token);
		// Both fields must be non-empty; otherwise no request is sent.
		if(token.equals("")||pass.equals("")){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.noRegID), Toast.LENGTH_SHORT).show();
		}else{
			System.out.println("type:"+type);
			OApi.insertSupplierHttp(mContext, token, pass, new IStringCallBack() {
				
				@Override
				public void onSuccess(String info) {
					// Stopped before branching so the refresh indicator clears on both success and
					// error replies.
					mSwipeLayout.setRefreshing(false);
					System.out.println("info:"+info);
					// Only this exact reply string counts as success; any other text, including a
					// differently worded success, goes to the error branch.
					if(info.equals("操作成功!!")){
						CommonUtils.TipsDialog1(mContext, mContext.getResources().getString(R.string.success), new ICallBack() {
							
							@Override
							public void onSuccess() {
								InsertSupplierActivity.activity.finish();
								SupplierFragment.isRefresh = true;
								if(type==1){
									OApi.supplierHttp(mContext, new ISupplierCallBack() {
										
										@Override
										public void onSuccess(ArrayList<SupplierBean> list) {
											MySupplierActivity.refreshSupplier(list);
										}
									});
								}
							}
						});
					}else{
						// The reply is used as a string resource name; getIdentifier returns 0
						// when no such resource exists, so the raw reply text is shown instead.
						int id = mContext.getResources().getIdentifier(info, "string",mContext.getPackageName());
						if(id!=0){
							Toast.makeText(mContext, mContext.getResources().getString(id), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	}
	

}
