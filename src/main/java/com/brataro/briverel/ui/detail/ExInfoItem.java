package com.brataro.briverel.ui.detail;

/**
 * One row of the about grid: a resource title and free text.
 */
public class ExInfoItem {
    // string resource id of the title
    public int title;
    public String info;
}
