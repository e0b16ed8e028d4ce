/*
 * Row that adds one plain text string to ViewData.
 */
package com.bridedor.main.data;

/**
 * 新人通道
 */
public class NewUserData extends ViewData {
    public String text;
}
