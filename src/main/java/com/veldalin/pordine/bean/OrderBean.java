/*
 * Plain data holder for one document row: each field has a getter and setter that store and return
 * the value as given. Nothing is computed here, so total is not derived from preTotal plus tax.
 */
package com.veldalin.pordine.bean;

/**
 * One order or shipment document of the order lists; total, preTotal and tax are the taxed, net and tax amounts.
 */
public class OrderBean {
	private String xsdhdid;
	/**
	 * Amounts are doubles and are not rounded on the way in.
	 */
	private double total;
	private String dinitDate;
	/**
	 * Dates are kept as the strings received, with no parsing.
	 */
	private String operaDate;
	private String mark;
	private String docType;
	private String tokenID;
	private double preTotal;
	private double tax;
	private String clientName;
	private String clientID;
	private String remark;
	private String stuts;
	public String getXsdhdid() {
		return xsdhdid;
	}
	public void setXsdhdid(String xsdhdid) {
		this.xsdhdid = xsdhdid;
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	/**
	 * dinitDate can be set but has no getter in this class.
	 */
	public void setDinitDate(String dinitDate) {
		this.dinitDate = dinitDate;
	}
	public String getOperaDate() {
		return operaDate;
	}
	public void setOperaDate(String operaDate) {
		this.operaDate = operaDate;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getDocType() {
		return docType;
	}
	public void setDocType(String docType) {
		this.docType = docType;
	}
	public String getTokenID() {
		return tokenID;
	}
	public void setTokenID(String tokenID) {
		this.tokenID = tokenID;
	}
	public double getPreTotal() {
		return preTotal;
	}
	public void setPreTotal(double preTotal) {
		this.preTotal = preTotal;
	}
	public double getTax() {
		return tax;
	}
	public void setTax(double tax) {
		this.tax = tax;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getClientID() {
		return clientID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStuts() {
		return stuts;
	}
	public void setStuts(String stuts) {
		this.stuts = stuts;
	}

}
