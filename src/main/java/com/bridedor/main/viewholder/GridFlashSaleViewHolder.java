package com.bridedor.main.viewholder;

/**
 * 闪购的九宫格
 *
 */
public class GridFlashSaleViewHolder extends GridSlidViewHolder {

}
