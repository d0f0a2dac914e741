/*
 * Carries one product's catalogue, pricing, stock, ordering and display data as private fields
 * behind pass-through getters and setters, and the object can be written whole with Java
 * serialization. It extends the support-library Fragment, yet its own code overrides no lifecycle
 * method and only stores and returns values. Amounts such as total, preTotal and tax are only
 * stored. Nothing in the class recomputes them from the prices, the quantity or the four
 * discounts, so code that changes one of these must update the others itself.
 */
package com.veldalin.pordine.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 
 * 将产品基础信息封装成ProductsBean类，使用Serializable接口实现产品实例的序列化
 * 
 * 成员：（1）产品名称：name（2）产品图片：path（3）产品简介：note（4）采购单价：pPrice（5）建议零售价：sPrice
 * （6）最低售价：mPrice（7）产品代码：code
 * 
 */
public class ProductsBean extends Fragment implements Serializable {

	/**
	 * Fixed at 1, so adding fields keeps older serialized products readable. A different value
	 * would make them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String name;// 产品名称
	private String path;// 产品缩略图
	private String imgPath;// 产品大图
	private String note;// 产品简要介绍
	private int quantity;//购买数量
	/**
	 * Defaults to 0.0, so an unset minimum price reads as zero rather than as missing.
	 */
	private double mPrice;// 最低售价
	private double total;// 商品金额合计
	private String cNote;// 产品已勾选的颜色
	/**
	 * Each discount defaults to 0.0 and stands on its own; which order or combination they are
	 * applied in is left to callers.
	 */
	private double sDiscount;// 经销商折扣
	private double sDiscount2;// 经销商折扣2
	private double sDiscount3;// 经销商折扣3
	private double sDiscount4;// 经销商折扣4
	private double preTotal;// 商品预计金额合计
	private double tax;// 税费
	private String newpro; //产品是否是新品
	private String recommend; //产品是否是推荐品
	private String isIndex; //查询积分或指数-是否是展会首页
	private String isShow; //查询积分或指数-是否是上架
	private String ddtIsNonTax;//是否可开不含税单
	/**
	 * Held as a double while quantity is an int. In a comparison the quantity is widened, so 3
	 * against a minimum of 2.5 compares as 3.0 against 2.5.
	 */
	private double minOrder;//最小订货量
	private String colorInfo;//商品颜色信息
	/**
	 * Stored as free text, so a lowercase or padded value will not equal IVA or FOB in an exact
	 * comparison, and an unset value is null.
	 */
	private String priceType;//价格类型  IVA:含税；FOB:不含税
	private int colorNum;//商品可选颜色数量
	/**
	 * An int flag rather than a boolean, defaulting to 0 until set.
	 */
	private int hasColor;//商品是否已勾选颜色
	private int boxQuantity;//商品箱销量
	private int packQuantity;//商品包销量
	private int imgSort;//商品图片排序值

	private String idno;// 标识
	private String cpflCode;// 商品类别码
	private String suppliersCode;//供应商代码
	private String barcode;//商品条码
	private String nameIt;// 商品意大利语名称
	private String nameCn;// 商品中文名称
	private String intDate;// 表记录最后更新日期与时间
	private String text1;
	private String text2;
	private int int1;
	private int int2;
	private double Numeric1;// 是否是重量计价标识：是：重量；否：个数
	private double Numeric2;// 是否是重量计价标识：是：重量；否：个数
	private int kc;// 是否展示产品001本地同步：0:不展示；1:展示
	/**
	 * Unlike the int kc, this flag is text: compare it with "1" as a string, because
	 * isShowStock.equals(1) compiles but is always false.
	 */
	private String isShowStock;// 产品是否显示库存0:没有显示，1:显示
	private String code;// 商品code
	private double pPrice;// 采购单价
	private double sPrice;// 商品零售价
	/**
	 * A double, unlike the text tag priceType; the class never applies it to any price.
	 */
	private double iva;// iva
	private String info;//商品描述文字信息
	private String imgPathBig;//产品轮播图片
	private int orderNumber;//产品大图点击次数,用来判断产品排序使用
	private String shiplocation;	//发货地点
	
	//重量计价属性
	private double ProductHeight;//产品高
	private double ProductLength;//产品长
	private double ProductWidth;//产品宽
	private double ProductWeight;//产品重量
	
	/**
	 * Static; always returns 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getCpflCode() {
		return cpflCode;
	}

	public void setCpflCode(String cpflCode) {
		this.cpflCode = cpflCode;
	}
	

	public String getSuppliersCode() {
		return suppliersCode;
	}

	public void setSuppliersCode(String suppliersCode) {
		this.suppliersCode = suppliersCode;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getNameIt() {
		return nameIt;
	}

	public void setNameIt(String nameIt) {
		this.nameIt = nameIt;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The accessors for pPrice, sPrice, mPrice, the sDiscount fields, sCommission and cNote keep
	 * the lowercase letter after get (getpPrice). Callers, and any mapping done by name, must use
	 * that spelling.
	 */
	public double getpPrice() {
		return pPrice;
	}

	public void setpPrice(double pPrice) {
		this.pPrice = pPrice;
	}

	public double getsPrice() {
		return sPrice;
	}

	public void setsPrice(double sPrice) {
		this.sPrice = sPrice;
	}

	public double getmPrice() {
		return mPrice;
	}

	public void setmPrice(double mPrice) {
		this.mPrice = mPrice;
	}

