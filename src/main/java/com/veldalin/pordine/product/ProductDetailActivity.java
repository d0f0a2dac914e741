/*
 * Shows a product list as horizontally paged detail cards, using a list shared with the screen
 * that opened it, which is chosen by the "type" extra. onCreate picks the list and title, and init
 * wires the RecyclerView, the paging helper and the edge-refresh layout. Page changes update the
 * title and scroll the opener's grid. When the screen is opened from the category list, pulling
 * past either end loads the neighboring category and rewrites this screen and the list screen. Add
 * and minus clicks post an absolute cart quantity, then on "success" update the bean and copy it
 * by barcode into the other screens' lists.
 */
package com.veldalin.pordine.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductDetailAdapter;
import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.horizontalpage.view.DividerItemDecoration;
import com.veldalin.pordine.horizontalpage.view.PagingScrollHelper;
import com.veldalin.pordine.impl.IProductCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.login.listener.BackOnClick;
import com.veldalin.pordine.product.listener.ProductSortOnItem;
import com.veldalin.pordine.product.util.ProductSort;
import com.veldalin.pordine.tree.Node;
import com.veldalin.pordine.util.CommonUtils;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;
import java.util.Collections;

import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 * 产品详情页面
 *
 */
public class ProductDetailActivity extends AppCompatActivity implements RefreshCallBack , PagingScrollHelper.onPageChangeListener,   ProductDetailAdapter.OnAddClickListener , ProductDetailAdapter.OnMinusClickListener{

	//定义productlist   adapter  bean
	// 用来处理和计算滑动的类
	PagingScrollHelper scrollHelper = new PagingScrollHelper();
	/**
	 * For types 1, 3, 4, 7 and 9 this field is assigned the opener's own ArrayList object, so
	 * clearing or refilling it here also changes the opener's data. For type 8 it comes from the
	 * intent, and for any other type it stays this empty list.
	 */
	private ArrayList<ProductsBean> 	list = new ArrayList<ProductsBean>();
	private RecyclerView recyclerView;
	private HorizontalRefreshLayout refreshLayout;
	public ProductDetailAdapter 	mLayoutAdapter;
    /**
     * Set in onCreate before init; changeData and changeSort reach the list and position through
     * this static field rather than through this.
     */
    public  static ProductDetailActivity activity;
    public String 	 clientID;	//保存代理商的code
    public String supplierID;	   //保存供应商的code
    /**
     * Zero-based index of the shown page; titles display position+1.
     */
    public  int position;
	/**
	 * Total shown in the title, taken from the "count" extra; changeData resets it to the size of
	 * the newly loaded category.
	 */
	private  int	count;
	/**
	 * Opener code passed to the adapter; type 1 is rewritten to 2, which is the value onPageChange
	 * checks before scrolling the list screen's grid.
	 */
	private	 int		type;
	/**
	 * True only for type 1, the only case where treeList and cpflPosition are filled; it gates
	 * category paging in both edge-refresh callbacks.
	 */
	private		boolean	isSrcoll = false;
	private	 String	 title;
	private		 TextView		mTitleTv;
	private	  Dialog					mDialog;
	/**
	 * Index into treeList of the category on screen; the edge refreshes move it by one, and
	 * changeData copies it back to the list screen.
	 */
	public   int						cpflPosition;
	/**
	 * Step used by minusClick: it holds the last quantity added, and 0 means fall back to the
	 * product's pack quantity. onCreate resets it to 0.
	 */
	private int 	menoQuantity;
	private ArrayList<CpflBean>   treeList;

