/*
 * Request body with a user ID, identity details, head image and work ID, fixed by the constructor
 * and with no accessors.
 */
package com.mivator.labor.client.labor.model.mine;

public class AuthPersonParamModel {

    private String userId;
    private String name;
    private String idNumber;
    private String gender;
    private String ethnic;
    private String address;
    private String birthday;
    private String headImage;
    private String workId;

    /**
     * Nine string arguments in fixed positional order; swapping two compiles unnoticed.
     */
    public AuthPersonParamModel(String userId, String name, String idNumber, String gender, String ethnic, String address, String birthday, String headImage, String workId) {
        this.userId = userId;
        this.name = name;
        this.idNumber = idNumber;
        this.gender = gender;
        this.ethnic = ethnic;
        this.address = address;
        this.birthday = birthday;
        this.headImage = headImage;
        this.workId = workId;
    }
}
