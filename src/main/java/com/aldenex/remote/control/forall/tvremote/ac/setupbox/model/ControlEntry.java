/*
 * Plain data holder for a name, brand, code and enabled flag; ModelListStore converts it to and
 * from JSON with Gson, which maps these fields by their names.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.model;

public class ControlEntry {

    String name;
    String brand;
    String code;
    boolean enabled;


    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
