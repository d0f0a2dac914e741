/*
 * Lists the products for a type and filter passed in through the launching intent, and lets the
 * user change basket quantities from the grid. onCreate reads the extras before initView, because
 * initView immediately issues the product request with them and fills the title with typeName and
 * the result count. The add and minus handlers send the new quantity to the server and update only
 * this screen's list. SearchProductActivity reaches this screen through the static activity and
 * adapter fields to mirror its own changes here.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductAdapter;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.util.ColorDialog;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class SearchProductListActivity extends AppCompatActivity implements ProductAdapter.OnAddClickListener,ProductAdapter.OnMinusClickListener,ProductAdapter.OnImageClickListener,ProductAdapter.OnColorClickListener {
    /**
     * Set in onCreate and read by SearchProductActivity.changeData, which syncs quantities into
     * dataList and refreshes adapter while this screen exists.
     */
    public static SearchProductListActivity activity;
    public static GridView mGridView;
    public static ProductAdapter adapter;
    public SwipeRefreshLayout mSwipeLayout;
    public ArrayList<ProductsBean> dataList;
    private Dialog mDialog;
    private String type;
    private String filter;
    public String typeName;

    private TextView mTitleTv;
    public static EditText pass;
    public String supplierID;
    public String clientID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_title_activity);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        activity = this;
        // Extras must be read before initView, which passes type and filter to the request and
        // uses typeName in the title.
        this.type = getIntent().getStringExtra("type");
        this.filter = getIntent().getStringExtra("filter");
        this.typeName = getIntent().getStringExtra("typeName");
        initView();
        this.supplierID = MainControll.supplierID;
        this.clientID = MainControll.clientID;
        mDialog = CommonUtils.createLoadingDialog(activity,"");
        mDialog.setCancelable(false);

    }
    private void initView() {

        TitleTabBar();

        mGridView = (GridView) this.findViewById(R.id.gridView1);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh is disabled; the layout only shows progress while the single request
        // made at start-up runs.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        // This request is made once per onCreate; nothing in this screen reloads the list
        // afterwards.
        OApi.getProductHttp(activity, this.type, this.filter, new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> list) {
                mSwipeLayout.setRefreshing(false);
                dataList = list;
                // Mode 7 is also the type that imageClick passes to the detail screen.
                adapter = new ProductAdapter(activity, dataList, 7);
                adapter.setOnAddClickListener(activity);
                adapter.setOnMinusClickListener(activity);
                adapter.setOnImageClickListener(activity);
                adapter.setOnColorClickListener(activity);
                mGridView.setAdapter(adapter);

                // The title shows the type name followed by the count, for example "Shoes ( 12 )"
                // for twelve results; mTitleTv was assigned by TitleTabBar before the request
                // started.
                mTitleTv.setText(SearchProductListActivity.this.typeName +" ( "+list.size()+" )");

            }
        });

    }



    private void TitleTabBar() {
        mTitleTv  = (TextView)findViewById(R.id.title);
        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));

    }

    @Override
    public void addClick(int position) {
        System.out.println("position:"+position);
        final ProductsBean product = dataList.get(position);
        final String remark = product.getcNote();
        // One pack is added to the current quantity; for example, 6 + 6 = 12.
        final int quantity = product.getQuantity() + product.getPackQuantity();
        mDialog.show();
        OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(),product.getBarcode(), quantity, remark, null,0, new IStringCallBack() {
            @Override
            public void onSuccess(String info) {

                // Only an exact "success" reply updates the item; unlike the search screen, the
                // other screens are not updated from here.
                mDialog.dismiss();
                if(info.equals("success")) {
                    product.setQuantity(quantity);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void minusClick(int position) {
        System.out.println("position:"+position);

        final ProductsBean product = dataList.get(position);
        // Clamped at zero: 4 in the basket with packs of 6 sends 0, and 12 sends 6.
        int quantity = 0;
        if((product.getQuantity() - product.getPackQuantity()) > 0){
            quantity = product.getQuantity() - product.getPackQuantity();
        }

        System.out.println("quantity:"+quantity);
        final String remark = product.getcNote();
        mDialog.show();
        final int finalQuantity = quantity;
        OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(),product.getBarcode(), quantity, remark, null,0, new IStringCallBack() {
            @Override
            public void onSuccess(String info) {

                mDialog.dismiss();
                if(info.equals("success")) {
                    product.setQuantity(finalQuantity);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void imageClick(int position) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("position", position);
        intent.putExtra("count",dataList.size());
        intent.putExtra("type",7);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void colorClick(int position) {
        final ProductsBean product = dataList.get(position);
        // Opens the color dialog for the tapped product with the same argument 1 that the search
        // screen uses.
        ColorDialog colorDialog = new ColorDialog(activity,product,1);
        colorDialog.show();
    }
}
