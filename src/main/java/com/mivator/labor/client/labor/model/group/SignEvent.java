/*
 * Immutable holder for one int message, set once in the constructor and read through getMsg().
 */
package com.mivator.labor.client.labor.model.group;

public class SignEvent {
    private int mMsg;

    public SignEvent(int msg) {
        this.mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
