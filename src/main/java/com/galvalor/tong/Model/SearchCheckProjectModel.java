/*
 * Wraps a list of Serializable check entries, each with a check name, a String id and two int
 * fields, type and typeId. The wrapper has only a getter, while each entry can be both read and
 * changed.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class SearchCheckProjectModel {

    private List<Project> data;

    public List<Project> getData() {
        return data;
    }

    public static class Project implements Serializable {

        private String checkName;
        private String id;
        /**
         * type and typeId are separate ints that this class gives no meaning, and both read as 0
         * when unfilled.
         */
        private int type;
        private int typeId;

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }
}
