/*
 * Holds one colour option of a product: string ids, a code and a name plus an int count, behind
 * pass-through getters and setters. The count defaults to 0 until set, and unlike ProductsBean the
 * class is not Serializable.
 */
package com.veldalin.pordine.bean;

public class ProductColorBean {
	private String cpid;//产品自增Id
	private String colorCode;// 颜色编号
	private String colorname;// 颜色名称
	private int colornum;// 颜色对应的产品数量
	private String code;// 产品code
	
	public String getCpid() {
		return cpid;
	}
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}
	public String getColorCode() {
		return colorCode;
	}
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	public String getColorname() {
		return colorname;
	}
	public void setColorname(String colorname) {
		this.colorname = colorname;
	}
	public int getColornum() {
		return colornum;
	}
	public void setColornum(int colornum) {
		this.colornum = colornum;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

}
