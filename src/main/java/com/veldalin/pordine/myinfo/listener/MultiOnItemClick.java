/*
 * Opens a tapped address for editing. The position picks a ClientBean from MultiAddressActivity's
 * static list. An address of type "main" is refused with a tip dialog. Any other address opens the
 * detail screen with the bean, the "edit" status and the client and supplier IDs.
 */
package com.veldalin.pordine.myinfo.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.myinfo.MultiAddressActivity;
import com.veldalin.pordine.myinfo.MultiAddressDetailActivity;
import com.veldalin.pordine.util.CommonUtils;

public class MultiOnItemClick implements AdapterView.OnItemClickListener {
	private Context mContext;
	
	private String clientID;
    
    private String supplierID;
	
	public MultiOnItemClick(Context context,String clientID,String supplierID) {
		mContext = context;
		this.supplierID = supplierID;
		this.clientID = clientID;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the static list directly, so the list must be in the same order as the
		// adapter rows.
		final ClientBean clientBean = MultiAddressActivity.list.get(position);
		if(clientBean.getType().equals("main")){
			CommonUtils.TipsDialog1(mContext,mContext.getResources().getString(
					R.string.mainAddress),null);
		}else{

			Intent intent=new Intent(mContext,MultiAddressDetailActivity.class);
			// Passing the bean as an extra compiles only because ClientBean is Serializable or
			// Parcelable.
			intent.putExtra("client",clientBean);
			intent.putExtra("status", "edit");
			intent.putExtra("clientID", clientID);
			intent.putExtra("supplierID", supplierID);
			mContext.startActivity(intent);
			
			
		}
		
	}

}
