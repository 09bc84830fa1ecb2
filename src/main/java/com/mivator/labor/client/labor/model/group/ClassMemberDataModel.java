/*
 * Read-only member record; isAuth and joinStatus are plain ints that default to 0 and are not
 * interpreted by this class.
 */
package com.mivator.labor.client.labor.model.group;

public class ClassMemberDataModel {

    private String name;
    private String idCard;
    private String image;
    private int isAuth;
    private int joinStatus;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImage() {
        return image;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getJoinStatus() {
        return joinStatus;
    }
}
