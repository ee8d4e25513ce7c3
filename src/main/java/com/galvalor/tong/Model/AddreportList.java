/*
 * Pairs two lists taken from AddReportModel.DataBean, violations and substances, in one holder.
 * Each setter stores the caller's list reference as is, so later edits to that list show through
 * the getters.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class AddreportList {
    private List<AddReportModel.DataBean.violation> violations;

    private List<AddReportModel.DataBean.SubstancesBean>substances;

    public List<AddReportModel.DataBean.violation> getViolations() {
        return violations;
    }

    public void setViolations(List<AddReportModel.DataBean.violation> violations) {
        this.violations = violations;
    }

    public List<AddReportModel.DataBean.SubstancesBean> getSubstances() {
        return substances;
    }

    public void setSubstances(List<AddReportModel.DataBean.SubstancesBean> substances) {
        this.substances = substances;
    }
}
