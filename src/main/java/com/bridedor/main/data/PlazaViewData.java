/*
 * Grid row that adds one float ratio, which is zero until a builder sets it.
 */
package com.bridedor.main.data;

/**
 * 广场
 */
public class PlazaViewData extends GridLayoutData {

    public float ratio;
}
