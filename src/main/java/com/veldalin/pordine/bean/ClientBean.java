/*
 * Groups one customer's identity, contact, location, sales and order data into a Serializable
 * value object. Each field is private and reached through its own getter and setter. No accessor
 * validates, converts or copies anything, so a setter accepts null and a getter returns whatever
 * was last stored. Every field is a String, int or double, so the whole object can be written with
 * Java serialization and no other type needs to be Serializable.
 */
package com.veldalin.pordine.bean;

import java.io.Serializable;

/**
 * 将客户基础信息封装成ClientBean类
 */
public class ClientBean implements Serializable {

	/**
	 * Kept fixed at 1 so that data written before and after fields are added still deserializes. A
	 * different value makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String isColor;// 是否色板订单
	/**
	 * Held as text, so callers must compare it with "1" or "2" as strings. Any other text matches
	 * neither category, and so does null when the field was never set.
	 */
	private String type;// 客户分类1代理2零售
	private String widno;
	private String wtype;
	private String wnameIt;
	private String wnameCn;
	private String wregion;
	private String wcity;
	private String wzip;
	private String waddress;
	private String wtele;
	private String wpiva;
	private String wcodiceFiscale;
	private String wemail;
	private String wweb;
	private String wbackName;
	private String wbackCode;
	private String wisQuiry;//是否是询价大客户
	private String wname;
	private String wfax;
	private String wnote;
	/**
	 * Coordinates are stored as text and must be parsed, for example with Double.parseDouble,
	 * before any calculation. That call throws NullPointerException on an unset value.
	 */
	private String longitude;//经度
	private String latitude;//纬度
	private String wcardNumber;// 经销商等级卡号
	/**
	 * Primitive, so an unset value reads as 0 rather than null and cannot be told apart from zero
	 * points.
	 */
	private int wintegral;// 积分
	private String wsalesman;// 业务员ID
	/**
	 * Dates and times in this class are plain strings; no format is enforced or parsed here.
	 */
	private String wintDate;// 积分有效期
	/**
	 * The three amounts are doubles that default to 0.0. Nothing here derives one from another, so
	 * orderTotal, sendTotal and wamountOwed are only as current as their last setter call.
	 */
	private double orderTotal;//订单金额
	private double sendTotal;//配货单金额
	private double wamountOwed;// 欠款额
	private String wUser;//登录用户
	private String wAssociates;//协作人
	private String isActivity;//是否报名活动
	private String wAssociateDate;//协作人、活动时间
	private String orderNum;//订单号
	private String saleTime;//报价时间
	private String orderTime;//订单时间
	private String wLookDate;// 产品查看时间
	private String wOrderDate;// 产品订货时间

	/**
	 * Accessors are pure pass-throughs: setWidno(null) clears the id, and getWidno then returns
	 * null.
	 */
	public String getWidno() {
		return widno;
	}

	public void setWidno(String widno) {
		this.widno = widno;
	}

	public String getWtype() {
		return wtype;
	}

	public void setWtype(String wtype) {
		this.wtype = wtype;
	}

	public String getWnameIt() {
		return wnameIt;
	}

	public void setWnameIt(String wnameIt) {
		this.wnameIt = wnameIt;
	}

	public String getWnameCn() {
		return wnameCn;
	}

	public void setWnameCn(String wnameCn) {
		this.wnameCn = wnameCn;
	}

	public String getWregion() {
		return wregion;
	}

	public void setWregion(String wregion) {
		this.wregion = wregion;
	}

	public String getWcity() {
		return wcity;
	}

	public void setWcity(String wcity) {
		this.wcity = wcity;
	}

	public String getWzip() {
		return wzip;
	}

	public void setWzip(String wzip) {
		this.wzip = wzip;
	}

	public String getWaddress() {
		return waddress;
	}

	public void setWaddress(String waddress) {
		this.waddress = waddress;
	}

	public String getWtele() {
		return wtele;
	}

	public void setWtele(String wtele) {
		this.wtele = wtele;
	}

