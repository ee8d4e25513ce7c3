/*
 * Holds a list of groups, each a Serializable DataBean with a group name and string id; the outer
 * class has only a getter, so data can be set from outside only through reflection and otherwise
 * stays null.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class GroupModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String groupName;
        private String id;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
