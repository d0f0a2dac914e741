/*
 * Handles a swipe-menu button on the address list. The tapped position picks a client from the
 * shared static list in MultiAddressActivity. The main address is refused with a tip dialog. Any
 * other address needs a confirmation, and then a delete request goes to the server for the current
 * client and supplier IDs. The local list and adapter change only after the server replies.
 */
package com.veldalin.pordine.myinfo.listener;

import android.content.Context;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.myinfo.MultiAddressActivity;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.VerticalSwipeRefreshLayout;

public class DeleteMultiAddress implements SwipeMenuListView.OnMenuItemClickListener{

	private VerticalSwipeRefreshLayout mSwipeLayout;

	private Context mContext;

	public DeleteMultiAddress(Context context,
			VerticalSwipeRefreshLayout swipeLayout) {
		mContext = context;
		mSwipeLayout = swipeLayout;
	}
	
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
    	// Position is used directly as an index into the static list, so it must match the rows
    	// the adapter shows; the menu and button index are not read.
    	final ClientBean client=MultiAddressActivity.list.get(position);
        if(client.getType().equals("main")){
        	CommonUtils.TipsDialog1(mContext,mContext.getResources().getString(
					R.string.mainAddress),null);
        }else{
        	
        	CommonUtils.TipsDialog(mContext, mContext.getResources()
					.getString(R.string.isDelete), new ICallBack() {
				
				@Override
				public void onSuccess() {
					
					//删除
			    	OApi.deleteMultiAddressHttp(mContext, client, MainControll.clientID, MainControll.supplierID, new IStringCallBack() {
						
						@Override
						public void onSuccess(String info) {
							// The row is dropped locally only when the server answers "success".
							if(info.equals("success")){
								// Removes the client object captured above, not the position, so
								// the row is found by equality even if the list changed while the
								// request ran.
								MultiAddressActivity.list.remove(client);
								MultiAddressActivity.adapter.notifyDataSetChanged();
							}
						}
					});
				}
			});
        }
       // The result is false on every path, whether a delete was started, refused or still
       // awaiting confirmation.
       return false;
    }

}
