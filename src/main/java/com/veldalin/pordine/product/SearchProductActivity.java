/*
 * Shows a product grid driven by a text search or a scanned barcode, and lets the user change
 * basket quantities from it. onCreate stores the instance in a static field and builds the title
 * bar and search view. It then wires the query listener, whose callback fetches products with the
 * "filter" key and rebuilds the adapter; scanBarcode does the same with the "barcode" key. The add
 * and minus handlers send the new quantity to the server. On a "success" reply they update the
 * item and call changeData, which writes the same quantity into the lists of the other product
 * screens that currently exist.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductAdapter;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.product.listener.ProductSearchInfo;
import com.veldalin.pordine.util.ColorDialog;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.ScanActivity;

import java.util.ArrayList;

public class SearchProductActivity extends AppCompatActivity implements ProductAdapter.OnAddClickListener,ProductAdapter.OnMinusClickListener,ProductAdapter.OnImageClickListener,ProductAdapter.OnColorClickListener {
    /**
     * Assigned at the start of onCreate, before initView, because the search listener and the
     * request calls receive it as their context.
     */
    public static SearchProductActivity activity;
    public static GridView mGridView;
    /**
     * Replaced by every query result; changeData calls notifyDataSetChanged on it after editing
     * quantities.
     */
    public static ProductAdapter adapter;
    public SwipeRefreshLayout mSwipeLayout;
    /**
     * Holds the latest result list; adapter positions index into it because the adapter is always
     * built from this same list.
     */
    public ArrayList<ProductsBean> dataList;
    private Dialog mDialog;
    public String scan;

    private TextView mTitleTv;
    public static EditText pass;
    public SearchView et_search;
    public String supplierID;
    public String clientID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_search_activity);
        // A thread policy that permits everything lets work StrictMode would otherwise flag, such
        // as network calls, run on the main thread without penalty; the guard applies it only
        // above API level 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        activity = this;
        initView();
        // The supplier and client IDs are copied once from MainControll; every basket request
        // below sends these copies.
        this.supplierID = MainControll.supplierID;
        this.clientID = MainControll.clientID;
        // Made non-cancelable so it stays up while a basket request is pending; only the add and
        // minus callbacks dismiss it.
        mDialog = CommonUtils.createLoadingDialog(activity,"");
        mDialog.setCancelable(false);

    }

    private void initView() {
        TitleTabBar();
        mGridView = (GridView) this.findViewById(R.id.gridView1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh is disabled; the layout serves only as a busy indicator that the query
        // code switches on and off.
        mSwipeLayout.setEnabled(false);
        // ProductSearchInfo reports a query string through onSuccess; each report starts a fresh
        // "filter" request, and the result replaces the whole grid adapter, with this activity
        // registered for all four item click kinds.
        et_search.setOnQueryTextListener(new ProductSearchInfo(activity,mSwipeLayout,new IStringCallBack() {
            @Override
            public void onSuccess(final String info) {
                // setRefreshing(true) is posted to the layout's message queue rather than called
                // directly, so it runs after the current layout pass.
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                OApi.getProductHttp(activity, "filter", info, new IProductCallBack() {
                    @Override
                    public void onSuccess(ArrayList<ProductsBean> list) {
                        mSwipeLayout.setRefreshing(false);
                        dataList = list;
                        adapter = new ProductAdapter(activity, dataList, 3);
                        adapter.setOnAddClickListener(activity);
                        adapter.setOnMinusClickListener(activity);
                        adapter.setOnImageClickListener(activity);
                        adapter.setOnColorClickListener(activity);
                        mGridView.setAdapter(adapter);
                    }
                });
            }
        }));


    }



    /**
     * Wires the back and cancel buttons and restyles the platform SearchView by looking up its
     * internal icon and text views through android:id resource names. It also attaches the scan
     * button listener and assigns et_search, which initView uses as soon as this returns.
     */
    private void TitleTabBar() {
        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setOnClickListener(new BackOnClick(this));
        et_search = (SearchView) findViewById(R.id.et_search);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new BackOnClick(this));


        if (et_search != null) {
            //获取搜索图标
            int imgId = et_search.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView searchButton = ((ImageView) et_search.findViewById(imgId));
            ViewGroup.LayoutParams params = searchButton.getLayoutParams();
            // Layout params are in pixels, so the icon is 40 by 40 pixels whatever the screen
            // density.
            params.height = 40;
            params.width = 40;
            searchButton.setLayoutParams(params);
            //修改搜索图标
            searchButton.setImageResource(R.mipmap.searchicon);
            // Turning off iconified-by-default shows the text field expanded from the start
            // instead of only an icon.
            et_search.setIconifiedByDefault(false);

            //修改搜索框
            int id = et_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) et_search.findViewById(id);
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The negative bottom margin shifts the text field 8 pixels lower inside the search
            // bar.
            textViewParams.bottomMargin = -8;
            textView.setLayoutParams(textViewParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setHintTextColor(getResources().getColor(R.color.text_gray));
            textView.setHint(R.string.tipsInfo_item_searchLabel);
        // The scan listener is set only when the SearchView was found; it opens ScanActivity with
        // type "product".
        ImageView scan = (ImageView) findViewById(R.id.scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ScanActivity.class);
                intent.putExtra("type","product");
                startActivity(intent);
            }
        });

        }


    }

    /**
     * Runs a product lookup keyed by "barcode" with the given code, replaces the grid adapter with
     * the result, then takes focus off the search field; it is public so other code can hand it a
     * scanned value.
     */
    public void scanBarcode(String Barcode) {
        System.out.println("Barcode:"+Barcode);
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        OApi.getProductHttp(activity, "barcode", Barcode, new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> list) {
                mSwipeLayout.setRefreshing(false);
                dataList = list;
                adapter = new ProductAdapter(activity, dataList, 3);
                mGridView.setAdapter(adapter);
                adapter.setOnAddClickListener(activity);
                adapter.setOnMinusClickListener(activity);
                adapter.setOnImageClickListener(activity);
                adapter.setOnColorClickListener(activity);
                et_search.clearFocus();
            }
        });
    }
    @Override
    public void addClick(int position) {
        System.out.println("position:"+position);
        // The position comes from the adapter, which was built on dataList, so it indexes the
        // current results.
        final ProductsBean product = dataList.get(position);
        final String remark = product.getcNote();
        // The new quantity is one pack more than the current one; for example, 12 + 6 = 18 when a
        // pack holds 6.
        final int quantity = product.getQuantity() + product.getPackQuantity();
        mDialog.show();
        OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(),product.getBarcode(), quantity, remark, null,0, new IStringCallBack() {
            @Override
            public void onSuccess(String info) {

                // The dialog is dismissed on any reply. The item, this grid and the other screens
                // change only when the reply is exactly "success", so any other reply leaves the
                // shown quantity as it was.
                mDialog.dismiss();
                if(info.equals("success")) {
                    product.setQuantity(quantity);
                    adapter.notifyDataSetChanged();
                    changeData(quantity,product.getBarcode());
                }
            }
        });
    }

    @Override
    public void minusClick(int position) {
        System.out.println("position:"+position);

        final ProductsBean product = dataList.get(position);
        // The quantity drops by one pack but never below zero: with 5 in the basket and packs of
        // 6, 5 - 6 = -1 is not positive, so 0 is sent; with 12 in the basket, 6 is sent.
        int quantity = 0;
        if((product.getQuantity() - product.getPackQuantity()) > 0){
            quantity = product.getQuantity() - product.getPackQuantity();
        }

        System.out.println("quantity:"+quantity);
        final String remark = product.getcNote();
        mDialog.show();
        // Copied into a final local so the anonymous callback can read it.
        final int finalQuantity = quantity;
        OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(),product.getBarcode(), quantity, remark, null,0, new IStringCallBack() {
            @Override
            public void onSuccess(String info) {

                mDialog.dismiss();
                if(info.equals("success")) {
                    product.setQuantity(finalQuantity);
                    adapter.notifyDataSetChanged();
                    changeData(finalQuantity,product.getBarcode());
                }
            }
        });
    }

    @Override
    public void imageClick(int position) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen receives the position, the result size and the mode 3 that this grid's
        // adapter was built with.
        intent.putExtra("position", position);
        intent.putExtra("count",dataList.size());
        intent.putExtra("type",3);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void colorClick(int position) {
        final ProductsBean product = dataList.get(position);
        // Focus leaves the search field before the color dialog opens for the chosen product.
        et_search.clearFocus();
        ColorDialog colorDialog = new ColorDialog(activity,product,1);
        colorDialog.show();
    }
    /**
     * Sets the given quantity on the first item with a matching barcode in each product screen
     * whose static instance is non-null: the product list, this search and the search-by-type
     * list. It then refreshes each screen's adapter. Items are matched by barcode rather than
     * position because the same product can sit at different positions in each list.
     */
    private void changeData(int quantity,String Barcode) {
        if(ProductListActivity.activity != null){
            for(ProductsBean pb : ProductListActivity.activity.dataList){
                if(pb.getBarcode().equals(Barcode)){
                    pb.setQuantity(quantity);
                    break;
                }
            }
            ProductListActivity.adapter.notifyDataSetChanged();
        }
        if(activity != null){
            for(ProductsBean pb : activity.dataList){
                if(pb.getBarcode().equals(Barcode)){
                    pb.setQuantity(quantity);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            activity.et_search.clearFocus();

        }
        if(SearchProductListActivity.activity != null){
            for(ProductsBean pb : SearchProductListActivity.activity.dataList){
                if(pb.getBarcode().equals(Barcode)){
                    pb.setQuantity(quantity);
                    break;
                }
            }
            SearchProductListActivity.adapter.notifyDataSetChanged();
        }

    }

}
