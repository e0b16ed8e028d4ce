/*
 * Extends GridLayoutData with three public mutable string fields: title, subtitle and link.
 */
package com.bridedor.main.data;

public class TitleDPData extends GridLayoutData {
    public String title;
    public String subtitle;
    public String link;
}
