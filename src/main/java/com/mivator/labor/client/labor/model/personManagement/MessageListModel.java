/*
 * Response wrapping a code, a message and a list of message entries, each with an id, a sender
 * name, content and an integer type, all read through getters.
 */
package com.mivator.labor.client.labor.model.personManagement;

import java.util.List;

public class MessageListModel {

    private int code;
    private String message;
    /**
     * Has no initializer, so it stays null unless assigned; check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One list entry; its type is an int, while every other field is a string.
     */
    public static class DataBean {
        private String id;
        private String sendName;
        private String content;
        private int type;

        public String getId() {
            return id;
        }

        public String getSendName() {
            return sendName;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
