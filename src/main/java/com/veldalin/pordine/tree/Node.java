package com.veldalin.pordine.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One category in the tree. Parent and children are linked by code: a node's parentId is its
 * parent's code, null or "" at the top level.
 */
public class Node implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String parentId;
	private String name;
	private int position;
	private boolean isExpand = false;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(String code, String parentId, String name) {
		this.code = code;
		this.parentId = parentId;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setChildren(List<? extends Node> children) {
		this.children = new ArrayList<Node>(children);
	}

	public int getChildCount() {
		return children.size();
	}

	/**
	 * 0 at the top level, one more for each parent above.
	 */
	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

}
