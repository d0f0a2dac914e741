package com.veldalin.pordine.bean;

import com.veldalin.pordine.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product category (cpfl) as the category list gives it. It is the tree's node itself, and
 * travels in Intent extras, so it is Serializable.
 */
public class CpflBean extends Node implements Serializable {

	private static final long serialVersionUID = 1L;
	private int _id;
	private String isShow;
	private String count;// 分类商品数量
	private String imgPath;

	public CpflBean(int _id, String parentId, String name, String code, String isShow, String count, String imgPath, ArrayList<CpflBean> children) {
		super(code, parentId, name);
		this._id = _id;
		this.isShow = isShow;
		this.count = count;
		this.imgPath = imgPath;
		setChildren(children);
	}

	public int get_id() {
		return _id;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getCount() {
		return count;
	}

	public String getImgPath() {
		return imgPath;
	}

}
