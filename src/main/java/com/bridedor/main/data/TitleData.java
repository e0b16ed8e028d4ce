package com.bridedor.main.data;

/**
 * A title row; the view type picks the title layout. forwardUrl is where the title opens.
 */
public class TitleData extends ViewData {
    public String forwardUrl;
}