	/**
	 * Kept so switchLayout can remove the previous divider before adding the new one, which stops
	 * decorations from stacking.
	 */
	private RecyclerView.ItemDecoration lastItemDecoration = null;   //上次使用的分割线
	private LinearLayoutManager hLinearLayoutManager = null;    //水平方向显示
	private DividerItemDecoration hDividerItemDecoration = null; //水平分割线
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_activity);
		position = getIntent().getIntExtra("position",0);
		count =  getIntent().getIntExtra("count",0);
		type = 	getIntent().getIntExtra("type",0);

		if(type ==1){
			this.list = ProductListActivity.activity.dataList;
			this.title = ProductListActivity.cpflName;
			treeList = ProductListActivity.activity.cpflList;
			this.cpflPosition = ProductListActivity.activity.cpflPosition;
			// Later code treats this screen as opened from the category list under code 2.
			type=2;
			isSrcoll = true;
		}else if(type==3){
			this.list = SearchProductActivity.activity.dataList;
			this.title = SearchProductActivity.activity.et_search.getQuery().toString();
		}else if(type==4){
			this.list = SearchProductListActivity.activity.dataList;
			this.title = SearchProductListActivity.activity.typeName;
		}else if(type==7){
			this.list = SearchProductListActivity.activity.dataList;
			this.title = SearchProductListActivity.activity.typeName;
		}else if(type==8){
			// Only this type carries its own list copy in the intent, with the barcode as title,
			// so edits to it do not reach any other screen's list directly.
			this.list = (ArrayList<ProductsBean>) getIntent().getSerializableExtra("list");
			this.title = getIntent().getStringExtra("barcode");
		}else if(type==9){
			this.list = SearchProductActivity.activity.dataList;
			this.title = SearchProductActivity.activity.et_search.getQuery().toString();
		}
		// Must be set before init and before any callback, since changeData and changeSort
		// dereference the static field.
		activity = this;
		this.supplierID = MainControll.supplierID;
		this.clientID  =  MainControll.clientID;
		mDialog = CommonUtils.createLoadingDialog(activity, "" );
		mDialog.setCancelable(false);
		menoQuantity = 0;
		init();
	}

	//初始函数
	private void init() {

		TitleTabBar();				   //加载title

		//水平方向格局亮代码
		hLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false){
			public boolean canScrollVertically() {
				return false;
			}
		};
		hDividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);


		refreshLayout = (HorizontalRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setRefreshCallback(this);
		refreshLayout.setRefreshHeader(new LoadingRefreshHeader(this), 0);
		refreshLayout.setRefreshHeader(new LoadingRefreshHeader(this), 1);




		// The adapter keeps the same list reference, so the in-place clear and addAll in
		// changeData show up after notifyDataSetChanged.
		mLayoutAdapter = new ProductDetailAdapter(this,list,type);
		mLayoutAdapter.setSeclection(this.position);

		recyclerView =  (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setAdapter(mLayoutAdapter);
        mLayoutAdapter.setOnAddClickListener(this) ;
		mLayoutAdapter.setOnMinusClickListener(this);
		// The helper is attached before switchLayout, which calls updateLayoutManger on it after
		// the layout manager is set.
		scrollHelper.setUpRecycleView(recyclerView);
		scrollHelper.setOnPageChangeListener(this);

		switchLayout();
		recyclerView.scrollToPosition(position);   //设置rv显示当前式图
		recyclerView.setHorizontalScrollBarEnabled(true);   //水平方向滚动条可见
		// Deferred with post so the page index and title are applied on a later message-loop turn,
		// after the scroll requested above.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				scrollHelper.setIndex(position);
				// Example: position 4 and count 12 give "title ( 5 / 12 )".
				mTitleTv.setText(title+" ( "+(position+1)+ " / " + count+ " )");
			}
		});
		recyclerView.setNestedScrollingEnabled(false);
	}

    //切换布局
	private void switchLayout() {
		 RecyclerView.LayoutManager layoutManager = hLinearLayoutManager;
        RecyclerView.ItemDecoration itemDecoration = hDividerItemDecoration;
        if (layoutManager != null){
           System.out.println("进入111111");
			recyclerView.setLayoutManager(layoutManager);
            recyclerView.removeItemDecoration(lastItemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            // 滚动到上次的位置上
            recyclerView.scrollToPosition(position);
            scrollHelper.setIndex(position);
            scrollHelper.updateLayoutManger();
            lastItemDecoration = itemDecoration;

        }

    }


	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * page切换时回调
	 *
	 * @param index 当前page
	 */
	@Override
	public void onPageChange(int index) {
		// The index is zero-based; the selection is stored in the adapter and mirrored into
		// position.
		mTitleTv.setText(title+" ( "+(index + 1) + " / " + count+" )");
		mLayoutAdapter.setSeclection(index);
		mLayoutAdapter.notifyDataSetChanged();
		ProductsBean pro= list.get(index);
		this.position = 	index;
		// Keeps the opener's grid in step with the page shown: the category list grid for type 2,
		// the search list grid for type 7.
		if(type==2){
			ProductListActivity.activity.mGridView.getRefreshableView().smoothScrollToPosition(index);
		}
		if(type==7){
			SearchProductListActivity.mGridView.smoothScrollToPosition(index);
		}
	}

	//加载标题栏
	private void TitleTabBar() {
		mTitleTv = (TextView) findViewById(R.id.title);
		mTitleTv.setText(title+" ( "+(position + 1) + " / " + count+" )");
		 ImageView button1 = (ImageView) findViewById(R.id.button1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(new BackOnClick(this));
	}

	@Override
	public void onLeftRefreshing() {
		//请求网络之后调用loadComplete
		if(isSrcoll){
			// Steps back only while a previous category exists; it opens the loaded list on its
			// last product, index size-1.
			if(cpflPosition> 0){
				cpflPosition = cpflPosition-1;
				final Node cpfl = treeList.get(cpflPosition);
				System.out.println("cpfl.getName():"+cpfl.getName());
				OApi.getProductHttp(activity,"flcode",cpfl.getCode(),new IProductCallBack() {
					@Override
					public void onSuccess(ArrayList<ProductsBean> list) {
					 	changeData(list,list.size()-1,cpfl.getName(),cpfl.getCode());
					}
				});
			}else{
				// Completing the refresh without loading closes the header when there is no
				// neighbor or paging is off.
				refreshLayout.onRefreshComplete();
			}
		}

		else{
			refreshLayout.onRefreshComplete();
		}
	}

	@Override
	public void onRightRefreshing() {
		//请求网络之后调用loadComplete
		if(isSrcoll){
			// Steps forward only while a later category exists, and opens the loaded list on its
			// first product, index 0.
			if(cpflPosition <treeList.size()-1){
				cpflPosition = cpflPosition+1;
				final Node cpfl = treeList.get(cpflPosition);
				OApi.getProductHttp(activity,"flcode",cpfl.getCode(),new IProductCallBack() {
					@Override
					public void onSuccess(ArrayList<ProductsBean> list) {
						changeData(list,0,cpfl.getName(),cpfl.getCode());
					}
				});
			}else{
				refreshLayout.onRefreshComplete();
			}
		}else{
			refreshLayout.onRefreshComplete();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 改变缓存数据
	public void changeData(ArrayList<ProductsBean> list,int position,String cpflName,String cpflCode){
		// Refills the shared list in place instead of replacing it, so the adapter and any opener
		// holding the same object see the new category. The parameter list shadows the field, so
		// bare list here means the loaded data.
		if( ProductDetailActivity.activity.list!=null){
			ProductDetailActivity.activity.list.clear();
		}

		ProductDetailActivity.activity.list.addAll(list);
		ProductDetailActivity.activity.position = position;
		System.out.println("position------:"+position +"--------MainControll.sort:"+MainControll.sort);
		// Sorting runs before the selection is applied, so position counts within the sorted
		// order; size-1 from a left pull lands on the last product after sorting.
		changeSort(MainControll.sort);
		mLayoutAdapter.setSeclection(position);
		mLayoutAdapter.notifyDataSetChanged();
		recyclerView.scrollToPosition(position);   //设置rv显示当前式图
		scrollHelper.setIndex(position);
		title = cpflName;
		count = list.size();
		mTitleTv.setText(title+" ( "+(position+1)+ " / " + list.size()+ " )");
		refreshLayout.onRefreshComplete();
		ProductListActivity.activity.mGridView.getRefreshableView().smoothScrollToPosition(position);

		// The grid's list is refilled unless it is this screen's own list, already refilled and sorted.
		if(ProductListActivity.activity.dataList != ProductDetailActivity.activity.list){
			ProductListActivity.activity.dataList.clear();
			ProductListActivity.activity.dataList.addAll(list);
		}
		ProductListActivity.adapter.notifyDataSetChanged();
		ProductListActivity.activity.cpflPosition = cpflPosition;
		// Restores the list screen's sort spinner to the current mode and rebinds its listener to
		// that screen's data list.
		ProductListActivity.activity.spinner1.setSelection(MainControll.sort,true);
		ProductListActivity.activity.spinner1.setOnItemSelectedListener(new ProductSortOnItem(ProductDetailActivity.activity,ProductListActivity.activity.dataList));
		ProductListActivity.activity.mTitleTv.setText(title + " ( "+list.size() +" )");

		// Highlights the new category by its code in the list screen's category adapter and clears
		// its positional selection with -1.
		ProductListActivity.mAdapter.setCodeItem(cpflCode);
		ProductListActivity.mAdapter.setSelectItem(-1);
		ProductListActivity.mAdapter.notifyDataSetInvalidated();
	}


	// 根据MainControll.sort排序商品数据
	private void changeSort(int sort){
		// Sorts the shared list in place by sort modes 0 to 6; any other value leaves the order
		// unchanged.
		switch (sort){

			case 0:
				//按条码排序
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortByBarcode());
				break;
			case 1:
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortByCode());
				break;
			case 2:
				//所有子成员依据成员排序属性nameIt进行排序
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortByNameIt());
				break;
			case 3:
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortByNameCn());
				break;
			case 4:
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortBymPrice());
				break;
			case 5:
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortByImgSort());
				break;
			case 6:
				Collections.sort(ProductDetailActivity.activity.list,new ProductSort.SortByCpflSort());
				break;
		}
	}


	@Override
	public void addClick(int position, int quantity,final String remark ,final ProductColorBean color) {
		// quantity is a delta. The request carries the new totals: a product at 6 with quantity 3
		// sends 9, and a color at 2 becomes 5.
		final ProductsBean pro = list.get(position);
		int colorQuantity = 0;

		if(color!= null){
		    colorQuantity = color.getColornum()+quantity;
		}
		final int finalQuantity = pro.getQuantity()+quantity;
		// Remembered so the next minus click subtracts the same step.
		menoQuantity = quantity;
		mDialog.show();
		final int finalColorQuantity = colorQuantity;
		OApi.insertShopCarHttp(activity, clientID, supplierID, pro.getIdno(), pro.getBarcode(), finalQuantity, remark, color, colorQuantity, new IStringCallBack() {
				@Override
				public void onSuccess(String info) {
					mDialog.dismiss();
					// Any reply other than "success" only closes the dialog, and local quantities
					// stay unchanged.
					if(!info.equals("success")){
						return;
					}
					if(color!=null){
						color.setColornum(finalColorQuantity);
					}
					pro.setcNote(remark);
					pro.setQuantity(finalQuantity);
					mLayoutAdapter.updateStatus(finalQuantity);
					changeData(finalQuantity,pro.getBarcode(),remark);
	           }
			});
	}

	@Override
	public void minusClick(int position,final String remark ,final ProductColorBean color) {
			final ProductsBean pro = list.get(position);
			// The step is the last added amount, or the pack quantity if nothing has been added
			// since onCreate.
			if(menoQuantity==0){
				menoQuantity = pro.getPackQuantity();
			}
		   System.out.println("menoQuantity:"+menoQuantity);
		   int colorQuantity = 0;
		    int quantity = 0;
		    // Without a color the total drops by the step and is floored at 0: 10 with step 4
		    // gives 6, and 3 with step 4 gives 0.
		    if(color==null){
				if(pro.getQuantity()-menoQuantity>0){
					quantity = (pro.getQuantity())-menoQuantity;
				}else{
					quantity = 0;
				}

			}else{
				// With a color the step is capped at that color's count: count 3 and step 4 give
				// meno 3, so a total of 10 becomes 7 and the color becomes 0. A color already at 0
				// leaves the total unchanged.
				int meno = 0;
				if(color.getColornum()-menoQuantity>0){
					meno =  menoQuantity;
				}else{
					meno = color.getColornum();
				}
		    	if(color.getColornum()>0){
		    		if(pro.getQuantity()-meno>0){
		    			quantity = pro.getQuantity()-meno;
					}else{
						quantity = 0;
					}
				}else{
					quantity = pro.getQuantity();
				}
		    	colorQuantity = color.getColornum()-meno;
				if(colorQuantity<=0){
					colorQuantity =0;
				}
			}
			mDialog.show();
		   final int finalQuantity = quantity;
			final int finalColorQuantity = colorQuantity;
			//插入网络
			OApi.insertShopCarHttp(activity, clientID, supplierID,pro.getIdno(), pro.getBarcode(), quantity, remark, color, colorQuantity, new IStringCallBack() {
				@Override
				public void onSuccess(String info) {
                    mDialog.dismiss();
					if(!info.equals("success")){
						return;
					}
					if(color!=null){
						color.setColornum(finalColorQuantity);
					}
					pro.setQuantity(finalQuantity);
					pro.setcNote(remark);
					 mLayoutAdapter.updateStatus(finalQuantity);
					changeData(finalQuantity,pro.getBarcode(),remark);
				}
			});

	}

	//更改当前页面以外页面的，相应页面的数据
	private void changeData(int quantity,String Barcode,String remark){

		//更改第一级
		if(ProductListActivity.activity!=null){
			for(ProductsBean pro:ProductListActivity.activity.dataList){
				if(pro.getBarcode().equals(Barcode)){
					pro.setQuantity(quantity);
					pro.setcNote(remark);
					break;
				}
			}
			ProductListActivity.adapter.notifyDataSetChanged();
		}
		//更改搜索的父级数据
		if(SearchProductActivity.activity!=null && SearchProductActivity.activity.dataList!=null){
			for(ProductsBean pro:SearchProductActivity.activity.dataList){
				if(pro.getBarcode().equals(Barcode)){
					pro.setQuantity(quantity);
					pro.setcNote(remark);
					break;
				}
			}
			SearchProductActivity.adapter.notifyDataSetChanged();
			// Drops focus from the search field on the search screen.
			SearchProductActivity.activity.et_search.clearFocus();
		}

		if(SearchProductListActivity.activity!=null){
			for(ProductsBean pro:SearchProductListActivity.activity.dataList){
				if(pro.getBarcode().equals(Barcode)){
					pro.setQuantity(quantity);
					pro.setcNote(remark);
					break;
				}
			}
			SearchProductListActivity.adapter.notifyDataSetChanged();
		}


	}


}
