/*
 * Holds a code, a message and a data section with a form id, an auxiliary user and a list of
 * schedule entries, each an id with text content. Every field has both a getter and a setter, so
 * an instance can be built up field by field as well as read.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class ProjectsetModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int formId;
        /**
         * Reuses the auxiliary user type nested in EditSonModel instead of declaring its own, so a
         * change to that class changes the shape of this field too.
         */
        private EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUser;
        private List<FormSchedulesBean> formSchedules;

        public int getFormId() {
            return formId;
        }

        public void setFormId(int formId) {
            this.formId = formId;
        }

        public EditSonModel.DataBean.AuxiliaryUserBean getAuxiliaryUser() {
            return auxiliaryUser;
        }

        public void setAuxiliaryUser(EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUser) {
            this.auxiliaryUser = auxiliaryUser;
        }

        public List<FormSchedulesBean> getFormSchedules() {
            return formSchedules;
        }

        /**
         * Stores the given list reference as is; a later change to that list shows up through
         * getFormSchedules.
         */
        public void setFormSchedules(List<FormSchedulesBean> formSchedules) {
            this.formSchedules = formSchedules;
        }

        public static class FormSchedulesBean {

            private int id;
            private String content;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
