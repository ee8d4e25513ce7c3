/*
 * Holds one Bean describing a quality test in depth: an InfoBean record, a text isNeed value, and
 * three lists of unit types, GetUnitQcheckNameEchoModel.Unit entries and Unit contacts. InfoBean
 * in turn nests a CaseLibraryBean, a ProjectVOBean and a QualityTestAuditBean, plus a list of
 * GridViewImageModel files. No class here has a setter or constructor, so every field stays null
 * or 0 unless written directly into the private fields, for example by reflection. Reading the
 * tree means checking each level for null, such as getData(), then getInfo(), then getProjectVO(),
 * before calling getProjectName().
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class GetQualityTestInfoModel {

    /**
     * The only getter for the whole tree; returns null if nothing was written to this field.
     */
    private Bean data;

    public Bean getData() {
        return data;
    }

    /**
     * A flat contact row tying a unit and a unit type to one user, with every id held as a string
     * rather than a number.
     */
    public static class Unit {

        private String relationId;
        private String tel;
        private String typeId;
        private String typeName;
        private String unitId;
        private String unitName;
        private String unitPlatform;
        private String userId;
        private String userName;

        public String getRelationId() {
            return relationId;
        }

        public String getTel() {
            return tel;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitPlatform() {
            return unitPlatform;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * A lookup pair of an id and a type name, both text.
     */
    public static class UnitType {

        private String id;
        private String typeName;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public static class Bean {

        private InfoBean info;
        /**
         * isNeed is a String, not a boolean, so any check on it compares text and must handle
         * null.
         */
        private String isNeed;
        private List<UnitType> listUnitType;
        /**
         * The element type is another model's nested Unit class, not the Unit declared here, so
         * the two lists hold different shapes despite the shared simple name.
         */
        private List<GetUnitQcheckNameEchoModel.Unit> unitList;
        private List<Unit> units;

        public InfoBean getInfo() {
            return info;
        }

        public String getIsNeed() {
            return isNeed;
        }

        public List<UnitType> getListUnitType() {
            return listUnitType;
        }

        public List<GetUnitQcheckNameEchoModel.Unit> getUnitList() {
            return unitList;
        }

        public List<Unit> getUnits() {
            return units;
        }

        /**
         * Static nested class, so its instances need no Bean instance; it holds the test record
         * proper.
         */
        public static class InfoBean {

            private String auditRemark;
            /**
             * auditResult, isCase and isProblem are int codes; an unset value reads as 0, which
             * cannot be told apart from a real 0.
             */
            private int auditResult;
            private CaseLibraryBean caseLibrary;
            private String checkDate;
            private String conclusion;
            private String content;
            private String declareCheckNo;
            private String existProblem;
            private int id;
            private int isCase;
            private int isProblem;
            /**
             * Both summary dates are raw strings; nothing checks their format or that the start
             * comes before the end.
             */
            private String jsummaryEndDate;
            private String jsummaryStartDate;
            /**
             * projectId is text here while id is an int, so comparing it with numeric ids needs a
             * conversion.
             */
            private String projectId;
            private ProjectVOBean projectVO;
            private QualityTestAuditBean qualityTestAudit;
            /**
             * Declared as ArrayList rather than List; the getter returns the stored list itself,
             * not a copy.
             */
            private ArrayList<GridViewImageModel> qualityTestFileList;
            private String regionName;
            private String result;
            private String supervisor;
            private String taskId;
            private String user;
            private String userUnit;

            public String getAuditRemark() {
                return auditRemark;
            }

            public int getAuditResult() {
                return auditResult;
            }

            public CaseLibraryBean getCaseLibrary() {
                return caseLibrary;
            }

            public String getCheckDate() {
                return checkDate;
            }

            public String getConclusion() {
                return conclusion;
            }

            public String getContent() {
                return content;
            }

            public String getDeclareCheckNo() {
                return declareCheckNo;
            }

            public String getExistProblem() {
                return existProblem;
            }

            public int getId() {
                return id;
            }

            public int getIsCase() {
                return isCase;
            }

            public int getIsProblem() {
                return isProblem;
            }

            public String getJsummaryEndDate() {
                return jsummaryEndDate;
            }

            public String getJsummaryStartDate() {
                return jsummaryStartDate;
            }

            public String getProjectId() {
                return projectId;
            }

            public ProjectVOBean getProjectVO() {
                return projectVO;
            }

            public QualityTestAuditBean getQualityTestAudit() {
                return qualityTestAudit;
            }

            public ArrayList<GridViewImageModel> getQualityTestFileList() {
                return qualityTestFileList;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getResult() {
                return result;
            }

            public String getSupervisor() {
                return supervisor;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getUser() {
                return user;
            }

            public String getUserUnit() {
                return userUnit;
            }

            /**
             * Holds a case name with its type code and type name, all as text.
             */
            public static class CaseLibraryBean {

                private String caseName;
                private String caseType;
                private String caseTypeName;

                public String getCaseName() {
                    return caseName;
                }

                public String getCaseType() {
                    return caseType;
                }

                public String getCaseTypeName() {
                    return caseTypeName;
                }
            }

            /**
             * Project summary attached to the test; sumInvest is text, so any sum or comparison
             * needs a parse that can fail.
             */
            public static class ProjectVOBean {

                private String projectName;
                private String projectRegion;
                private String qcheckName;
                private String sumInvest;
                private String unitAddress;

                public String getProjectName() {
                    return projectName;
                }

                public String getProjectRegion() {
                    return projectRegion;
                }

                public String getQcheckName() {
                    return qcheckName;
                }

                public String getSumInvest() {
                    return sumInvest;
                }

                public String getUnitAddress() {
                    return unitAddress;
                }
            }

            /**
             * Audit text pair; both fields read as null when absent.
             */
            public static class QualityTestAuditBean {

                private String auditDescr;
                private String feedbackContent;

                public String getAuditDescr() {
                    return auditDescr;
                }

                public String getFeedbackContent() {
                    return feedbackContent;
                }
            }
        }
    }
}
