/*
 * Three read-only strings with no setters. color is kept as text, so turning it into a colour
 * value is left to whoever reads this bean.
 */
package com.bridedor.main.data.pojo;

/**
 * The login tip shown on the home page while signed out: icon, text and text colour.
 */
public class TipsResourceVOBean {
    private String icon;
    private String content;
    private String color;

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }
}
