/*
 * Holds a response made of an int code and a data object. The data object's only content is a list
 * of AddCheckEchoModel.Substance entries, which callers read through getters.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class AddReportModelNew {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AddCheckEchoModel.Substance> substances;

        public List<AddCheckEchoModel.Substance> getSubstances() {
            return substances;
        }
    }
}
