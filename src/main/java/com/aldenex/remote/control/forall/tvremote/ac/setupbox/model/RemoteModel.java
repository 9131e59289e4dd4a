/*
 * Plain data holder for a remote, with text fields for id, name, file and image name plus an
 * integer index.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.model;

public class RemoteModel {


    String id;
    String name;
    String file;
    String imageName;
    /**
     * The remote's index in its brand's data, set from the saved file name's last segment.
     */
    int index;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getImageName() {
        return imageName;
    }

    public int getIndex() {
        return index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * The index arrives as text and is parsed: "7" stores 7, while null or non-numeric text throws
     * NumberFormatException and leaves the old value.
     */
    public void setIndex(String index) {
        this.index = Integer.parseInt(index);
    }
}
