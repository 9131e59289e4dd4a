/*
 * Holds one promoted app as Gson fills it from ads.json. The field names must match the JSON keys,
 * since Gson maps by field name.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.model;

/**
 * A promoted app: its name, image URL and store URL, read from the asset ads.json.
 */
public class AdsModel {

    String name;
    String imgurl;
    String playurl;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
