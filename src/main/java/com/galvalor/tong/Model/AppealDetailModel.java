/*
 * Holds a result code, a message and a Bean payload. The Bean groups a check user name with a
 * contractor unit and a substance list, both typed with AddCheckEchoModel nested classes, so this
 * model reuses those shapes rather than declaring its own. The accessors are plain and neither
 * validate nor copy anything.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class AppealDetailModel {
    private int code;
    private String message;
    private Bean data;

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
     * Static nested, so a Bean can be created without an enclosing AppealDetailModel; its fields
     * stay null until set.
     */
    public static class Bean{

        private String checkUserName;
        private AddCheckEchoModel.Unit contractorUnit;
        private List<AddCheckEchoModel.Substance> substances;

        public String getCheckUserName() {
            return checkUserName;
        }

        public void setCheckUserName(String checkUserName) {
            this.checkUserName = checkUserName;
        }

        public List<AddCheckEchoModel.Substance> getSubstances() {
            return substances;
        }

        public void setSubstances(List<AddCheckEchoModel.Substance> substances) {
            this.substances = substances;
        }

        public AddCheckEchoModel. Unit getContractorUnit() {
            return contractorUnit;
        }

        public void setContractorUnit(AddCheckEchoModel.Unit contractorUnit) {
            this.contractorUnit = contractorUnit;
        }
    }
}
