/*
 * Builds the product category home screen: a title bar with a logo, a search box and a scan
 * button, and a list whose header holds an ad banner and three product filter shortcuts. The list
 * rows are the top-level categories. onViewCreated records this instance in the static fragment
 * field, wires the views in initView and then starts two independent requests in getData whose
 * callbacks fill the banner and the list. The static adList, newList, adapter and fragment fields
 * expose the latest results to other classes, and each new response or instance overwrites them.
 */
package com.veldalin.pordine.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.CategoryAdapter;
import com.veldalin.pordine.adapter.GlideImageLoader;
import com.veldalin.pordine.bean.AdBean;
import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.fragment.BaseFragment;
import com.veldalin.pordine.impl.IAdListCallBack;
import com.veldalin.pordine.impl.ICategoryCallBack;
import com.veldalin.pordine.product.listener.BannerOnClick;
import com.veldalin.pordine.product.listener.CategoryOnItemClick;
import com.veldalin.pordine.product.listener.TypeFilterOnClick;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;
import com.veldalin.pordine.util.ScanActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品分类
 */
public class ProductFragment extends BaseFragment{
    private static final String TAG = "ProductFragment";
    /**
     * Holds the last non-empty ad response; an empty response leaves the previous value in place.
     */
    public static ArrayList<AdBean> adList;
    public SearchView et_search;
    public SwipeRefreshLayout mSwipeLayout1;
    public ListView listView;
    public ListView listView1;
    private ArrayList<CpflBean> list1;
    private ArrayList<CpflBean> treeList;
    /**
     * Built by CommonUtils.createTemp from the full category response and shared statically, so
     * every response replaces it.
     */
    public static ArrayList<CpflBean> newList;
    public Banner banner;
    public static CategoryAdapter adapter;
    public static ProductFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_fragment,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initView, so the static reference is set even if later setup throws.
        fragment = this;
        initView(view);
        getData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        // Must run first because it assigns et_search, which the query listener below is attached
        // to.
        TitleTabBar(view);
        mSwipeLayout1 = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mSwipeLayout1.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        // Pull-to-refresh is switched off; getData drives the spinner only as a loading indicator
        // through setRefreshing.
        mSwipeLayout1.setEnabled(false);
        listView = (ListView) view.findViewById(R.id.listView1);
        // The banner and shortcuts live in a separately inflated header, so they scroll with the
        // categories without being adapter rows.
        View header = getLayoutInflater().inflate(R.layout.product_header_fragment,null);
        banner = (Banner) header.findViewById(R.id.banner);
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(new BannerOnClick(getActivity()));

        LinearLayout newproduct = (LinearLayout) header.findViewById(R.id.newproduct);
        newproduct.setOnClickListener(new TypeFilterOnClick(getActivity(),"new",getResources().getString(R.string.newProduct)));

        LinearLayout recommend = (LinearLayout) header.findViewById(R.id.recommend);
        recommend.setOnClickListener(new TypeFilterOnClick(getActivity(),"recommend",getResources().getString(R.string.recommandProduct)));

