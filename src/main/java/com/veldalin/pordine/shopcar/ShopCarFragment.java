/*
 * Loads the cart for one supplier and client pair, shows it in a swipe-to-delete list and keeps
 * the total and the order button in step with it. getData fetches the items, builds a new adapter
 * and calls CalculateTotal, which sums the prices, sets the button state and copies the total into
 * the matching SupplierFragment entry. The header popup switches supplier: it updates the ID
 * fields and reloads the cart. The static fragment field lets the listener classes read the
 * current IDs and list, change the list and then call CalculateTotal again.
 */
package com.veldalin.pordine.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ShopCarAdapter;
import com.veldalin.pordine.adapter.ShopCarSupplierAdapter;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.fragment.BaseFragment;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.shopcar.listener.DeleteAllShopCarOnClick;
import com.veldalin.pordine.shopcar.listener.DeleteProduct;
import com.veldalin.pordine.shopcar.listener.ShopCarSubmit;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuCreator;
import com.veldalin.pordine.swipemenulistview.SwipeMenuItem;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class ShopCarFragment extends BaseFragment {

    private static final String TAG="ShopCarFragment";

    private LinearLayout linearLayout;
    public SwipeRefreshLayout mSwipeLayout;
    private TextView chooseText;
    private ImageView arrowImageView;
    /**
     * Built on first use by showListPopupWindow and kept for every later opening.
     */
    private ListPopupWindow listPopupWindow = null;

    /**
     * Replaced with a new list on each getData response. The delete and order listeners change
     * this same object in place and then call CalculateTotal with it.
     */
    public ArrayList<ProductsBean> dataList;
    public ArrayList<SupplierBean> supplier_list;
    public ShopCarAdapter adapter;
    /**
     * Left holding the minimum order of the last item CalculateTotal walked, and 0 before the
     * first calculation.
     */
    public double minOrder;
    public SwipeMenuListView listView;

    public ShopCarSupplierAdapter supplier_adapter;
    /**
     * These start from the MainControll values and are overwritten when a supplier is picked in
     * the popup. The delete listeners read supplierID and clientID at click time, so they act on
     * the supplier currently chosen.
     */
    public String supplierID;
    public String clientID;
    public String salesman;
    public String salesmanID;

    //当前实例，供各监听器通过 fragment.XXX 访问
    public static ShopCarFragment fragment;
    public TextView total;
    public Button submit;
    /**
     * Set only by CalculateTotal, true when the total reaches minOrder and the list is not empty.
     */
    public boolean isSubmit = false;//是否已经满足了起订量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopcar_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup adapter is built from this same list object, so it must be filled before the
        // popup is first opened.
        supplier_list = SupplierFragment.dataList;

        initView(view);

        supplierID = MainControll.supplierID;
        clientID = MainControll.clientID;
        salesman = MainControll.salesman;
        salesmanID = MainControll.salesmanID;
        getData(supplierID, clientID);

        // Set last, after the load has started. The load callback uses this instance directly
        // rather than the static field, so the order does not affect it.
        fragment = this;
    }

    //初始化界面
    public void initView(View view) {
        TitleTabBar(view);

        //购物车列表
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // Pull-to-refresh is turned off here, but the layout is still handed to the adapter and to
        // DeleteProduct.
        mSwipeLayout.setEnabled(false);
        listView = (SwipeMenuListView) view.findViewById(R.id.listView1);
        total= (TextView) view.findViewById(R.id.total);
        submit= (Button) view.findViewById(R.id.submit);

        submit.setOnClickListener(new ShopCarSubmit(getActivity()));//立即下单 listener

        // Gives every row a single red delete item, whose click is handled by DeleteProduct.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item title
                deleteItem.setTitle(R.string.delete);
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // set item width
                deleteItem.setWidth(180);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        //点击删除按钮监听
        listView.setOnMenuItemClickListener(new DeleteProduct(getActivity(),mSwipeLayout));
    }

    public void getData(String supplierID,String clientID) {
        // Not cancelable, so the user cannot act on the screen until the response arrives and
        // onSuccess dismisses it.
        final Dialog mDialog=CommonUtils.createLoadingDialog(getActivity(),"");
        mDialog.setCancelable(false);
        mDialog.show();
        OApi.getShopCarHttp(getActivity(), clientID, supplierID, new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> mList) {
                mDialog.dismiss();
                // Each load makes a new adapter over the new list instead of refreshing the old
                // one, so a supplier switch fully replaces what is shown.
                dataList=mList;
                CalculateTotal(mList);
                adapter=new ShopCarAdapter(getActivity(),0, dataList,"路单",mSwipeLayout);
                listView.setAdapter(adapter);
            }
        });
    }

    //标题创建
    private void TitleTabBar(View view){
        //Title bar 监听
        TextView title= (TextView) view.findViewById(R.id.title);
        title.setText(R.string.shopcar);

        linearLayout= (LinearLayout) view.findViewById(R.id.linearLayout);
        arrowImageView=(ImageView) view.findViewById(R.id.arrow);
        chooseText= (TextView) view.findViewById(R.id.chooseText);

        chooseText.setText(MainControll.supplierName);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the popup to the header row, so it opens directly under it and takes its
                // width.
                showListPopupWindow(linearLayout);
            }
        });

        ImageView delImageView=(ImageView)view.findViewById(R.id.button5);
        Drawable deleteIcon=getActivity().getResources().getDrawable(R.mipmap.delete);
        delImageView.setImageDrawable(deleteIcon);
        delImageView.setVisibility(View.VISIBLE);
        delImageView.setOnClickListener(new DeleteAllShopCarOnClick(getActivity()));//清空购物车
    }


    //显示选择供货商下拉列表
    public void showListPopupWindow(View anchorView) {

        // The window is made once, and the anchor, offset and width are set again on every show.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(getActivity());

        }

        //add list of supplier name
        if (supplier_adapter == null) {

            // Because supplier_adapter stays non-null after this, the adapter and both listeners
            // are attached only on the first opening.
            supplier_adapter = new ShopCarSupplierAdapter(getActivity(), 0, supplier_list);

            listPopupWindow.setAdapter(supplier_adapter);

            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SupplierBean item = supplier_adapter.getItem(position);
                    // The row's supplier, client and salesman values replace the current ones
                    // before reloading, so later deletes and the submit button use the new
                    // supplier.
                    supplierID = item.getSupplierID();
                    clientID = item.getClientID();
                    salesman = item.getSalesman();
                    salesmanID = item.getSalesmanID();
                    getData(supplierID, clientID);
                    chooseText.setText(item.getSupplierName());
                    listPopupWindow.dismiss();
                    System.out.println("点击:" + item.getClientID()+"-------:"+item.getSupplierID());

                }
            });
            listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Turns the arrow back to 0 degrees however the popup closes, undoing the
                    // 180-degree turn made in showListPopupWindow.
                    arrowImageView.animate().setDuration(500).rotation(0f).start();
                }
            });
        }

        listPopupWindow.setAnchorView(anchorView);
        // Puts 5 dp between the header and the list.
        listPopupWindow.setVerticalOffset( dip2px(getActivity(),5));
        listPopupWindow.setWidth(anchorView.getWidth());
        listPopupWindow.setModal(true);
        listPopupWindow.show();
        arrowImageView.animate().setDuration(500).rotation(180f).start();
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8, and at density 2.0 gives 10.5, which truncates to 10.
        return (int) (dipValue * scale + 0.5f);
    }

    //计算总价
    public void CalculateTotal(ArrayList<ProductsBean> list) {
        // Running sum over all items. The list may be empty, which gives 0.
        double t=0;
        for(int i=0,count=list.size(); i<count; i++){
            ProductsBean bean=list.get(i);
            minOrder=bean.getMinOrder();
            double tax=0;
            double net=0,gross=0;

            if(bean.getPriceType().equals("0")){//PriceType 0=+税，1=价格包含了税
                // Price on top of tax, for example price 10, quantity 3 and IVA 22: net = 30.00,
                // tax = 6.6 and gross = 36.6.
                net=CommonUtils.round(bean.getmPrice()*bean.getQuantity(),2);
                tax=net*(bean.getIva()/100.0);
                gross=net+tax;
            }else{
                // Tax-inclusive price, for example 10 × 3 gives gross = 30.00, so net = 30 / 1.22
                // ≈ 24.59 and tax ≈ 5.41.
                gross=CommonUtils.round(bean.getmPrice()*bean.getQuantity(),2);
                net=gross/(1.0+bean.getIva()/100.0);
                tax=gross-net;
            }
            //DdtIsNonTax='1' 且价格类型为+税时，按无税价累计
            if(bean.getDdtIsNonTax().equals("1")&&bean.getPriceType().equals("0")){
                // With the example above, 30.00 is added instead of 36.6.
                t+=net;
            }else {
                t+=gross;
            }
        }

        // Formatted to two decimals with the default locale.
        total.setText(getActivity().getResources().getString(R.string.total)+" : "+"€"+" "+
                String.format("%.2f",t));

        // An empty cart can never be submitted, even when minOrder is 0.
        if(t>=minOrder&&list.size()>0) {//满足起订量
            isSubmit=true;
            submit.setBackgroundResource(R.drawable.shopcar_account_button_submit);
            submit.setText(R.string.account);
        }else{
            if(list.size()==0){
                submit.setText(getActivity().getResources().getString(R.string.noList));
            }else {
                // Shows how much is still missing, for example minOrder 100 and t 36.6 gives "€
                // 63.40".
                submit.setText(getActivity().getResources().getString(R.string.difference)+
                        "€"+" "+String.format("%.2f",(minOrder-t)));
            }
            isSubmit=false;
            submit.setBackgroundResource(R.drawable.shopcar_account_button_nosubmit);
        }

        // Writes the new total into the first supplier entry whose ID matches, then refreshes that
        // list. This requires SupplierFragment.dataList and its adapter to exist.
        ArrayList<SupplierBean> suppliers = SupplierFragment.dataList;
        for (SupplierBean s : suppliers) {
            if (s.getSupplierID().equals(supplierID)) {
                s.setTotal(t);
                SupplierFragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

}
