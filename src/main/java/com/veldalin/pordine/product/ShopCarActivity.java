/*
 * Shows the shopping cart for one supplier and client, and lets the user delete one line, clear
 * the whole cart, switch supplier from a popup list, or go on to checkout. onCreate copies the
 * current selection from the static state in MainControll and SupplierFragment, then getData loads
 * the cart through OApi. Each load, delete or clear ends in CalculateTotal. It recomputes the euro
 * total, sets isSubmit and the submit button from the minimum order, and writes the total into the
 * matching SupplierFragment entry. Deletes also reset quantities in ProductListActivity's static
 * list, so that screen and its adapter must already exist.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductShopCarAdapter;
import com.veldalin.pordine.adapter.ShopCarSupplierAdapter;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.impl.ICallBack;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.shopcar.ShopCarDetailActivity;
import com.veldalin.pordine.supplier.SupplierFragment;
import com.veldalin.pordine.swipemenulistview.SwipeMenu;
import com.veldalin.pordine.swipemenulistview.SwipeMenuCreator;
import com.veldalin.pordine.swipemenulistview.SwipeMenuItem;
import com.veldalin.pordine.swipemenulistview.SwipeMenuListView;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class ShopCarActivity extends AppCompatActivity{

    private TextView chooseText,total;
    public Button submit;
    private ListPopupWindow listPopupWindow = null;
    public ArrayList<ProductsBean> dataList;
    private LinearLayout linearLayout;
    public ShopCarSupplierAdapter supplier_adapter;
    public ArrayList<SupplierBean> supplier_list;
    private ImageView arrowImageView;
    /**
     * The current selection starts from MainControll and is replaced when a supplier is picked in
     * the popup. Every cart request uses these ids, and the checkout intent passes them on.
     */
    public String supplierID,clientID,salesman,salesmanID;
    /**
     * Set inside CalculateTotal's loop, so the last item's minimum wins; an empty list leaves the
     * previous value in place.
     */
    public double minOrder;
    /**
     * Assigned in onCreate; the listeners and callbacks below use it as their Context.
     */
    public static ShopCarActivity activity;
    public SwipeMenuListView listView;
    public SwipeRefreshLayout mSwipeLayout;
    public ProductShopCarAdapter adapter;
    /**
     * Only CalculateTotal writes this flag; the submit click reads it to choose between a warning
     * and checkout.
     */
    public boolean isSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcar_fragment);

        // Lifting the thread policy lets code running on the main thread do disk and network
        // access without StrictMode penalties on API levels above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Must come before initView, because TitleTabBar calls activity.getResources() at once and
        // would otherwise dereference null.
        activity = this;
        initView();

        // Holds the same list instance as SupplierFragment, so the popup shows whatever that
        // fragment has loaded.
        supplier_list = SupplierFragment.dataList;
        supplierID = MainControll.supplierID;
        clientID = MainControll.clientID;
        salesman = MainControll.salesman;
        salesmanID=MainControll.salesmanID;
        getData(supplierID,clientID);
    }

    private void initView(){
        TitleTabBar();
        // 刷新组件
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh is switched off; the layout is still handed to the adapter in getData.
        mSwipeLayout.setEnabled(false);
        listView = (SwipeMenuListView) findViewById(R.id.listView1);

        total = (TextView)findViewById(R.id.total);
        submit = (Button)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkout is blocked, an empty cart shows the empty-list tip; otherwise the
                // minimum is shown with two decimals, e.g. 25.0 becomes "€ 25.00".
                if(!isSubmit){
                    if(dataList.size() == 0){
                        CommonUtils.TipsDialog1(activity,getResources().getString(R.string.noList),null);
                    }else{
                        CommonUtils.TipsDialog1(activity,getResources().getString(R.string.noProduct)+"€ "+String.format("%.2f",minOrder),null);
                    }
                }else{
                    Intent i = new Intent(activity, ShopCarDetailActivity.class);
                    i.putExtra("clientID", clientID);
                    i.putExtra("supplierID", supplierID);
                    i.putExtra("salesman", salesman);
                    i.putExtra("salesmanID", salesmanID);
                    i.putExtra("type", 1);
                    startActivity(i);
                }
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
                // A red delete button, 180 px wide, is the only swipe action on each row.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,0x25)));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setWidth(180);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // The row is read only after the user confirms, using the position captured when
                // the menu item was tapped.
                CommonUtils.TipsDialog(activity, getResources().getString(R.string.isDelete),new ICallBack() {
                    @Override
                    public void onSuccess() {
                        final ProductsBean product = dataList.get(position);
                        OApi.deleteShopCarHttp(activity, clientID, supplierID, product.getBarcode(), product.getIdno(), new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                // Only a "success" reply changes local state; any other reply
                                // leaves the list and totals as they were.
                                if (info.equals("success")) {
                                    dataList.remove(product);
                                    adapter.notifyDataSetChanged();
                                    CalculateTotal(dataList);
                                    // Sets the quantity to 0 on the first product in the product
                                    // list with the same barcode, so that screen no longer shows
                                    // it as in the cart.
                                    for (ProductsBean p:ProductListActivity.activity.dataList) {
                                        if(p.getBarcode().equals(product.getBarcode())){
                                            p.setQuantity(0);
                                            ProductListActivity.adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                return false;
            }
        });
    }

    public void getData(String supplierID,String clientID){
        // The dialog cannot be cancelled and is dismissed only in onSuccess; no failure path is
        // handled here.
        final Dialog mDialog = CommonUtils.createLoadingDialog(activity,"");
        mDialog.setCancelable(false);
        mDialog.show();
        OApi.getShopCarHttp(activity,clientID,supplierID,new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> list) {
                mDialog.dismiss();
                // Each load replaces dataList and builds a new adapter, so the delete handlers
                // always work on the most recently loaded list.
                dataList = list;
                CalculateTotal(list);
                adapter = new ProductShopCarAdapter(activity,0,dataList,"路单",mSwipeLayout);
                listView.setAdapter(adapter);
            }
        });
    }

    private void TitleTabBar(){
        TextView title = (TextView)findViewById(R.id.title);
        title.setText(R.string.shopcar);
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
        arrowImageView = (ImageView)findViewById(R.id.arrow);
        chooseText = (TextView)findViewById(R.id.chooseText);
        // The header starts with the supplier name from MainControll and is updated when another
        // supplier is chosen.
        chooseText.setText(MainControll.supplierName);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupWindow(linearLayout);
            }
        });
        ImageView button5 = (ImageView)findViewById(R.id.button5);
        // The generic title-bar button is reused here as "clear cart".
        button5.setImageDrawable(activity.getResources().getDrawable(R.mipmap.delete));
        button5.setVisibility(View.VISIBLE);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.TipsDialog(activity,getResources().getString(R.string.isAllDelete),new ICallBack() {
                    @Override
                    public void onSuccess() {
                        OApi.deleteAllShopCarHttp(activity,clientID,supplierID,new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                if (info.equals("success")) {
                                    // Recomputing on the now empty list gives a total of 0,
                                    // isSubmit false and the empty-list text on the button.
                                    dataList.clear();
                                    adapter.notifyDataSetChanged();
                                    CalculateTotal(dataList);
                                    ArrayList<ProductsBean> data = ProductListActivity.activity.dataList;

                                    // Every product in the product list is reset to 0, not only
                                    // those matching this cart's barcodes.
                                    for(ProductsBean bean : data){
                                        bean.setQuantity(0);
                                        ProductListActivity.adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public void showListPopupWindow(View anchor) {
        // The popup and its adapter are created once. Listeners are attached only while
        // supplier_adapter is still null, but the anchor, offset and width are set again on each
        // show.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(activity);
        }

        if(supplier_adapter == null){
            supplier_adapter = new ShopCarSupplierAdapter(activity,0,supplier_list);
            listPopupWindow.setAdapter(supplier_adapter);

            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SupplierBean supplier = supplier_adapter.getItem(position);
                    // Picking a supplier replaces all four ids and reloads the cart; the salesman
                    // fields only travel on to checkout.
                    supplierID = supplier.getSupplierID();
                    clientID = supplier.getClientID();
                    salesman = supplier.getSalesman();
                    salesmanID = supplier.getSalesmanID();
                    getData(supplierID,clientID);
                    chooseText.setText(supplier.getSupplierName());
                    listPopupWindow.dismiss();

                    System.out.println("点击:"+supplier.getClientID()+ "-------:"+supplier.getSupplierID());
                }
            });

            listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow turns back to 0° on dismiss, mirroring the 180° turn made when the
                    // popup opens.
                    arrowImageView.animate().setDuration(500).rotation(0).start();
                }
            });
        }
        listPopupWindow.setAnchorView(anchor);

        // Pushes the list 5 dp below the anchor and matches its width to the anchor's.
        int offsetY = dip2px(activity,5);
        listPopupWindow.setVerticalOffset(offsetY);
        listPopupWindow.setWidth(anchor.getWidth());

        listPopupWindow.setModal(true);
        listPopupWindow.show();
        arrowImageView.animate().setDuration(500).rotation(180).start();
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel for positive values: at density 2.0, 5 dp gives 5*2+0.5 =
        // 10.5, truncated to 10.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sums each line's amount, then sets the total text, the submit state and the supplier list
     * total from that sum.
     */
    public void CalculateTotal(ArrayList<ProductsBean> list){
        final int count = list.size();
        double amount = 0;
        for (int i = 0; i < count; i++) {
            ProductsBean product = list.get(i);
            minOrder = product.getMinOrder();
            double taxPayment,tax = 0,taxAmount = 0;
            // With price type "0" the unit price is net and VAT is added. For price 10, quantity 3
            // and IVA 22: net 30.00, tax 6.6, gross 36.6. Any other type treats the price as
            // gross: 36.60 / 1.22 = 30.0 net.
            if(product.getPriceType().equals("0")){
                taxPayment = CommonUtils.round(product.getmPrice()*product.getQuantity(),2);
                tax = taxPayment*(product.getIva()/100.00);
                taxAmount = taxPayment + tax;
            }else{
                taxAmount = CommonUtils.round(product.getmPrice()*product.getQuantity(),2);
                taxPayment = taxAmount/(1+product.getIva()/100.0);
                tax = taxAmount - taxPayment;
            }

            // Lines flagged DdtIsNonTax "1" with net pricing add only the net amount; all other
            // lines add the gross amount.
            if(product.getDdtIsNonTax().equals("1") && product.getPriceType().equals("0")){
                amount += taxPayment;
            }else{
                amount += taxAmount;
            }
        }

        total.setText(activity.getResources().getString(R.string.total)+ " : €"+" "+
                String.format("%.2f",amount)
        );

        // Checkout needs a non-empty cart and a sum of at least minOrder. With minimum 50 and sum
        // 36.6, the button shows a difference of "€ 13.40".
        if(amount >= minOrder && list.size() > 0){
            isSubmit = true;
            submit.setBackgroundResource(R.drawable.shopcar_account_button_submit);
            submit.setText(R.string.account);
        }else{
            if(list.size() == 0){
                submit.setText(activity.getResources().getString(R.string.noList));
            }else{
                submit.setText(activity.getResources().getString(R.string.difference) + "€ "+ String.format("%.2f",(minOrder - amount)));
            }
            isSubmit = false;
            submit.setBackgroundResource(R.drawable.shopcar_account_button_nosubmit);
        }

        // 更改供应商列表当前供应商shopCar的价格
        ArrayList<SupplierBean> data = SupplierFragment.dataList;
        // Only the first supplier whose id equals the current supplierID gets the new total, and
        // that fragment's adapter is refreshed.
        for (SupplierBean supplier : data){
            if(supplier.getSupplierID().equals(supplierID)){
                supplier.setTotal(amount);
                SupplierFragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }


}
