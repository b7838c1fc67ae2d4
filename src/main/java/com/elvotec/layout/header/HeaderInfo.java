/*
 * Immutable value holder for one header tab: its title text, its color as an int, and a resource
 * id.
 */
package com.elvotec.layout.header;

public class HeaderInfo {
    private String title;
    private int color;
    private int resId;

    public HeaderInfo(String title, int color, int resId){
        this.title = title;
        this.resId = resId;
        this.color = color;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
