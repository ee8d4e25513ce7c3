/*
 * Wraps a single record rather than a page: a code, a message and one Bean whose only content is
 * an SlVo holding talk date, address and content, build and supervisor content strings, and a list
 * of talk files. The file entries reuse the nested type
 * GetSupervisionRecordInfo2Model.Bean.Bean1.Bean2, so changing that type changes what this model
 * can hold. Reaching any talk field takes getData().getSlVo() first, and either step returns null
 * until the matching setter is called.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionRecordInfoModel {

    private int code;
    private String message;
    /**
     * There is no total field, since data is one Bean and not a list.
     */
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

    public static class Bean {

        private SlVo slVo;

        public SlVo getSlVo() {
            return slVo;
        }

        public void setSlVo(SlVo slVo) {
            this.slVo = slVo;
        }

        public static class SlVo {

            /**
             * talkDate is a plain string; no date parsing happens in this class.
             */
            private String talkDate;
            private String talkAddr;
            private String talkContent;
            private String buildContent;
            private String supervisorContent;
            /**
             * The list reference is stored and returned as given, so a caller that changes the
             * list after setTalkFileList sees the change here too.
             */
            private List<GetSupervisionRecordInfo2Model.Bean.Bean1.Bean2> talkFileList;

            public String getTalkDate() {
                return talkDate;
            }

            public void setTalkDate(String talkDate) {
                this.talkDate = talkDate;
            }

            public String getTalkAddr() {
                return talkAddr;
            }

            public void setTalkAddr(String talkAddr) {
                this.talkAddr = talkAddr;
            }

            public String getTalkContent() {
                return talkContent;
            }

            public void setTalkContent(String talkContent) {
                this.talkContent = talkContent;
            }

            public String getBuildContent() {
                return buildContent;
            }

            public void setBuildContent(String buildContent) {
                this.buildContent = buildContent;
            }

            public String getSupervisorContent() {
                return supervisorContent;
            }

            public void setSupervisorContent(String supervisorContent) {
                this.supervisorContent = supervisorContent;
            }

            public List<GetSupervisionRecordInfo2Model.Bean.Bean1.Bean2> getTalkFileList() {
                return talkFileList;
            }

            public void setTalkFileList(List<GetSupervisionRecordInfo2Model.Bean.Bean1.Bean2> talkFileList) {
                this.talkFileList = talkFileList;
            }
        }
    }
}
