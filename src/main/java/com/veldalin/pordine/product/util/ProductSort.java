/*
 * Comparators that order ProductsBean objects by one field each: Chinese name, Italian name, code,
 * barcode, category code, image sort value or price. When the fields are equal, each one falls
 * back to comparing idno, so products with the same key still come out in a fixed order. Each
 * comparator is a raw Comparator and casts both arguments to ProductsBean, so the sorted
 * collection may hold only ProductsBean instances.
 */
package com.veldalin.pordine.product.util;

import com.veldalin.pordine.bean.ProductsBean;

import java.util.Comparator;

/**
 * 产品自定义排序方法
 *
 */
public class ProductSort {

	/**
	 * Orders by getNameCn using String order; equal names fall through to idno, as the inline note
	 * says.
	 */
	public static class SortByNameCn implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;
			// 名称相同时按编号比较
			return first.getNameCn().equals(second.getNameCn()) ? first.getIdno().compareTo(second.getIdno()) : first.getNameCn().compareTo(second.getNameCn());
		}
	}

	public static class SortByNameIt implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;
			// Same rule as the Chinese-name comparator, applied to getNameIt.
			return first.getNameIt().equals(second.getNameIt()) ? first.getIdno().compareTo(second.getIdno()) : first.getNameIt().compareTo(second.getNameIt());
		}
	}

	public static class SortByCode implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;
			// Compares getCode values; a tie falls back to idno.
			return first.getCode().equals(second.getCode()) ? first.getIdno().compareTo(second.getIdno()) : first.getCode().compareTo(second.getCode());
		}
	}

	public static class SortByBarcode implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;
			// Compares getBarcode values; a tie falls back to idno.
			return first.getBarcode().equals(second.getBarcode()) ? first.getIdno().compareTo(second.getIdno()) : first.getBarcode().compareTo(second.getBarcode());
		}
	}

	public static class SortByCpflSort implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;

			// The reference check runs first, so two products whose category codes are both null
			// count as a tie and go to the idno comparison before equals is ever called on a null.
			return first.getCpflCode() == second.getCpflCode() || first.getCpflCode().equals(second.getCpflCode()) ? first.getIdno().compareTo(second.getIdno()) : first.getCpflCode().compareTo(second.getCpflCode());
		}
	}

	public static class SortByImgSort implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;
			if (first.getImgSort() == second.getImgSort()) {// 相同时加入新的比较条件
				return first.getIdno().compareTo(second.getIdno());
			} else {
				// Only the sign of the difference is returned: imgSort 5 against 2 gives 1, and 2
				// against 5 gives -1.
				return first.getImgSort() - second.getImgSort() > 0 ? 1 : -1;
			}
		}
	}

	public static class SortBymPrice implements Comparator {
		public int compare(Object o1, Object o2) {
			ProductsBean first = (ProductsBean) o1;
			ProductsBean second = (ProductsBean) o2;
			// A zero difference means equal prices, so idno breaks the tie; for example, 3.5
			// against 3.5 compares ids, while 3.5 against 2.0 returns 1.
			if (first.getmPrice() - second.getmPrice() == 0) {// 相同时加入新的比较条件
				return first.getIdno().compareTo(second.getIdno());
			} else {
				return first.getmPrice() - second.getmPrice() > 0 ? 1 : -1;
			}
		}
	}
}
