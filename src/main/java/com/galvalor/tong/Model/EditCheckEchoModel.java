/*
 * Holds a response with a code and a data object for editing a check. The data object holds two
 * category lists, the check name, the checking user, three unit lists, a commit flag as an int,
 * one check-log record, and the current substances alongside a substance template. Categories,
 * units and substances reuse the nested types of AddCheckEchoModel, so changing those types
 * changes this shape too. CheckLog holds the project, subproject, unit and task identifiers for
 * that check.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class EditCheckEchoModel {

    private int code;
    /**
     * Null until set; setData replaces the whole data object rather than merging into it.
     */
    private Bean data;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        /**
         * The two category lists share one element type, and nothing here ties the entries of one
         * list to those of the other.
         */
        private List<AddCheckEchoModel.Category> cateoryAll;
        private List<AddCheckEchoModel.Category> cateorys;
        private String checkName;
        private CheckUserBean checkUser;
        private List<AddCheckEchoModel.Unit> confirmUnits;
        private String contractorUnit;
        private List<AddCheckEchoModel.Unit> dutyUnits;
        /**
         * An int, not a boolean; this class gives no meaning to particular values, and it defaults
         * to 0.
         */
        private int isCommit;
        private CheckLog miitCheckLog;
        /**
         * Read-only here, unlike confirmUnits and dutyUnits, which have setters.
         */
        private List<AddCheckEchoModel.Unit> miitProjectUnits;
        private List<AddCheckEchoModel.Substance> substances;
        /**
         * The template has a getter only, while substances has a setter, so only the substances
         * list can be replaced through this class.
         */
        private List<AddCheckEchoModel.Substance> substanceTemplate;

        public List<AddCheckEchoModel.Category> getCateoryAll() {
            return cateoryAll;
        }

        public void setCateoryAll(List<AddCheckEchoModel.Category> cateoryAll) {
            this.cateoryAll = cateoryAll;
        }

        public List<AddCheckEchoModel.Category> getCateorys() {
            return cateorys;
        }

        public void setCateorys(List<AddCheckEchoModel.Category> cateorys) {
            this.cateorys = cateorys;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public CheckUserBean getCheckUser() {
            return checkUser;
        }

        public List<AddCheckEchoModel.Unit> getConfirmUnits() {
            return confirmUnits;
        }

        public void setConfirmUnits(List<AddCheckEchoModel.Unit> confirmUnits) {
            this.confirmUnits = confirmUnits;
        }

        public String getContractorUnit() {
            return contractorUnit;
        }

        public void setContractorUnit(String contractorUnit) {
            this.contractorUnit = contractorUnit;
        }

        public List<AddCheckEchoModel.Unit> getDutyUnits() {
            return dutyUnits;
        }

        public void setDutyUnits(List<AddCheckEchoModel.Unit> dutyUnits) {
            this.dutyUnits = dutyUnits;
        }

        public int getIsCommit() {
            return isCommit;
        }

        public void setIsCommit(int isCommit) {
            this.isCommit = isCommit;
        }

        public CheckLog getMiitCheckLog() {
            return miitCheckLog;
        }

        public void setMiitCheckLog(CheckLog miitCheckLog) {
            this.miitCheckLog = miitCheckLog;
        }

        public List<AddCheckEchoModel.Unit> getMiitProjectUnits() {
            return miitProjectUnits;
        }

        public List<AddCheckEchoModel.Substance> getSubstances() {
            return substances;
        }

        public void setSubstances(List<AddCheckEchoModel.Substance> substances) {
            this.substances = substances;
        }

        public List<AddCheckEchoModel.Substance> getSubstanceTemplate() {
            return substanceTemplate;
        }

        public static class CheckUserBean {

            private String tel;
            private String trueName;

            public String getTel() {
                return tel;
            }

            public String getTrueName() {
                return trueName;
            }
        }
    }

    /**
     * Declared at the top level of the model rather than inside Bean; within this model it is
     * reached through Bean's miitCheckLog.
     */
    public static class CheckLog {

        /**
         * The identifiers mix types: checkId, groupId and taskId are strings while id,
         * subprojectId and unitId are ints, so any lookup must use the matching type.
         */
        private String checkId;
        private String groupId;
        private int id;
        private String projectName;
        private int subprojectId;
        private String subprojectName;
        private String taskId;
        private int unitId;
        private String unitName;
        /**
         * user is a plain string here, not a nested object like Bean's checkUser.
         */
        private String user;

        public String getCheckId() {
            return checkId;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getSubprojectId() {
            return subprojectId;
        }

        public String getSubprojectName() {
            return subprojectName;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUser() {
            return user;
        }
    }
}
