/*
 * Holds a code, a message and one Bean assembled mostly from nested types declared in
 * AddCheckEchoModel, EditCheckEchoModel and MonRecordModel. A change to any of those classes
 * changes what this Bean can hold. Each accessor only stores or returns a reference, and lists are
 * shared with the caller, not copied.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class HistoryEditCheckEchoModel {

    private int code;
    private Bean data;
    private String message;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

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

    /**
     * Fields are declared in several places between the methods. Their order has no effect on
     * behaviour, and all list fields start as null.
     */
    public static class Bean {
        /**
         * Plain int with no range check, and it reads 0 when never set.
         */
        private int isCommit;

        private EditCheckEchoModel.CheckLog miitCheckLog;
        private List<AddCheckEchoModel.Substance2> substances;
        private List<AddCheckEchoModel.Substance2> substanceTemplate;

        public EditCheckEchoModel.CheckLog getMiitCheckLog() {
            return miitCheckLog;
        }

        public void setMiitCheckLog(EditCheckEchoModel.CheckLog miitCheckLog) {
            this.miitCheckLog = miitCheckLog;
        }

        public int getIsCommit() {
            return isCommit;
        }

        public void setIsCommit(int isCommit) {
            this.isCommit = isCommit;
        }

        /**
         * The accessor name differs from the field it reads: getSubstance2s and setSubstance2s act
         * on the field substances. Property-based access sees substance2s, while field-based
         * access sees substances.
         */
        public List<AddCheckEchoModel.Substance2> getSubstance2s() {
            return substances;
        }

        public void setSubstance2s(List<AddCheckEchoModel.Substance2> substances) {
            this.substances = substances;
        }

        /**
         * Likewise, getSubstance2Template and setSubstance2Template read and write the field
         * substanceTemplate.
         */
        public List<AddCheckEchoModel.Substance2> getSubstance2Template() {
            return substanceTemplate;
        }

        public void setSubstance2Template(List<AddCheckEchoModel.Substance2> substanceTemplate) {
            this.substanceTemplate = substanceTemplate;
        }



        private String checkName;
        /**
         * Both this list and cateoryAll hold AddCheckEchoModel.Category items. Nothing here
         * requires one to be a subset of the other.
         */
        private List<AddCheckEchoModel.Category> cateorys;
        private List<AddCheckEchoModel.Category> cateoryAll;



        private List<AddCheckEchoModel.Unit> miitProjectUnits;  //项目单位
        private String contractorUnit; //  承包单位
        private List<AddCheckEchoModel.Unit> dutyUnits;   //责任单位

        /**
         * Reuses a file type nested two levels deep in MonRecordModel, so this list's element
         * shape follows that class.
         */
        private List<MonRecordModel.DataBean.MiitFile> miitFiles;

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public List<AddCheckEchoModel.Category> getCateorys() {
            return cateorys;
        }

        public void setCateorys(List<AddCheckEchoModel.Category> cateorys) {
            this.cateorys = cateorys;
        }

        public List<AddCheckEchoModel.Category> getCateoryAll() {
            return cateoryAll;
        }

        public void setCateoryAll(List<AddCheckEchoModel.Category> cateoryAll) {
            this.cateoryAll = cateoryAll;
        }


        public List<AddCheckEchoModel.Unit> getMiitProjectUnits() {
            return miitProjectUnits;
        }

        public void setMiitProjectUnits(List<AddCheckEchoModel.Unit> miitProjectUnits) {
            this.miitProjectUnits = miitProjectUnits;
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

        public List<MonRecordModel.DataBean.MiitFile> getMiitFiles() {
            return miitFiles;
        }

        public void setMiitFiles(List<MonRecordModel.DataBean.MiitFile> miitFiles) {
            this.miitFiles = miitFiles;
        }


        private List<AddCheckEchoModel.Unit> confirmUnits;// 确认单位

        public List<AddCheckEchoModel.Unit> getConfirmUnits() {
            return confirmUnits;
        }

        public void setConfirmUnits(List<AddCheckEchoModel.Unit> confirmUnits) {
            this.confirmUnits = confirmUnits;
        }
    }
}
