/*
 * Maps a check-form response: a code plus one Bean that groups category trees, case entries,
 * project units and check items called substances. Category, Case, Unit, Person and Substance
 * implement Serializable and refer to each other, while the outer class, Bean and Substance2 do
 * not. Substance and Substance2 carry almost the same fields, but Substance holds rectificationEnd
 * as a long while Substance2 holds it as a nested object with a String time, and Substance2 has
 * only getters. File lists in both reuse AddReportModel.DataBean.violation.FilesBean from the same
 * package.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class AddCheckEchoModel {

    /**
     * code has a getter but no setter, so it can only be read from outside, whereas data can be
     * both read and replaced.
     */
    private int code;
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

    /**
     * Bean offers only a setter for caseList, so a list stored there cannot be read back through
     * this class; the getters for cateorys, miitProjectUnits and substances each return the stored
     * list itself.
     */
    public static class Bean {

        private List<Case> caseList;
        /**
         * cateorys holds the top level of the Category tree, and each Category may nest further
         * Category lists below it.
         */
        private List<Category> cateorys;
        private String contractorUnit;
        /**
         * isCommit is an int with a getter only; it reads 0 until filled some other way.
         */
        private int isCommit;
        /**
         * getMiitProjectUnits returns the stored list itself, so adding or removing units through
         * it edits this Bean.
         */
        private List<Unit> miitProjectUnits;
        private List<Substance> substances;

        public void setCaseList(List<Case> caseList) {
            this.caseList = caseList;
        }

        public List<Category> getCateorys() {
            return cateorys;
        }

        public void setCateorys(List<Category> cateorys) {
            this.cateorys = cateorys;
        }

        public String getContractorUnit() {
            return contractorUnit;
        }

        public void setContractorUnit(String contractorUnit) {
            this.contractorUnit = contractorUnit;
        }

        public int getIsCommit() {
            return isCommit;
        }

        public List<Unit> getMiitProjectUnits() {
            return miitProjectUnits;
        }

        public void setMiitProjectUnits(List<Unit> miitProjectUnits) {
            this.miitProjectUnits = miitProjectUnits;
        }

        public List<Substance> getSubstances() {
            return substances;
        }

        public void setSubstances(List<Substance> substances) {
            this.substances = substances;
        }
    }

    /**
     * Case has a field named cases of the type cases. Inside Case the simple name resolves to the
     * field in expressions and to the type in declarations, because Java keeps variable and type
     * names apart. getCases and setCases pass that object by reference.
     */
    public static class Case implements Serializable {

        private String caseName;
        private cases cases;
        private int id;

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public cases getCases() {
            return cases;
        }

        public void setCases(cases cases) {
            this.cases = cases;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Category nests a List of its own type in categoryList, so categories form a tree of any
     * depth; fatherId and fatherName are stored separately and are not checked against the
     * enclosing list.
     */
    public static class Category implements Serializable {

        private List<Category> categoryList;
        private String categoryName;
        private int fatherId;
        private String fatherName;
        private int id;
        /**
         * selected and willSelected are two independent booleans, both false by default, and no
         * method here sets one from the other.
         */
        private boolean selected;
        private boolean willSelected;

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getFatherId() {
            return fatherId;
        }

        public void setFatherId(int fatherId) {
            this.fatherId = fatherId;
        }

        public String getFatherName() {
            return fatherName;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isWillSelected() {
            return willSelected;
        }

        public void setWillSelected(boolean willSelected) {
            this.willSelected = willSelected;
        }
    }

    /**
     * Person has setters for name and tel but no getters, so once written, its values are not
     * readable through this class.
     */
    public static class Person implements Serializable {

        private String name;
        private String tel;

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Substance is the Serializable form of a check item, mixing ids, int status codes, String
     * texts and lists of Case, Unit and FilesBean, all behind plain getters and setters that
     * neither copy nor validate.
     */
    public static class Substance implements Serializable {

        private int auditStatus;
        private List<Case> caseList;
        private String categoryNames;
        private String checkContent;
        private String checkDesr;
        /**
         * contentId, substanceId, violationId, logId, unitId and id are separate int ids, and no
         * link between them is enforced here.
         */
        private int contentId;
        private String descr;
        private String features;
        private String feedback;
        /**
         * files and rectificationFiles both use the FilesBean type from AddReportModel, so a
         * change to that class changes what both lists can hold.
         */
        private List<AddReportModel.DataBean.violation.FilesBean> files;
        private int id;
        /**
         * isAssociate, isCompliance, status, auditStatus and type are ints, not enums, so any
         * value can be stored and unset ones read as 0.
         */
        private int isAssociate;
        private int isCompliance;
        /**
         * isedit is a boolean whose getter is named isIsedit, formed by putting the is-prefix for
         * boolean getters in front of the field name as it stands.
         */
        private boolean isedit;
        private int logId;
        /**
         * oneCaseList, oneDescr and oneDesr sit beside caseList, descr and checkDesr as a second
         * set of the same kinds of values; oneDescr and oneDesr are distinct fields with distinct
         * accessors.
         */
        private List<Case> oneCaseList;
        private String oneDescr;
        private String oneDesr;
        private String problemBasis;
        private String problemTypeNames;
        /**
         * rectificationDays has a getter but no setter, so outside code can only read it, and it
         * is 0 until filled some other way.
         */
        private int rectificationDays;
        /**
         * rectificationEnd is a long here, whereas Substance2 stores a field of the same name as a
         * RectificationEndBean with a String time, so values for this field cannot pass between
         * the two classes without conversion.
         */
        private long rectificationEnd;
        private List<AddReportModel.DataBean.violation.FilesBean> rectificationFiles;
        private int status;
        private String subprojectName;
        private int substanceId;
        /**
         * taskId is a String with a getter only, unlike the int ids around it.
         */
        private String taskId;
        private String trueName;
        private int type;
        private String typeNames;
        private int unitId;
        private String unitName;
        /**
         * units holds Unit entries, the same type as Bean.miitProjectUnits.
         */
        private List<Unit> units;
        private String useLimit;
        private int violationId;

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public List<Case> getCaseList() {
            return caseList;
        }

        public void setCaseList(List<Case> caseList) {
            this.caseList = caseList;
        }

        public String getCategoryNames() {
            return categoryNames;
        }

        public void setCategoryNames(String categoryNames) {
            this.categoryNames = categoryNames;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public String getCheckDesr() {
            return checkDesr;
        }

        public void setCheckDesr(String checkDesr) {
            this.checkDesr = checkDesr;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getFeatures() {
            return features;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
            this.files = files;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsAssociate() {
            return isAssociate;
        }

        public void setIsAssociate(int isAssociate) {
            this.isAssociate = isAssociate;
        }

        public int getIsCompliance() {
            return isCompliance;
        }

        public void setIsCompliance(int isCompliance) {
            this.isCompliance = isCompliance;
        }

        public boolean isIsedit() {
            return isedit;
        }

        public void setIsedit(boolean isedit) {
            this.isedit = isedit;
        }

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public List<Case> getOneCaseList() {
            return oneCaseList;
        }

        public void setOneCaseList(List<Case> oneCaseList) {
            this.oneCaseList = oneCaseList;
        }

        public String getOneDescr() {
            return oneDescr;
        }

        public void setOneDescr(String oneDescr) {
            this.oneDescr = oneDescr;
        }

        public String getOneDesr() {
            return oneDesr;
        }

        public void setOneDesr(String oneDesr) {
            this.oneDesr = oneDesr;
        }

        public String getProblemBasis() {
            return problemBasis;
        }

        public void setProblemBasis(String problemBasis) {
            this.problemBasis = problemBasis;
        }

        public String getProblemTypeNames() {
            return problemTypeNames;
        }

        public void setProblemTypeNames(String problemTypeNames) {
            this.problemTypeNames = problemTypeNames;
        }

        public int getRectificationDays() {
            return rectificationDays;
        }

        public long getRectificationEnd() {
            return rectificationEnd;
        }

        public void setRectificationEnd(long rectificationEnd) {
            this.rectificationEnd = rectificationEnd;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getRectificationFiles() {
            return rectificationFiles;
        }

        public void setRectificationFiles(List<AddReportModel.DataBean.violation.FilesBean> rectificationFiles) {
            this.rectificationFiles = rectificationFiles;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubprojectName() {
            return subprojectName;
        }

        public void setSubprojectName(String subprojectName) {
            this.subprojectName = subprojectName;
        }

        public int getSubstanceId() {
            return substanceId;
        }

        public void setSubstanceId(int substanceId) {
            this.substanceId = substanceId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeNames() {
            return typeNames;
        }

        public void setTypeNames(String typeNames) {
            this.typeNames = typeNames;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public List<Unit> getUnits() {
            return units;
        }

        public void setUnits(List<Unit> units) {
            this.units = units;
        }

        public String getUseLimit() {
            return useLimit;
        }

        public void setUseLimit(String useLimit) {
            this.useLimit = useLimit;
        }

        public int getViolationId() {
            return violationId;
        }

        public void setViolationId(int violationId) {
            this.violationId = violationId;
        }
    }

    /**
     * Substance2 has the same fields as Substance except rectificationDays and taskId, and
     * rectificationEnd has a different type. It declares only getters and does not implement
     * Serializable, so its values can be read from outside but not assigned through this class.
     */
    public static class Substance2 {

        private int auditStatus;
        private List<Case> caseList;
        private String categoryNames;
        private String checkContent;
        private String checkDesr;
        private int contentId;
        private String descr;
        private String features;
        private String feedback;
        private List<AddReportModel.DataBean.violation.FilesBean> files;
        private int id;
        private int isAssociate;
        private int isCompliance;
        private boolean isedit;
        private int logId;
        private List<Case> oneCaseList;
        private String oneDescr;
        private String oneDesr;
        private String problemBasis;
        private String problemTypeNames;
        /**
         * rectificationEnd is a nested object here rather than a long, so reading the time takes
         * getRectificationEnd().getTime(), and that call throws NullPointerException when the
         * object is null.
         */
        private RectificationEndBean rectificationEnd;
        private List<AddReportModel.DataBean.violation.FilesBean> rectificationFiles;
        private int status;
        private String subprojectName;
        private int substanceId;
        private String trueName;
        private int type;
        private String typeNames;
        private int unitId;
        private String unitName;
        private List<Unit> units;
        private String useLimit;
        private int violationId;

        public int getAuditStatus() {
            return auditStatus;
        }

        public List<Case> getCaseList() {
            return caseList;
        }

        public String getCategoryNames() {
            return categoryNames;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public String getCheckDesr() {
            return checkDesr;
        }

        public int getContentId() {
            return contentId;
        }

        public String getDescr() {
            return descr;
        }

        public String getFeatures() {
            return features;
        }

        public String getFeedback() {
            return feedback;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
            return files;
        }

        public int getId() {
            return id;
        }

        public int getIsAssociate() {
            return isAssociate;
        }

        public int getIsCompliance() {
            return isCompliance;
        }

        public boolean isIsedit() {
            return isedit;
        }

        public int getLogId() {
            return logId;
        }

        public List<Case> getOneCaseList() {
            return oneCaseList;
        }

        public String getOneDescr() {
            return oneDescr;
        }

        public String getOneDesr() {
            return oneDesr;
        }

        public String getProblemBasis() {
            return problemBasis;
        }

        public String getProblemTypeNames() {
            return problemTypeNames;
        }

        public RectificationEndBean getRectificationEnd() {
            return rectificationEnd;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getRectificationFiles() {
            return rectificationFiles;
        }

        public int getStatus() {
            return status;
        }

        public String getSubprojectName() {
            return subprojectName;
        }

        public int getSubstanceId() {
            return substanceId;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getType() {
            return type;
        }

        public String getTypeNames() {
            return typeNames;
        }

        public int getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public List<Unit> getUnits() {
            return units;
        }

        public String getUseLimit() {
            return useLimit;
        }

        public int getViolationId() {
            return violationId;
        }

        /**
         * RectificationEndBean holds the end time as an unparsed String with a getter only.
         */
        public static class RectificationEndBean {

            private String time;

            public String getTime() {
                return time;
            }
        }
    }

    /**
     * Unit is the Serializable unit entry used by Bean and Substance, holding a list of Person
     * contacts plus ids, flags and names.
     */
    public static class Unit implements Serializable {

        private int id;
        /**
         * isAppeal, isContractor, status and typeId have getters only, so they can be read but not
         * changed through this class, and as ints they read 0 when unset.
         */
        private int isAppeal;
        private int isContractor;
        /**
         * list holds the Person contacts for the unit; getList returns it without copying, so
         * changes made by callers show up here.
         */
        private List<Person> list;
        /**
         * nums is an Integer, not an int, so it can be null, and unboxing a null getNums() into an
         * int throws NullPointerException.
         */
        private Integer nums;
        /**
         * projectUnitId is a String while id is an int, so the two ids are kept in different
         * types.
         */
        private String projectUnitId;
        /**
         * selected defaults to false and is the only boolean in Unit with a setter.
         */
        private boolean selected;
        private int status;
        private int typeId;
        /**
         * typeName can be set while typeId cannot, so after setTypeName the two may no longer
         * match.
         */
        private String typeName;
        private String unitName;
        private String user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsAppeal() {
            return isAppeal;
        }

        public int getIsContractor() {
            return isContractor;
        }

        public List<Person> getList() {
            return list;
        }

        public void setList(List<Person> list) {
            this.list = list;
        }

        public Integer getNums() {
            return nums;
        }

        public void setNums(Integer nums) {
            this.nums = nums;
        }

        public String getProjectUnitId() {
            return projectUnitId;
        }

        public void setProjectUnitId(String projectUnitId) {
            this.projectUnitId = projectUnitId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getStatus() {
            return status;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
