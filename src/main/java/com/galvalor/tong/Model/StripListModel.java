/*
 * Holds a code and a list of Serializable entries, each tying text content to a standard and to a
 * type by id and name, with a creater id and a creation time. The wrapper offers getters only, but
 * entries have setters for every field except createTime.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class StripListModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String content;
        private int creater;
        private String createTime;
        private int id;
        /**
         * standardId and typeId are ints, unlike the String standardId in StandardModel, so moving
         * a value between the two classes needs a conversion.
         */
        private int standardId;
        private String standardName;
        private int typeId;
        private String typeName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        /**
         * createTime has no setter, so an entry built by callers keeps it null unless something
         * else fills the private field.
         */
        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStandardId() {
            return standardId;
        }

        public void setStandardId(int standardId) {
            this.standardId = standardId;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
