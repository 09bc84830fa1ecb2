/*
 * Describes one folder with its path, first image path and image count, each with a getter and
 * setter; getName derives a display name from the path.
 */
package com.mivator.labor.client.labor.model.mine;

public class FolderModel {

    private String dir;
    private String firstImgPath;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** 文件夹名（路径最后一段），供列表显示 */
    public String getName() {
        // Keeps what follows the last '/', e.g. "/sdcard/DCIM/Camera" gives "Camera"; with no '/'
        // lastIndexOf is -1, so the whole string is returned.
        return dir.substring(dir.lastIndexOf('/') + 1);
    }
}
