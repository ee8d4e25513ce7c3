/*
 * Holds a list of file entries, each carrying a file code, form id, integer form status and
 * project id; nothing in this class sets the list itself.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class ProjectFilesModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean implements Serializable {

        private String fileCode;
        private String formId;
        private int formStatus;
        private String projectId;

        public String getFileCode() {
            return fileCode;
        }

        public String getFormId() {
            return formId;
        }

        public int getFormStatus() {
            return formStatus;
        }

        public String getProjectId() {
            return projectId;
        }

        /**
         * This is the only mutator on an entry, so a caller can stamp a project id onto entries
         * after they have been filled.
         */
        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }
    }
}
