/*
 * Carries a new person's identity details together with the project, team, team leader ID and
 * phone and work kind they join under. All fields are private and fixed by the constructor, with
 * no accessors, so anything that reads the object must do so by reflection and sees the field
 * names as they are.
 */
package com.mivator.labor.client.labor.model.group;

public class AddNewPersonParamModel {

    private String name;
    private String idNumber;
    private String gender;
    private String ethnic;
    private String address;
    private String birthday;
    private String headImage;
    private String projectCode;
    private String teamId;
    private String leaderIdCardType;
    private String leaderIdCardNumber;
    private String cellPhone;
    private String workKind;

    /**
     * Arguments are taken purely by position and are all strings, so swapping two of them, such as
     * idNumber and leaderIdCardNumber, still compiles.
     */
    public AddNewPersonParamModel(String name, String idNumber, String gender, String ethnic, String address,
                                  String birthday, String headImage, String projectCode, String teamId,
                                  String leaderIdCardType, String leaderIdCardNumber, String cellPhone, String workKind) {
        this.name = name;
        this.idNumber = idNumber;
        this.gender = gender;
        this.ethnic = ethnic;
        this.address = address;
        this.birthday = birthday;
        this.headImage = headImage;
        this.projectCode = projectCode;
        this.teamId = teamId;
        this.leaderIdCardType = leaderIdCardType;
        this.leaderIdCardNumber = leaderIdCardNumber;
        this.cellPhone = cellPhone;
        this.workKind = workKind;
    }
}
