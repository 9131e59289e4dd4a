package com.aldenex.remote.control.forall.tvremote.ac.setupbox.model;

public class RemoteModel {


    String label;
    String category;
    String iconPath;
    String key;
    /**
     * The remote's index in its brand's data, set from the saved file name's last segment.
     */
    int position;


    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getKey() {
        return key;
    }

    public int getPosition() {
        return position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPosition(String i) {
        this.position = Integer.parseInt(i);
    }
}