        LinearLayout sale = (LinearLayout) header.findViewById(R.id.sale);
        sale.setOnClickListener(new TypeFilterOnClick(getActivity(),"scount",getResources().getString(R.string.saleProduct)));
        // Passing false makes the header unselectable, but ListView still counts it as position 0
        // in item click callbacks.
        listView.addHeaderView(header, null, false);

        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The submitted text is passed as both the display name and the filter value, with
                // type fixed to "filter".
                Intent sintent = new Intent(getActivity(),SearchProductListActivity.class);
                sintent.putExtra("type", "filter");
                sintent.putExtra("typeName", s);
                sintent.putExtra("filter", s);
                getActivity().startActivity(sintent);
                // Returning false lets SearchView also run its default submit handling after the
                // activity is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does nothing; searching only happens on submit.
                return false;
            }
        });
    }

    private void TitleTabBar(View view) {
        ImageView logo = (ImageView)view.findViewById(R.id.logo);
        // The indexlogo resource is used both while MainControll.logo loads and if it fails, and
        // noAnimation shows the result without a fade.
        Glide.with(getActivity()).load(MainControll.logo).apply(RequestOptions.placeholderOf(R.mipmap.indexlogo)).
                apply(RequestOptions.errorOf(R.mipmap.indexlogo)).apply(RequestOptions.fitCenterTransform()).
                apply(RequestOptions.noAnimation()).into(logo);
        et_search = (SearchView) view.findViewById(R.id.et_search);
        if (et_search != null) {
            //搜索图标
            int imgId = et_search.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imageView = (ImageView) et_search.findViewById(imgId);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // LayoutParams sizes are raw pixels, so the icon is 40 px whatever the screen density.
            params.height = 40;
            params.width = 40;
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.searchicon);
            //始终展开
            et_search.setIconifiedByDefault(false);
            //禁止编辑
            et_search.setEnabled(false);

            //搜索栏显示的内容
            int id = et_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) et_search.findViewById(id);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.bottomMargin = -8;//删除SearchView的高度
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setHintTextColor(getResources().getColor(R.color.text_gray));
            textView.setHint(R.string.tipsInfo_item_searchLabel);

            ImageView scan = (ImageView) view.findViewById(R.id.scan);
            scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    // The "home" type extra tells ScanActivity which screen launched it.
                    intent.putExtra("type", "home");
                    startActivity(intent);
                }
            });

        }
    }

    private void getData() {
        // Posting defers the call until the view is attached and laid out, so the spinner is shown
        // rather than dropped.
        mSwipeLayout1.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout1.setRefreshing(true);
            }
        });
        //设置广告轮播
        OApi.getAdInfoHttp(getActivity(), new IAdListCallBack() {
            @Override
            public void onSuccess(ArrayList<AdBean> list) {
                // When there are no ads the banner is hidden rather than left empty.
                if(list.size() > 0){
                    adList = list;
                    banner.setVisibility(View.VISIBLE);
                    ArrayList<String> images = new ArrayList<String>();
                    // Image paths keep the same order as adList, so banner index i corresponds to
                    // adList.get(i).
                    for(int i=0;i<list.size();i++){
                        AdBean ad = list.get(i);
                        images.add(ad.getAdImgPath());
                    }
                    // 设置图片加载器
                    banner.setImages(images).setImageLoader(new GlideImageLoader())
                            .start();
                }else{
                    banner.setVisibility(View.GONE);
                }
            }
        });
        //设置商品分类
        OApi.getCategorieHttp(getActivity(), new ICategoryCallBack() {
            @Override
            public void onSuccess(ArrayList<CpflBean> list) {
                mSwipeLayout1.setRefreshing(false);
                treeList = list;
                newList = CommonUtils.createTemp(list);
                ArrayList<CpflBean> list1 = new ArrayList<CpflBean>();
                HashMap<String, CpflBean> map = new HashMap<String, CpflBean>();
                // Keeps only entries whose parentId is null or empty, e.g. A(parent ""), B(parent
                // "A"), C(parent null) gives [A, C]; each kept entry's children list is replaced
                // with a new empty one.
                for(CpflBean cpfl:list){
                    if(cpfl.getParentId() == null || cpfl.getParentId().equals("")){
                        cpfl.setChildren(new ArrayList<CpflBean>());
                        list1.add(cpfl);
                        map.put(cpfl.getCode(), cpfl);
                    }
                }
                // The local list1 shadows the field, so it is copied to the field explicitly.
                ProductFragment.this.list1 = list1;
                // A new adapter is created for every response, replacing the static one.
                adapter = new CategoryAdapter(getActivity(),list1);
                listView.setAdapter(adapter);
                // The click handler receives the top-level list together with the full response
                // and newList, which it can use to resolve the tapped category.
                listView.setOnItemClickListener(new CategoryOnItemClick(getActivity(),list1,treeList,newList));

                System.out.println("treeList:"+treeList+"----list1:"+list1);
            }
        });
    }


    @Override
    public String getFragmentName() {
        return TAG;
    }

}
