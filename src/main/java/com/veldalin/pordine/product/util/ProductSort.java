package com.veldalin.pordine.product.util;

import com.veldalin.pordine.bean.ProductsBean;

import java.util.Comparator;

/**
 * 产品自定义排序方法
 *
 */
public class ProductSort {

	/**
	 * Orders by Chinese name, and equal names fall back to idno order. A null name or idno throws
	 * NullPointerException.
	 */
	public static class SortByNameCn implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;
			// 名称相同时按编号比较
			return p0.getNameCn().equals(p1.getNameCn()) ? p0.getIdno().compareTo(p1.getIdno()) : p0.getNameCn().compareTo(p1.getNameCn());
		}
	}

	public static class SortByNameIt implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;
			return p0.getNameIt().equals(p1.getNameIt()) ? p0.getIdno().compareTo(p1.getIdno()) : p0.getNameIt().compareTo(p1.getNameIt());
		}
	}

	public static class SortByCode implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;
			return p0.getCode().equals(p1.getCode()) ? p0.getIdno().compareTo(p1.getIdno()) : p0.getCode().compareTo(p1.getCode());
		}
	}

	public static class SortByBarcode implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;
			return p0.getBarcode().equals(p1.getBarcode()) ? p0.getIdno().compareTo(p1.getIdno()) : p0.getBarcode().compareTo(p1.getBarcode());
		}
	}

	public static class SortByCpflSort implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;

			// The reference check first lets two null codes tie and go on to idno. A single null
			// code still throws.
			return p0.getCpflCode() == p1.getCpflCode() || p0.getCpflCode().equals(p1.getCpflCode()) ? p0.getIdno().compareTo(p1.getIdno()) : p0.getCpflCode().compareTo(p1.getCpflCode());
		}
	}

	public static class SortByImgSort implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;
			if (p0.getImgSort() == p1.getImgSort()) {// 相同时加入新的比较条件
				return p0.getIdno().compareTo(p1.getIdno());
			} else {
				// Only the sign of the difference is returned, as 1 or -1. Equal values were
				// already handled above.
				return p0.getImgSort() - p1.getImgSort() > 0 ? 1 : -1;
			}
		}
	}

	public static class SortBymPrice implements Comparator {
		public int compare(Object arg0, Object arg1) {
			ProductsBean p0 = (ProductsBean) arg0;
			ProductsBean p1 = (ProductsBean) arg1;
			// Only an exact difference of zero counts as a tie. Any other gap orders by price, not
			// by idno.
			if (p0.getmPrice() - p1.getmPrice() == 0) {// 相同时加入新的比较条件
				return p0.getIdno().compareTo(p1.getIdno());
			} else {
				return p0.getmPrice() - p1.getmPrice() > 0 ? 1 : -1;
			}
		}
	}
}
