/*
 * Read-only look of one theme: a background image, title, shadow and text colours, a button text
 * and button colours, and an arrow image. Colours stay as strings, and buttonColor holds several
 * of them in list order without this class fixing how many.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * One entry of a feed page's themeMap: the look of the venue and operation cards of that theme.
 */
public class InfoFlowThemeData {
    private String backgroundUrl;
    private String titleColor;
    private String shadowColor;
    private String buttonText;
    private String textColor;
    private List<String> buttonColor;
    private String arrowImg;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTextColor() {
        return textColor;
    }

    public List<String> getButtonColor() {
        return buttonColor;
    }

    public String getArrowImg() {
        return arrowImg;
    }
}
