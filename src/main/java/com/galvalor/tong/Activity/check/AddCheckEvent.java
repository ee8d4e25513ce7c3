/*
 * Event object with two constructors: one carries a result code, a unit list and a substance id,
 * and the other carries a file list and the tapped position that AddAppealActivity.onImageEvent
 * reads.
 */
package com.galvalor.tong.Activity.check;

import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;

import java.util.List;

public class AddCheckEvent {
    public AddCheckEvent(int code, List<AddCheckEchoModel.Unit> unitList, int substanceId) {
        this.code = code;
        this.unitList = unitList;
        this.substanceId = substanceId;
    }


    /**
     * code is not set here, so it keeps its default value of 0.
     */
    public AddCheckEvent(List<AddReportModel.DataBean.violation.FilesBean> filesBeans, int position) {
        this.filesBeans = filesBeans;
        this.position = position;

    }

    public int position;
    public int code;
    public List<AddCheckEchoModel.Unit> unitList;
    public List<AddReportModel.DataBean.violation.FilesBean> filesBeans;
    public int substanceId;
}
