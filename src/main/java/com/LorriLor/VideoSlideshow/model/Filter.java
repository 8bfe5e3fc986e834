package com.LorriLor.VideoSlideshow.model;

/**
 * One row of the filter list: the filter's name and whether it is the chosen one.
 */
public class Filter {
    /**
     * Fixed after construction; only select changes.
     */
    private String name;
    private boolean select;

    public Filter(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