	public String getWpiva() {
		return wpiva;
	}

	public void setWpiva(String wpiva) {
		this.wpiva = wpiva;
	}

	public String getWcodiceFiscale() {
		return wcodiceFiscale;
	}

	public void setWcodiceFiscale(String wcodiceFiscale) {
		this.wcodiceFiscale = wcodiceFiscale;
	}

	public String getWemail() {
		return wemail;
	}

	public void setWemail(String wemail) {
		this.wemail = wemail;
	}

	public String getWweb() {
		return wweb;
	}

	public void setWweb(String wweb) {
		this.wweb = wweb;
	}

	public String getWbackName() {
		return wbackName;
	}

	public void setWbackName(String wbackName) {
		this.wbackName = wbackName;
	}

	public String getWbackCode() {
		return wbackCode;
	}

	public void setWbackCode(String wbackCode) {
		this.wbackCode = wbackCode;
	}

	public String getWname() {
		return wname;
	}

	public void setWname(String wname) {
		this.wname = wname;
	}

	public String getWfax() {
		return wfax;
	}

	public void setWfax(String wfax) {
		this.wfax = wfax;
	}

	public String getWnote() {
		return wnote;
	}

	public void setWnote(String wnote) {
		this.wnote = wnote;
	}

	public String getWcardNumber() {
		return wcardNumber;
	}

	public void setWcardNumber(String wcardNumber) {
		this.wcardNumber = wcardNumber;
	}

	public int getWintegral() {
		return wintegral;
	}

	public void setWintegral(int wintegral) {
		this.wintegral = wintegral;
	}

	public String getWsalesman() {
		return wsalesman;
	}

	public void setWsalesman(String wsalesman) {
		this.wsalesman = wsalesman;
	}

	public String getWintDate() {
		return wintDate;
	}

	public void setWintDate(String wintDate) {
		this.wintDate = wintDate;
	}

	public double getWamountOwed() {
		return wamountOwed;
	}

	public void setWamountOwed(double wamountOwed) {
		this.wamountOwed = wamountOwed;
	}

	public String getWisQuiry() {
		return wisQuiry;
	}

	public void setWisQuiry(String wisQuiry) {
		this.wisQuiry = wisQuiry;
	}

	/**
	 * Static; returns the constant 1 whatever state an instance holds.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Accessor names keep the field's lowercase w after get (getwLookDate, not getWLookDate), and
	 * callers must use that exact spelling. The same holds for getwOrderDate, getwUser,
	 * getwAssociates and getwAssociateDate.
	 */
	public String getwLookDate() {
		return wLookDate;
	}

	public void setwLookDate(String wLookDate) {
		this.wLookDate = wLookDate;
	}

	public String getwOrderDate() {
		return wOrderDate;
	}

	public void setwOrderDate(String wOrderDate) {
		this.wOrderDate = wOrderDate;
	}

	public double getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(double orderTotal) {
		this.orderTotal = orderTotal;
	}

	public double getSendTotal() {
		return sendTotal;
	}

	public void setSendTotal(double sendTotal) {
		this.sendTotal = sendTotal;
	}

	public String getwUser() {
		return wUser;
	}

	public void setwUser(String wUser) {
		this.wUser = wUser;
	}

	public String getwAssociates() {
		return wAssociates;
	}

	public void setwAssociates(String wAssociates) {
		this.wAssociates = wAssociates;
	}

	public String getwAssociateDate() {
		return wAssociateDate;
	}

	public void setwAssociateDate(String wAssociateDate) {
		this.wAssociateDate = wAssociateDate;
	}

	/**
	 * Returns the colour-order flag as raw text; the class defines no accepted values for it.
	 */
	public String getIsColor() {
		return isColor;
	}

	public void setIsColor(String isColor) {
		this.isColor = isColor;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSaleTime() {
		return saleTime;
	}

	public void setSaleTime(String saleTime) {
		this.saleTime = saleTime;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Returns the raw category text described at the field, or null until setType is called.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
