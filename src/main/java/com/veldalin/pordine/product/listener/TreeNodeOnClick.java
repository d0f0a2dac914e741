/*
 * Handles clicks on the product category tree. The clicked node's expand state is copied into the
 * matching CpflBean. When a load is due, ProductListActivity's left drawer is toggled and the
 * INodeCallBack receives the node and position. The adapter then marks that row as selected and
 * redraws.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;

import com.veldalin.pordine.adapter.CpflTreeAdapter;
import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.impl.INodeCallBack;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.tree.Node;
import com.veldalin.pordine.tree.TreeListViewAdapter;

import java.util.ArrayList;

public class TreeNodeOnClick implements TreeListViewAdapter.OnTreeNodeClickListener{
	private TreeListViewAdapter<CpflBean> mAdapter;
	private SwipeRefreshLayout mSwipeLayout;
	private ArrayList<CpflBean> treeList;
	private INodeCallBack callBack;
	private Context mContext;
	
	public TreeNodeOnClick(Context context,CpflTreeAdapter<CpflBean> adapter, SwipeRefreshLayout swipeLayout, ArrayList<CpflBean> TreeList, INodeCallBack callBack){
		mContext = context;
		mAdapter = adapter;
		mSwipeLayout = swipeLayout;
		treeList = TreeList;
		this.callBack = callBack;
	}
	
	@Override
	public void onClick(Node node, int position) {
		// treeList must be indexed in step with the adapter rows, because the click position picks
		// the bean directly.
		CpflBean cpfl = treeList.get(position);
		System.out.println("点击232323---------cpflPosition:"+node.getCode());
		cpfl.setExpand(node.isExpand());
		// A load runs when the node is not expanded, or when it is expanded but is a leaf. An
		// expanded non-leaf node only has its flag recorded.
		if(!node.isExpand()){
			getData(node, position);
		}else {
			if(node.isLeaf()){
				getData(node, position);
			}
		}
		System.out.println("点击232323---------cpflPosition:"+node.getCode());
	}
	private void getData(Node node, int position){
		showDrawerLayout();
		callBack.onSuccess(node,position);
		mAdapter.setSelectItem(position);
		mAdapter.notifyDataSetInvalidated();
	}
	/**
	 * Toggles rather than opens: a closed drawer is opened and an open one is closed.
	 */
	private void showDrawerLayout(){
		if (!ProductListActivity.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			ProductListActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
	    }else{
	    	ProductListActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
	    }
	}

}
