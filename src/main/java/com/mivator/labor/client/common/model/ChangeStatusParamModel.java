/*
 * Request parameters for a join-status change: the workers involved, each given by id-card type
 * and number, plus the project code, target join status, comment, a separate id card and the team
 * id. Values are set only through the constructors and have no getters.
 */
package com.mivator.labor.client.common.model;

import java.util.ArrayList;

public class ChangeStatusParamModel {

    private ArrayList<Worker> workers;
    private String projectCode;
    private int joinStatus;
    private String comment;
    private String idCardType;
    private String idCardNumber;
    private String teamId;

    public ChangeStatusParamModel(ArrayList<Worker> workers, String projectCode, int joinStatus, String comment,
                                  String idCardType, String idCardNumber, String teamId) {
        this.workers = workers;
        this.projectCode = projectCode;
        this.joinStatus = joinStatus;
        this.comment = comment;
        this.idCardType = idCardType;
        this.idCardNumber = idCardNumber;
        this.teamId = teamId;
    }

    public static class Worker {

        private String idCardType;
        private String idCardNumber;

        public Worker(String idCardType, String idCardNumber) {
            this.idCardType = idCardType;
            this.idCardNumber = idCardNumber;
        }
    }
}
