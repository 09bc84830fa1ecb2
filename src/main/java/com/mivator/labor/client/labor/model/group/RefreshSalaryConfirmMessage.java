/*
 * Carries no data; receiving an instance of this type is itself the refresh signal.
 */
package com.mivator.labor.client.labor.model.group;

/**
 * 刷新月度界面信息
 */
public class RefreshSalaryConfirmMessage {
    public RefreshSalaryConfirmMessage(){

    }
}
