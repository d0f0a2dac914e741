/*
 * Shows the products of one category in a pull-to-refresh grid, with a side drawer of the category
 * tree, a sort spinner, and add, minus, image and colour actions on each product. onCreate reads
 * the chosen category from the Intent and finds it in the flat, ordered category list shared as
 * ProductFragment.newList. If that entry has children, it starts at the next entry instead. The
 * current place in newList is kept in index: pulling down or up moves it one entry, skipping
 * parent entries, and a drawer tap sets it to the tapped code. Every product load replaces
 * dataList and the static adapter together and rebinds the sort spinner to the new list. Add and
 * minus clicks send the new quantity through OApi.insertShopCarHttp and change the bean only on a
 * "success" reply.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.CpflTreeAdapter;
import com.veldalin.pordine.adapter.ProductAdapter;
import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.INodeCallBack;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.product.listener.ProductSortOnItem;
import com.veldalin.pordine.product.listener.SearchFilterProductOnClick;
import com.veldalin.pordine.product.listener.ShopCarOnClick;
import com.veldalin.pordine.product.listener.TreeNodeOnClick;
import com.veldalin.pordine.pulltorefresh.PullToRefreshBase;
import com.veldalin.pordine.pulltorefresh.PullToRefreshGridView;
import com.veldalin.pordine.tree.Node;
import com.veldalin.pordine.util.ColorDialog;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class ProductListActivity extends AppCompatActivity implements
        ProductAdapter.OnAddClickListener,
        ProductAdapter.OnMinusClickListener,
        ProductAdapter.OnImageClickListener,
        ProductAdapter.OnColorClickListener{

    /**
     * Set to this in onCreate before initView, because the loads, listeners and dialogs started
     * there all take it as their context.
     */
    public static ProductListActivity activity;
    private Dialog mDialog;
    /**
     * Drawer tree adapter built from treeList in initView. getProduct also uses it to move the
     * highlighted category.
     */
    public static CpflTreeAdapter<CpflBean> mAdapter;

    public TextView mTitleTv;
    public LinearLayout linear1;
    public static DrawerLayout mDrawerLayout;
    public Spinner spinner1;
    public SwipeRefreshLayout mSwipeLayout;
    public ListView treeview;
    public PullToRefreshGridView mGridView;

    /**
     * Products now in the grid. Positions passed to the click callbacks index into this list, so
     * it is always replaced together with adapter.
     */
    public ArrayList<ProductsBean> dataList;
    public ArrayList<CpflBean> treeList;
    public ArrayList<CpflBean> cpflList;
    private String cpflCode;
    public static String cpflName;
    private String cpflCount;
    /**
     * Row in cpflList of the top-level category of the products shown. It is updated by
     * setCpflPosition after each tap or pull load.
     */
    public int cpflPosition;
    public static ProductAdapter adapter;
    public static EditText pass;

    public String supplierID;
    public String clientID;

    /**
     * Replaced in onCreate by the list shared from ProductFragment, so the empty list made here is
     * never walked.
     */
    private ArrayList<CpflBean> newList = new ArrayList<CpflBean>();
    /**
     * Current row in newList. The pull handlers move it by one, and a drawer tap sets it.
     */
    public int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_activity);

        // permitAll lifts every thread-policy check, including network access on the main thread,
        // on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Intent intent = getIntent();

        cpflCode = intent.getStringExtra("flcode");
        cpflName = intent.getStringExtra("flname");
        cpflCount = intent.getStringExtra("count");
        // If the extra is missing, 0 is used, so the first entry of cpflList is taken as selected.
        cpflPosition = intent.getIntExtra("position",0);
        treeList = (ArrayList<CpflBean>) intent.getSerializableExtra("treeList");
        cpflList = (ArrayList<CpflBean>) intent.getSerializableExtra("list");

        newList = ProductFragment.newList;

        CpflBean selected = cpflList.get(cpflPosition);


        // Example: if the selected code matches newList[3] and that entry has children, index
        // becomes 4, and newList[4]'s code, name and count replace the Intent values for the title
        // and the first load. A leaf match gives index 3. With no match, index stays 0.
        for(int i=0; i<newList.size();i++){
            CpflBean cpfl = newList.get(i);
            if(cpfl.getCode().equals(selected.getCode())){
                if(cpfl.getChildCount() >0) {
                    index = i + 1;
                    CpflBean c = newList.get(index);
                    cpflCode = c.getCode();
                    cpflName = c.getName();
                    cpflCount = c.getCount();
                }else{
                    index = i;
                }

            }
            // Runs for every entry, matched or not, so each shared bean records its own row in
            // newList.
            cpfl.setPosition(i);
        }

        System.out.println("index:"+index);
        for(CpflBean cpfl :newList){
            System.out.println("cpfl:"+cpfl.getCode()+"====="+"cpfl:"+cpfl.getName()+"======:"+cpfl.getPosition());
        }

        activity = this;
        supplierID = MainControll.supplierID;
        clientID = MainControll.clientID;
        // The dialog covers cart updates in addClick and minusClick. It is not cancelable, so the
        // user waits for the server reply.
        mDialog = CommonUtils.createLoadingDialog(activity, "");
        mDialog.setCancelable(false);

        // initView declares IllegalAccessException. It is caught and printed here, so onCreate
        // goes on to the sort setup even if setup stopped part way.
        try {
            initView();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //初始化用户排序值
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // For this one supplier ID, the stored sort is forced to 5, which is the sixth spinner
        // entry (imageSort) in TitleTabBar's list. commit writes it synchronously before
        // MainControll.setInfo is given the preferences.
        if (MainControll.supplierID.equals("OH000475")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("sort", 5);
            editor.putBoolean("isFirstIn", false);
            editor.commit();
            MainControll.setInfo(sp,this);
        }
        System.out.println("sort:"+ MainControll.sort);

    }

    /**
     * Order matters: TitleTabBar must run first, because the load callback uses mTitleTv and
     * spinner1. Then the first category load starts, the pull handlers are attached, and the
     * drawer tree is built and highlighted.
     */
    private void initView() throws IllegalAccessException {

        TitleTabBar();

        //商品列表
        mGridView = (PullToRefreshGridView) findViewById(R.id.gridView1);
        //获取树
        treeview = (ListView) findViewById(R.id.v4_listview);
        //商品列表刷新
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Its own swipe gesture is switched off. The layout serves only as a loading indicator,
        // and the grid's pull-to-refresh handles the pulls.
        mSwipeLayout.setEnabled(false);


        if (mSwipeLayout != null) {
            // Posting delays setRefreshing until the view has been laid out, so the indicator
            // shows during the first load.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        //获取并设置商品默认数据
        OApi.getProductHttp(activity, "flcode", cpflCode, new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> list) {
                                // Builds a new adapter on this list and registers the activity for
                                // all four click types. The sort listener is created with this
                                // same list, so sorting acts on the products now shown.
                                mSwipeLayout.setRefreshing(false);
                                dataList = list;
                                adapter = new ProductAdapter(activity, list,1);
                                adapter.setOnAddClickListener(activity);
                                adapter.setOnMinusClickListener(activity);
                                adapter.setOnImageClickListener(activity);
                                adapter.setOnColorClickListener(activity);
                                mGridView.setAdapter(adapter);
                                // MainControll.sort is used as a row in the seven sort entries,
                                // and true animates the change.
                                spinner1.setSelection(MainControll.sort, true);
                                spinner1.setOnItemSelectedListener(new ProductSortOnItem(activity, dataList));

            }
        });
        //刷新商品信息
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                System.out.println("下拉-------cpflPosition:"+cpflPosition);

                // At row 0 there is no earlier category, so the pull only ends the refresh
                // animation.
                if(index > 0) {
                    index = index - 1;
                    System.out.println("下拉1-------cpflPosition:" + newList.size());
                    CpflBean n = newList.get(index);
                    System.out.println("下拉1-node11:" + n.getPosition() + "======:" + n.getChildren().size() + "=======:" + n.getName());

                    // A parent entry is skipped. get_id() is taken as the parent's index in
                    // newList, and the entry before it is loaded. Example: a parent with _id 5
                    // loads newList[4] and sets index to 4. With _id 0 there is no earlier entry,
                    // so nothing is loaded and index is put back.
                    if(n.getChildCount()>0){
                        int position = n.get_id();
                        if(position == 0){
                            index = index + 1;
                            mGridView.onRefreshComplete();
                            return;
                        }
                        n = newList.get(position - 1);
                        index = position - 1;
                    }

                    // The "down" tag is only printed by getProduct. The load itself does not
                    // depend on direction.
                    getProduct(n.getName(), n.getCode(),"down");
                }else {
                    mGridView.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                System.out.println("上拉-------cpflPosition:" + cpflPosition);

                // At the last row there is no later category, so the pull only ends the refresh
                // animation.
                if(index < newList.size()-1){
                    index = index + 1;
                    CpflBean n = newList.get(index);

                    System.out.println("上拉-node11:" + n.getPosition() + "======:" + n.getChildren().size() + "=======:" + n.getName());

                    // For a parent, the entry after it (get_id() + 1) is loaded, and index moves
                    // to that entry.
                    if(n.getChildCount()>0) {
                        int position = n.get_id();
                        n = newList.get(position + 1);
                        index = position + 1;
                    }
                    getProduct(n.getName(),n.getCode(),"up");
                    System.out.println("上拉1-------cpflPosition:"+cpflPosition);
                }else {
                    mGridView.onRefreshComplete();
                }

            }
        });

        //测滑菜单
        mDrawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        System.out.println("treeList:"+treeList);

        // The tree is built from treeList, which came with the Intent and is separate from
        // newList.
        mAdapter = new CpflTreeAdapter<CpflBean>(treeview, activity, treeList, 10);
        treeview.setAdapter(mAdapter);
        System.out.println("index:"+index);
        mAdapter.notifyDataSetChanged();

        //测滑菜单树节点点击监听
        mAdapter.setOnTreeNodeClickListener(new TreeNodeOnClick(activity,mAdapter,mSwipeLayout,treeList,new INodeCallBack(){
            @Override
            public void onSuccess(Node node, int position) {
                System.out.println("上拉2222-------cpflPosition:"+node.getPosition());

                // Finds the tapped code in newList so that later pulls step on from the tapped
                // category. If the code is absent, index keeps its old value.
                for(int i=0;i<newList.size();i++){
                    CpflBean c = newList.get(i);
                    if(c.getCode().equals(node.getCode())) {
                        index = i;
                        break;
                    }
                }
                getData(node.getCode(), node.getName(), position);
            }
        }));

        // Highlights the starting category in the drawer by its row, index.
        mAdapter.setSelectItem(index);

    }

    private void TitleTabBar() {
        mTitleTv = (TextView) findViewById(R.id.title);
        // The count shown is the Intent's count, or the first child's count when a parent was
        // chosen. Later loads show the size of the returned list instead.
        mTitleTv.setText(cpflName +" ( "+ cpflCount +" )");
        ImageView button1 = (ImageView) findViewById(R.id.button1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new BackOnClick(this));
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        spinner1 = (Spinner) findViewById(R.id.spinner1);
        // Spinner rows follow this order, and MainControll.sort is applied as a row number, so
        // reordering the array changes what each stored sort value selects.
        String[] typeName = {getResources().getString(R.string.barcode), getResources().getString(R.string.code)
                , getResources().getString(R.string.itname), getResources().getString(R.string.cnname)
                , getResources().getString(R.string.mPrice), getResources().getString(R.string.imageSort)
                , getResources().getString(R.string.cpflSort)};
        //第一步：创建一个数据适配器
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.system_spinner_item, typeName);
        //第三步：下拉列表框显示数据项时样式的设置
        adapter.setDropDownViewResource(R.layout.system_spinner_dropdown_style);

        spinner1.setVisibility(View.VISIBLE);
        //第二步：给下拉列表框设置适配器
        spinner1.setAdapter(adapter);

        ImageView button5 = (ImageView) findViewById(R.id.button5);
        button5.setImageDrawable(getResources().getDrawable(R.mipmap.search));
        button5.setVisibility(View.VISIBLE);
        button5.setOnClickListener(new SearchFilterProductOnClick(activity));

        ImageView button3 = (ImageView) findViewById(R.id.button3);
        button3.setImageDrawable(getResources().getDrawable(R.mipmap.shop));
        button3.setVisibility(View.VISIBLE);
        button3.setOnClickListener(new ShopCarOnClick(activity));
    }

    /**
     * Used for drawer taps. Unlike getProduct, it shows the swipe indicator and leaves the drawer
     * highlight to the tree adapter's own click handling.
     */
    private void getData(final String cpflCode, final String cpflName, int position){
        System.out.println("点击---------cpflPosition:"+cpflPosition);
        if (mSwipeLayout != null) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
        }

        OApi.getProductHttp(activity, "flcode", cpflCode, new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> list) {
                                mSwipeLayout.setRefreshing(false);
                                // cpflName is static, so the name written here is the one other
                                // classes read.
                                activity.cpflName = cpflName;
                                mTitleTv.setText(cpflName + " ( " + list.size() + " )");
                                dataList = list;
                                adapter = new ProductAdapter(activity, list,1);
                                adapter.setOnAddClickListener(activity);
                                adapter.setOnMinusClickListener(activity);
                                adapter.setOnImageClickListener(activity);
                                adapter.setOnColorClickListener(activity);
                                mGridView.setAdapter(adapter);
                                spinner1.setSelection(MainControll.sort, true);
                                spinner1.setOnItemSelectedListener(new ProductSortOnItem(activity, dataList));
                                // Called after the grid is rebuilt, so cpflPosition follows the
                                // category now displayed.
                                setCpflPosition(cpflCode);
            }
        });


    }

    /**
     * The top-level code is the first two characters of the code. Example: "0305" gives "03", and
     * cpflPosition becomes the row of "03" in cpflList. With no match, cpflPosition is left
     * unchanged.
     */
    private void setCpflPosition(String cpflCode){
        String fl_parentID;
        if (cpflCode.length() == 2) {
            fl_parentID = cpflCode;
        } else {

            fl_parentID = cpflCode.substring(0, 2);
        }

        for(int i=0;i<cpflList.size();i++){
            CpflBean cpfl = cpflList.get(i);
            if (cpfl.getCode().equals(fl_parentID)) {
                cpflPosition = i;
                break;
            }
        }
    }
    /**
     * Used by the pull handlers. The callback ends the grid's refresh animation, then moves the
     * drawer highlight from row-based to code-based. setCodeItem marks fl_code, setSelectItem(-1)
     * clears the row chosen in initView, and notifyDataSetInvalidated redraws the tree.
     */
    private void getProduct(final String fl_name, final String fl_code,String stuts){
        System.out.println("fl_code:"+stuts);
        OApi.getProductHttp(activity, "flcode", fl_code, new IProductCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductsBean> list) {
                                dataList = list;
                                adapter = new ProductAdapter(activity, dataList,1);
                                adapter.setOnAddClickListener(activity);
                                adapter.setOnMinusClickListener(activity);
                                adapter.setOnImageClickListener(activity);
                                adapter.setOnColorClickListener(activity);
                                mGridView.setAdapter(adapter);
                                mGridView.onRefreshComplete();
                                spinner1.setSelection(MainControll.sort, true);
                                spinner1.setOnItemSelectedListener(new ProductSortOnItem(activity, dataList));
                                cpflName = fl_name;
                                mTitleTv.setText(fl_name + " ( " + list.size() + " )");
                                mAdapter.setCodeItem(fl_code);
                                setCpflPosition(fl_code);
                                mAdapter.setSelectItem(-1);
                                mAdapter.notifyDataSetInvalidated();

            }
        });
    }

    @Override
    public void addClick(int position) {

        System.out.println("position:"+position);
        final ProductsBean product = dataList.get(position);
        final String remark = product.getcNote();
        // The server is sent the new total, not a change. Example: quantity 6 with pack quantity 6
        // sends 12.
        final int quantity = product.getQuantity() + product.getPackQuantity();

        mDialog.show();
        OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(), product.getBarcode(), quantity,
                remark, null, 0, new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {

                                // The dialog closes on any reply. The bean and grid change only
                                // when the reply is exactly "success".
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
        final int quantity;

        // One pack is removed, with a floor of zero. Example: 12 minus 6 sends 6, and 4 minus 6
        // sends 0.
        if (product.getQuantity() - product.getPackQuantity() > 0) {
            quantity = product.getQuantity() - product.getPackQuantity();
        }else {
            quantity = 0;
        }
        System.out.println("quantity:"+quantity);
        String remark = product.getcNote();

        mDialog.show();
        OApi.insertShopCarHttp(activity, clientID, supplierID, product.getIdno(), product.getBarcode(), quantity,
                remark, null, 0, new IStringCallBack() {
                            @Override
                            public void onSuccess(String info) {

                                mDialog.dismiss();
                                if(info.equals("success")) {
                                    product.setQuantity(quantity);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        });
    }

    @Override
    public void imageClick(int position) {
        // The detail screen gets the tapped row, the size of dataList and type 1. The Bundle added
        // is empty, so it adds no extras.
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("position", position);
        intent.putExtra("count", dataList.size());
        intent.putExtra("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 商品颜色尺寸
     * @param position
     */
    @Override
    public void colorClick(int position) {
        // The dialog is given the bean at this row of the current dataList, with mode 1.
        ProductsBean product = dataList.get(position);
        ColorDialog dialog = new ColorDialog(activity, product,1);
        dialog.show();
    }
}
