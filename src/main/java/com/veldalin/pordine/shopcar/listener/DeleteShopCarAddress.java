/*
 * Deletes a delivery address from the address picker after confirmation, working directly on
 * SelectShopCarAddress's static list and adapter. An address whose type is "main" is refused with
 * a message, and only other addresses are sent to the server for deletion. The client and supplier
 * IDs are fixed at construction.
 */
package com.veldalin.pordine.shopcar.listener;

import android.content.Context;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.shopcar.SelectShopCarAddress;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.VerticalSwipeRefreshLayout;

public class DeleteShopCarAddress implements SwipeMenuListView.OnMenuItemClickListener {

    private Context mContext;
    private VerticalSwipeRefreshLayout mSwipeLayout;
    private String supplierID;
    private String clientID;

    public DeleteShopCarAddress(Context context, VerticalSwipeRefreshLayout mSwipeLayout, String clientID, String supplierID){
        this.mContext=context;
        this.mSwipeLayout=mSwipeLayout;
        this.supplierID=supplierID;
        this.clientID=clientID;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Resolved before any dialog, so the later removal targets this object even if positions
        // shift.
        final ClientBean client=SelectShopCarAddress.activity.dataList.get(position);
        if(client.getType().equals("main")){
            // The main address cannot be deleted. The dialog gets no callback, so nothing happens
            // after it closes.
            CommonUtils.TipsDialog1(mContext, mContext.getResources().getString(R.string.mainAddress), null);
        }else{
            CommonUtils.TipsDialog(mContext, mContext.getResources().getString(R.string.isDelete), new ICallBack() {
                @Override
                public void onSuccess() {
                    // The row is removed only when the server answers "success".
                    OApi.deleteMultiAddressHttp(mContext, client, clientID, supplierID, new IStringCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            if (result.equals("success")) {
                                SelectShopCarAddress.activity.dataList.remove(client);
                                SelectShopCarAddress.adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }

        return false;
    }
}
