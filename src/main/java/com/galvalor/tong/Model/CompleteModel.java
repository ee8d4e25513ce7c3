/*
 * Holds a result code, a message and a Bean payload. Bean carries a check number, date strings, an
 * amount string and an int status, and nests an Info, which in turn nests a Project and an
 * ArrayList of GridViewImageModel items. Reading the deepest values therefore means walking data,
 * then info, then projectVO, with a null check at each step. All money and date values are
 * Strings, so these classes do no parsing, formatting or range checking.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class CompleteModel {

    private int code;
    private String message;
    private Bean data;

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

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a CompleteModel; its only field is a String that
     * stays null until set.
     */
    public static class Project {

        /**
         * A String, so any text is accepted; arithmetic needs a parse first, and
         * Double.parseDouble throws NumberFormatException on empty or non-numeric text.
         */
        private String sumInvest;

        public String getSumInvest() {
            return sumInvest;
        }

        public void setSumInvest(String sumInvest) {
            this.sumInvest = sumInvest;
        }
    }

    public static class Info {

        private String budgetaryAmount;
        private String invest;
        private String install;
        private String design;
        private String supervisor;
        private String content;
        private Project projectVO;
        /**
         * Declared as ArrayList rather than List, so setList accepts only an ArrayList or a
         * subclass, and it keeps the caller's own list object rather than a copy.
         */
        private ArrayList<GridViewImageModel> list;

        public Project getProjectVO() {
            return projectVO;
        }

        public void setProjectVO(Project projectVO) {
            this.projectVO = projectVO;
        }

        public String getInvest() {
            return invest;
        }

        public void setInvest(String invest) {
            this.invest = invest;
        }

        public String getInstall() {
            return install;
        }

        public void setInstall(String install) {
            this.install = install;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getDesign() {
            return design;
        }

        public void setDesign(String design) {
            this.design = design;
        }

        public String getBudgetaryAmount() {
            return budgetaryAmount;
        }

        public void setBudgetaryAmount(String budgetaryAmount) {
            this.budgetaryAmount = budgetaryAmount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<GridViewImageModel> getList() {
            return list;
        }

        public void setList(ArrayList<GridViewImageModel> list) {
            this.list = list;
        }
    }

    public static class Bean {

        private String checkNo;
        private Info info;
        /**
         * Dates and amounts in Bean are Strings returned exactly as stored; comparing two of them
         * as Strings orders them by characters, not by calendar or value.
         */
        private String startEnd;
        private String firstDate;
        private String startDate;
        private String fishWorkDate;
        private String safeAmount;
        /**
         * An int defaulting to 0, so a Bean whose status was never set reads 0.
         */
        private int status;

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public String getCheckNo() {
            return checkNo;
        }

        public void setCheckNo(String checkNo) {
            this.checkNo = checkNo;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStartEnd() {
            return startEnd;
        }

        public void setStartEnd(String startEnd) {
            this.startEnd = startEnd;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public String getFishWorkDate() {
            return fishWorkDate;
        }

        public void setFishWorkDate(String fishWorkDate) {
            this.fishWorkDate = fishWorkDate;
        }

        public String getSafeAmount() {
            return safeAmount;
        }

        public void setSafeAmount(String safeAmount) {
            this.safeAmount = safeAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
