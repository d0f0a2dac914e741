/*
 * Saves an address entered on the detail screen. A click reads the static text fields of
 * MultiAddressDetailActivity and checks each one for emptiness and length. It stops at the first
 * failure with a toast. When every check passes, it builds a ClientBean, shows a non-cancelable
 * loading dialog and sends the bean with the status and IDs given at construction. A "success"
 * reply shows a tip whose callback closes the detail screen and sets refresh flags. Any other
 * reply is looked up as a string resource name, and the raw text is shown when no resource has
 * that name.
 */
package com.veldalin.pordine.myinfo.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.myinfo.MultiAddressActivity;
import com.veldalin.pordine.myinfo.MultiAddressDetailActivity;
import com.veldalin.pordine.shopcar.SelectShopCarAddress;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;

public class SaveClientOnClick implements View.OnClickListener {
	private Context mContext;
	/**
	 * Sent unchanged with the save request.
	 */
	private String status;
	private Dialog mDialog;
	private ClientBean client;
	
	private String clientID;
    
    private String supplierID;
	
	public SaveClientOnClick(Context context,String status,String clientID,String supplierID) {
		mContext = context;
		this.status=status;

		this.clientID = clientID;
		this.supplierID = supplierID;
		
		// Built once per listener and reused for every save; it cannot be dismissed by the user
		// while a request runs.
		mDialog = CommonUtils.createLoadingDialog(mContext, "");
		mDialog.setCancelable(false);
	}
	@Override
	public void onClick(View v) {
		// Fields are read from static views, so the detail screen must have assigned them before
		// any click reaches here.
		String nameIt=MultiAddressDetailActivity.et_nameIt.getText().toString();
		String city=MultiAddressDetailActivity.et_city.getText().toString();
		String address=MultiAddressDetailActivity.et_address.getText().toString();
		String zip=MultiAddressDetailActivity.et_zip.getText().toString();
		String tel=MultiAddressDetailActivity.et_tel.getText().toString();
		String piva=MultiAddressDetailActivity.et_piva.getText().toString();
		String cf=MultiAddressDetailActivity.et_cf.getText().toString();
		
		//检测各项输入
		if(nameIt.equals("")||nameIt.length()>200){
			// Name must be 1 to 200 characters; here and below only the first failing field gets a
			// toast, even if later fields are also wrong.
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.nameError), Toast.LENGTH_SHORT).show();
		}else if(city.length()>80){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.cityError), Toast.LENGTH_SHORT).show();
		}else if(address.length()>80){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.addressError), Toast.LENGTH_SHORT).show();
		}else if(zip.length()>8||zip.equals("")){
			// Zip must be 1 to 8 characters; for example "123456789" has 9 and fails here.
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.zipError), Toast.LENGTH_SHORT).show();
		}else if(tel.length()>24){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.telError), Toast.LENGTH_SHORT).show();
		}else if(piva.equals("")||piva.length()>20){
			// PIVA must be 1 to 20 characters, while city, address, phone and fiscal code have
			// only upper limits and may be empty.
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.pivaError), Toast.LENGTH_SHORT).show();
		}else if(cf.length()>24){
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.cfError), Toast.LENGTH_SHORT).show();
		}else{
			
			client=new ClientBean();
			// The bean is filled by reading the views again, not from the checked strings; widno
			// comes from a view that none of the checks above cover.
			client.setWidno(MultiAddressDetailActivity.widno.getText().toString());
			client.setWnameIt(MultiAddressDetailActivity.et_nameIt.getText().toString());
			client.setWcity(MultiAddressDetailActivity.et_city.getText().toString());
			client.setWaddress(MultiAddressDetailActivity.et_address.getText().toString());
			client.setWzip(MultiAddressDetailActivity.et_zip.getText().toString());
			
			client.setWtele(MultiAddressDetailActivity.et_tel.getText().toString());
			client.setWpiva(MultiAddressDetailActivity.et_piva.getText().toString());
			client.setWcodiceFiscale(MultiAddressDetailActivity.et_cf.getText().toString());
			
			// Dismissed first thing in the reply callback, before the reply is examined.
			mDialog.show();
			
			System.out.println("clientid:"+clientID+"-----supplierID:"+supplierID);
			OApi.saveMultiAddressHttp(mContext, client, status, clientID,supplierID ,new IStringCallBack() {
				
				@Override
				public void onSuccess(String info) {
					mDialog.dismiss();
					
					System.out.println("info:"+info);
					
					if(info.equals("success")){
						CommonUtils.TipsDialog1(mContext,mContext.getResources().getString(
								R.string.success),new ICallBack() {
							@Override
							public void onSuccess() {
								// These steps run only after the user dismisses the success tip,
								// because they sit in its callback.
								MultiAddressDetailActivity.mAcitvity.finish();
								MultiAddressActivity.isRefresh=true;
								SelectShopCarAddress.isRefresh=true;
							}
						});
					}else{
						// getIdentifier returns 0 when no string resource has that name, so a
						// reply matching a resource name shows localized text and any other reply
						// is shown as is.
						int id = mContext.getResources().getIdentifier(info, "string", mContext.getPackageName());
						
						if(id!=0){
						Toast.makeText(mContext,
								mContext.getResources().getString(id),
								Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext,info , Toast.LENGTH_SHORT).show();
						}
					}
					
				}
			});
			
			
		}

	}

}