	public int getBoxQuantity() {
		return boxQuantity;
	}

	public void setBoxQuantity(int boxQuantity) {
		this.boxQuantity = boxQuantity;
	}

	public int getPackQuantity() {
		return packQuantity;
	}

	public void setPackQuantity(int packQuantity) {
		this.packQuantity = packQuantity;
	}

	public double getsDiscount() {
		return sDiscount;
	}

	public void setsDiscount(double sDiscount) {
		this.sDiscount = sDiscount;
	}

	public double getsDiscount2() {
		return sDiscount2;
	}

	public void setsDiscount2(double sDiscount2) {
		this.sDiscount2 = sDiscount2;
	}

	public double getsDiscount3() {
		return sDiscount3;
	}

	public void setsDiscount3(double sDiscount3) {
		this.sDiscount3 = sDiscount3;
	}

	public double getsDiscount4() {
		return sDiscount4;
	}

	public void setsDiscount4(double sDiscount4) {
		this.sDiscount4 = sDiscount4;
	}

	public double getIva() {
		return iva;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}

	public double getsCommission() {
		return sCommission;
	}

	public void setsCommission(double sCommission) {
		this.sCommission = sCommission;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Declared among the methods, but its position in the class body does not matter in Java; it
	 * starts at 0.0 like the other doubles.
	 */
	private double sCommission;// 经销商提成
	

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getNewpro() {
		return newpro;
	}

	public void setNewpro(String newpro) {
		this.newpro = newpro;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getIsIndex() {
		return isIndex;
	}

	public void setIsIndex(String isIndex) {
		this.isIndex = isIndex;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	/**
	 * Like sCommission it is declared mid-class; it is a String that stays null until
	 * setWebdescription is called.
	 */
	private String webdescription;

	public String getWebdescription() {
		return webdescription;
	}

	public void setWebdescription(String webdescription) {
		this.webdescription = webdescription;
	}

	public String getIntDate() {
		return intDate;
	}

	public void setIntDate(String intDate) {
		this.intDate = intDate;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public int getInt1() {
		return int1;
	}

	public void setInt1(int int1) {
		this.int1 = int1;
	}

	public int getInt2() {
		return int2;
	}

	public void setInt2(int int2) {
		this.int2 = int2;
	}

	public double getNumeric1() {
		return Numeric1;
	}

	/**
	 * The parameter has the same spelling as the capitalized field, so this. is required to reach
	 * the field; setNumeric2 works the same way.
	 */
	public void setNumeric1(double Numeric1) {
		this.Numeric1 = Numeric1;
	}

	public double getNumeric2() {
		return Numeric2;
	}

	public void setNumeric2(double Numeric2) {
		this.Numeric2 = Numeric2;
	}

	public int getKc() {
		return kc;
	}

	public void setKc(int kc) {
		this.kc = kc;
	}

	public String getIsShowStock() {
		return isShowStock;
	}

	public void setIsShowStock(String isShowStock) {
		this.isShowStock = isShowStock;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * Stores the value as given with no range check, so zero or negative counts are accepted.
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getcNote() {
		return cNote;
	}

	public void setcNote(String cNote) {
		this.cNote = cNote;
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

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImgPathBig() {
		return imgPathBig;
	}

	public void setImgPathBig(String imgPathBig) {
		this.imgPathBig = imgPathBig;
	}

	public String getColorInfo() {
		return colorInfo;
	}

	public void setColorInfo(String colorInfo) {
		this.colorInfo = colorInfo;
	}

	public String getDdtIsNonTax() {
		return ddtIsNonTax;
	}

	public void setDdtIsNonTax(String ddtIsNonTax) {
		this.ddtIsNonTax = ddtIsNonTax;
	}

	public int getColorNum() {
		return colorNum;
	}

	/**
	 * Independent of colorInfo and cNote: setting the count does not check it against the colours
	 * listed there.
	 */
	public void setColorNum(int colorNum) {
		this.colorNum = colorNum;
	}

	public int getHasColor() {
		return hasColor;
	}

	public void setHasColor(int hasColor) {
		this.hasColor = hasColor;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	/**
	 * Replaces the value outright; counting a click means calling getOrderNumber, adding one and
	 * passing the result here.
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public double getMinOrder() {
		return minOrder;
	}

	public void setMinOrder(double minOrder) {
		this.minOrder = minOrder;
	}

	public double getProductHeight() {
		return ProductHeight;
	}

	/**
	 * No this. is needed here because the parameter productHeight differs in case from the field
	 * ProductHeight, and Java names are case-sensitive. The same holds for the three setters
	 * below.
	 */
	public void setProductHeight(double productHeight) {
		ProductHeight = productHeight;
	}

	public double getProductLength() {
		return ProductLength;
	}

	public void setProductLength(double productLength) {
		ProductLength = productLength;
	}

	public double getProductWidth() {
		return ProductWidth;
	}

	public void setProductWidth(double productWidth) {
		ProductWidth = productWidth;
	}

	public double getProductWeight() {
		return ProductWeight;
	}

	public void setProductWeight(double productWeight) {
		ProductWeight = productWeight;
	}

	public String getShiplocation() {
		return shiplocation;
	}

	public void setShiplocation(String shiplocation) {
		this.shiplocation = shiplocation;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public int getImgSort() {
		return imgSort;
	}

	/**
	 * Stores the sort value as given; ties or gaps between products are not resolved here.
	 */
	public void setImgSort(int imgSort) {
		this.imgSort = imgSort;
	}
	
}
