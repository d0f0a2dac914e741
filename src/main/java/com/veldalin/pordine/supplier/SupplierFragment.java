/*
 * Lists the user's suppliers and, on the first load, makes the first one the current supplier.
 * initView sets up the toolbar buttons for add, copy, scan and logout, shows the spinner and calls
 * getSupplier(true). getSupplier fetches the list through OApi.supplierHttp, stores it in the
 * static dataList and binds a new adapter. Only on that first, non-empty load does it write the
 * first supplier's data to the "userInfo" preferences, pass them to MainControll.setInfo and send
 * a look-date update. Later reloads come from pull-to-refresh or from the static isRefresh flag in
 * onResume, and they never touch the preferences.
 */
package com.veldalin.pordine.supplier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.SupplierListAdapter;
import com.veldalin.pordine.bean.SupplierBean;
import com.veldalin.pordine.fragment.BaseFragment;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.impl.ISupplierCallBack;
import com.veldalin.pordine.supplier.listener.CopyOnClick;
import com.veldalin.pordine.supplier.listener.InsertSupplier;
import com.veldalin.pordine.supplier.listener.LogoutOnClick;
import com.veldalin.pordine.supplier.listener.SupplierOnItemClick;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.ScanActivity;

import java.util.ArrayList;

public class SupplierFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SupplierFragment";

    public SwipeRefreshLayout mSwipeLayout;
    /**
     * When this flag is true at onResume, the list reloads once and the flag is reset.
     */
    public static boolean isRefresh = false;
    private TextView mTitleTv;
    public static ListView listView;
    public static SupplierListAdapter adapter;
    public static  ArrayList<SupplierBean> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root element's layout params are not applied from
        // the container.
        return inflater.inflate(R.layout.supplier_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    public void initView(View v) {
        mTitleTv = (TextView) v.findViewById(R.id.title);
        mTitleTv.setText(R.string.supplier);
        ImageView button1 = (ImageView) v.findViewById(R.id.button1);
        button1.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.add));
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(new InsertSupplier(getActivity(), 0));
        ImageView button2 = (ImageView) v.findViewById(R.id.button2);
        button2.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.copy));
        button2.setVisibility(View.VISIBLE);
        button2.setOnClickListener(new CopyOnClick(getActivity()));
        ImageView button3 = (ImageView) v.findViewById(R.id.button3);
        button3.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.scan));
        button3.setVisibility(View.VISIBLE);
        button3.setColorFilter(Color.parseColor("#007aff"));
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanIntent = new Intent(getActivity(), ScanActivity.class);
                scanIntent.putExtra("type", "loginWeb");
                startActivity(scanIntent);
            }
        });
        ImageView button5 = (ImageView) v.findViewById(R.id.button5);
        button5.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.logout));
        button5.setVisibility(View.VISIBLE);
        button5.setOnClickListener(new LogoutOnClick(getActivity()));
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        listView = (ListView) v.findViewById(R.id.listView1);
        // setRefreshing is posted so the spinner shows after the layout has been laid out. Calling
        // it directly during setup may not show it.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        // isFirst is true only here, so only the initial load may overwrite the saved current
        // supplier.
        getSupplier(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload passes false, so the supplier saved in preferences is kept.
        if (isRefresh) {
            getSupplier(false);
            isRefresh = false;
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads the list with isFirst false. If isRefresh is still true, nothing is
        // fetched.
        if (!isRefresh) {
            getSupplier(false);
            isRefresh = false;

        }
    }

    private void getSupplier(final boolean isFirst) {

        OApi.supplierHttp(getActivity(), new ISupplierCallBack() {
            @Override
            public void onSuccess(final ArrayList<SupplierBean> list) {


                // The list and spinner are updated even when the fragment has no activity. Only
                // the UI binding below needs one.
                dataList = list;
                mSwipeLayout.setRefreshing(false);
                // A reply that comes after the fragment has left its activity only keeps the list.
                if (getActivity() == null) {
                    return;
                }
                // A fresh adapter is built on every reply instead of updating the old one. The
                // static adapter then refers to the latest list.
                adapter = new SupplierListAdapter(getActivity(), 0, dataList);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new SupplierOnItemClick(getActivity()));
                System.out.println("list.size() :" + list.size());
                // For example, an empty reply leaves the preferences unchanged, while three
                // suppliers on the first load store the first of them.
                if (list.size() > 0 && isFirst) {
                    SupplierBean supplier = list.get(0);
                    SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    System.out.println("supplier.getSalesmanID():" + supplier.getSalesmanID());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("supplierID", supplier.getSupplierID());
                    editor.putString("supplierName", supplier.getSupplierName());
                    editor.putString("logo", supplier.getImgPath());
                    editor.putString("clientID", supplier.getClientID());
                    editor.putString("salesman", supplier.getSalesman());
                    editor.putString("salesmanID", supplier.getSalesmanID());
                    editor.putString("userID", supplier.getUserID());
                    editor.putInt("nodeID", 1);
                    // commit writes synchronously, so MainControll.setInfo reads the new values
                    // from the same preferences.
                    editor.commit();
                    MainControll.setInfo(sp, getActivity());
                    // The reply of this request is ignored.
                    OApi.updateUserLookDateHttp(getActivity(), new IStringCallBack() {
                        @Override
                        public void onSuccess(String result) {

                        }
                    });
                }


            }
        });
    }
}
