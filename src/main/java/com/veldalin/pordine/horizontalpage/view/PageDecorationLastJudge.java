/*
 * Answers position queries: whether an item ends a page, a row, or a column.
 */
package com.veldalin.pordine.horizontalpage.view;

// 辅助判断位置，也是显现在哪个子Page的关系
public interface PageDecorationLastJudge {

    boolean isPageLast(int position);

    boolean isLastRow(int pageItemPosition);

    boolean isLastColumn(int pageItemPosition);
}
