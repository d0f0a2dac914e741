/*
 * Plain data holder for one supplier row: every field is stored and returned as given, and
 * ShopCarSupplierAdapter reads its name and total for the cart popup.
 */
package com.veldalin.pordine.bean;

/**
 * One linked supplier as the supplier list gives it, with this user's client id, salesman and cart total.
 */
public class SupplierBean {
	private String supplierID;
	private String supplierName;
	private String clientID;
	private String tele;
	/**
	 * isColor has only a setter in this class, so it is stored but never read back through it.
	 */
	private String isColor;
	private String supplierDesc;
	private String imgPath;
	private String salesman;
	private String salesmanID;
	private String userID;
	/**
	 * Shown by ShopCarSupplierAdapter as "€ " followed by two decimals, e.g. 7 becomes "€ 7.00".
	 */
	private double total;
	public String getSupplierID() {
		return supplierID;
	}
	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getClientID() {
		return clientID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public String getTele() {
		return tele;
	}
	public void setTele(String tele) {
		this.tele = tele;
	}
	public void setIsColor(String isColor) {
		this.isColor = isColor;
	}
	public String getSupplierDesc() {
		return supplierDesc;
	}
	public void setSupplierDesc(String supplierDesc) {
		this.supplierDesc = supplierDesc;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getSalesman() {
		return salesman;
	}
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}
	public String getSalesmanID() {
		return salesmanID;
	}
	public void setSalesmanID(String salesmanID) {
		this.salesmanID = salesmanID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}

}
