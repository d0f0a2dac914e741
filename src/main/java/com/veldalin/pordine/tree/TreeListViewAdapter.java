package com.veldalin.pordine.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the nodes as a tree in a ListView: each parent is followed by its children, and only the
 * nodes whose parents are all expanded are rows. A tap on a parent row expands or collapses it,
 * then the row's node goes to the OnTreeNodeClickListener.
 */
public abstract class TreeListViewAdapter<T extends Node> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Every node, each parent followed by its children.
	 */
	protected List<Node> mAllNodes;
	/**
	 * The visible rows.
	 */
	protected List<Node> mNodes;
	/**
	 * The highlighted row; -1 for none.
	 */
	protected int selectItem = -1;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	/**
	 * Links the nodes by parent code, and expands those above defaultExpandLevel (0 is the top
	 * level).
	 */
	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mNodes = filterVisibleNode(mAllNodes);
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Node node = mNodes.get(position);
				if (!node.isLeaf()) {
					node.setExpand(!node.isExpand());
					mNodes = filterVisibleNode(mAllNodes);
					notifyDataSetChanged();
				}
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(node, position);
				}
			}
		});
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) {
		HashMap<String, Node> map = new HashMap<String, Node>();
		for (Node node : datas) {
			node.setParent(null);
			node.setChildren(new ArrayList<Node>());
			map.put(node.getCode(), node);
		}
		// A node whose parent code is not in the list stands at the top level.
		List<Node> roots = new ArrayList<Node>();
		for (Node node : datas) {
			Node parent = map.get(node.getParentId());
			if (parent != null) {
				node.setParent(parent);
				parent.getChildren().add(node);
			} else {
				roots.add(node);
			}
		}
		List<Node> result = new ArrayList<Node>();
		for (Node node : roots) {
			addNode(result, node, defaultExpandLevel);
		}
		return result;
	}

	private void addNode(List<Node> result, Node node, int defaultExpandLevel) {
		node.setExpand(node.getLevel() < defaultExpandLevel);
		result.add(node);
		for (Node child : node.getChildren()) {
			addNode(result, child, defaultExpandLevel);
		}
	}

	private List<Node> filterVisibleNode(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			Node parent = node.getParent();
			while (parent != null && parent.isExpand()) {
				parent = parent.getParent();
			}
			if (parent == null) {
				result.add(node);
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are indented by their level.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

}
