/*
 * Holds a response of code, message and a list of task rows. Each row has an id, a task name,
 * start and end strings and a person's name, all exposed through getters only.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class CheckListModel {

    private int code;
    private List<DataBean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Serializable, so a whole row can pass through Java serialization; every field here is a
     * String or an int.
     */
    public static class DataBean implements Serializable {

        private String checkEnd;
        private String checkStart;
        private int id;
        private String taskName;
        private String trueName;

        public String getCheckEnd() {
            return checkEnd;
        }

        public String getCheckStart() {
            return checkStart;
        }

        public int getId() {
            return id;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }
    }
}
