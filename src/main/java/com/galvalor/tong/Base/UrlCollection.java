/*
 * Builds the full request addresses for the backend API, plus a separate file-server base address.
 * Two static constants are read once from JVM system properties when the class initializes, and
 * each falls back to a built-in default when its property is absent. Every String method except
 * getBaseUrl and getBaseUrl1 returns the API base followed by a fixed relative path: a controller
 * segment such as sysUser, login, randomCheck, miitTask or hiddenAcceptance, a slash, and an
 * action name. The methods share no other state and can be called in any order; isLimit is the
 * only member that returns a number rather than an address.
 */
package com.galvalor.tong.Base;

/**
 * Every member is static and there is no instance state, so callers use the class directly, for
 * example UrlCollection.getLogin().
 */
public class UrlCollection {
    /**
     * This is read once, during class initialization, so a System.setProperty call made after the
     * class is loaded has no effect. Every path below is appended with no leading slash, so a
     * supplied value must end in '/'. With a base of .../ctx/, getLogin() yields
     * .../ctx/login/getLogin; without the final slash it would yield .../ctxlogin/getLogin.
     */
    private static final String baseUrl = System.getProperty("tong.baseUrl", "http://203.0.113.1:8082/nxccims-app/");
    /**
     * It uses the same one-time lookup as baseUrl, under the tong.fileBaseUrl property. It is
     * public, is also returned by getBaseUrl1, and none of the path methods in this class appends
     * to it.
     */
    public static final String fileBaseUrl=System.getProperty("tong.fileBaseUrl", "http://203.0.113.1:8083/file/");//图片服务器地址




    /**
     * With tong.baseUrl set to some B ending in '/', this returns B followed by
     * sysUser/getSysUser. The other sysUser methods differ only in the action after the controller
     * segment.
     */
    public static String getSysUser() {
        return baseUrl + "sysUser/getSysUser";
    }            //获取用户列表
    public static String getUserPosition() {
        return baseUrl + "sysUser/getUserPosition";
    }          //查询下拉框数据
    public static String getUserMessageDel() {
        return baseUrl + "sysUser/getUserMessageDel";
    }         //删除用户信息
    public static String getUserMessageUpdate() {
        return baseUrl + "sysUser/getUserMessageUpdate";
    }     //修改用户信息
    /**
     * Logout, login and the two password-recovery actions use the login controller, while the
     * account edits around them use sysUser. Keep the segment when copying one of these methods.
     */
    public static String getLogout() {
        return baseUrl + "login/getLogout";
    }
    public static String getForgetThePassword() {
        return baseUrl + "login/getForgetThePassword";
    }  //忘记密码
    public static String getSMSCheckOutPassword() {
        return baseUrl + "login/getSMSCheckOutPassword";
    }   //忘记密码--短信验证
    /**
     * The action stem is the same as in the delete and update variants above, which only add the
     * Del and Update suffixes. A slip in the suffix therefore selects a different server
     * operation.
     */
    public static String getUserMessage() {
        return baseUrl + "sysUser/getUserMessage";
    }                //添加用户信息
    public static String getUpdatePassword() {
        return baseUrl + "sysUser/getUpdatePassword";
    }          //修改密码
    public static String getLogin() {
        return baseUrl + "login/getLogin";
    }
    /**
     * This returns a different sysUser action from getUserMessageUpdate, so the two are not
     * interchangeable.
     */
    public static String updateUser() {
        return baseUrl + "sysUser/updateUser";
    }
    /**
     * This method and the next two all use the randomCheck controller, together with several
     * methods further down.
     */
    public static String loadUnitByType() {
        return baseUrl + "randomCheck/loadUnitByType";
    }
    public static String loadUnitRelationByType() {//查询可抽检企业
        return baseUrl + "randomCheck/loadUnitRelationByType";
    }
    public static String loadByUnitId() {
        return baseUrl + "randomCheck/loadByUnitId";
    }//查询企业下拉框
    /**
     * The method name does not match the path. It returns register/getSMSCheckOutRegister, so
     * searching server routes by the method name will not find it.
     */
    public static String getcode() {
        return baseUrl + "register/getSMSCheckOutRegister";
    }
    public static String register() {
        return baseUrl + "register/register";
    }
    /**
     * This uses the miitTask controller, although its neighbours use sysUser and project.
     */
    public static String listExpert() {//变更人员
        return baseUrl + "miitTask/listExpert";
    }
    public static String perfectPersonalLetter() {//完善个人资料
        return baseUrl + "sysUser/perfectPersonalLetter";
    }
    /**
     * This returns project/info. projectinfo() and taskinfo() further down return miitProject/info
     * and miitTask/info, so three different endpoints share the action name info.
     */
    public static String info() {//项目部人员
        return baseUrl + "project/info";
    }
    /**
     * This uses the project controller. pageproject() below differs from this name only in letter
     * case but returns miitProject/pageProject.
     */
    public static String pageProject() {//获取工单
        return baseUrl + "project/pageProject";
    }
    public static String getButtonStatus() {//获取按钮状态
        return baseUrl + "puttedForward/getButtonStatus";
    }
    public static String getEnterpriseQualification() {//查询企业  企业资质查询
        return baseUrl + "qualificationQuery/getEnterpriseQualification";
    }
    public static String getEnterpriseQualificationInfo() {//查询单个企业  企业资质查看功能
        return baseUrl + "qualificationQuery/getEnterpriseQualificationInfo";
    }
    public static String getUserCertificate() {//查询人员  个人资质查询
        return baseUrl + "qualificationQuery/getUserCertificate";
    }
    public static String getUserCertificateInfo() {//查询个人  个人资质查看功能
        return baseUrl + "qualificationQuery/getUserCertificateInfo";
    }
    public static String getPuttedForwardPage() {//查询隐蔽验收项目
        return baseUrl + "puttedForward/getPuttedForwardPage";
    }
    public static String getPuttedForwardInfo() {//查询单个验收项目
        return baseUrl + "puttedForward/getPuttedForwardInfo";
    }
    public static String getPuttedForwardInsert() {//隐蔽已验收项目新增
        return baseUrl + "puttedForward/getPuttedForwardInsert";
    }
    public static String getPuttedForwardAudit() {//已申报工程审核
        return baseUrl + "puttedForward/getPuttedForwardAudit";
    }
    /**
     * This returns the supervisionTask route. getQualityTestingPage1 returns the randomCheck route
     * with the same action name.
     */
    public static String getQualityTestingPage() {
        return baseUrl + "supervisionTask/getQualityTestingPage";
    } //创建质量检测单
    public static String getQualityTestInfo() {
        return baseUrl + "supervisionTask/getQualityTestInfo";
    }
    public static String getQualityTestAudit() {
        return baseUrl + "supervisionTask/getQualityTestAudit";
    }
    public static String getHiddenAcceptanceProjectPage() {
        return baseUrl + "hiddenAcceptance/getHiddenAcceptanceProjectPage";
    }
    public static String getHiddenAcceptanceProjectInfo() {
        return baseUrl + "hiddenAcceptance/getHiddenAcceptanceProjectInfo";
    }
    public static String getHiddenAcceptanceProjectRecor() {
        return baseUrl + "hiddenAcceptance/getHiddenAcceptanceProjectRecord";
    }
    public static String getCaseTypeEcho() {
        return baseUrl + "supervisionTask/getCaseTypeEcho";
    }//查询一级专业
    public static String getProjectNameList() {
        return baseUrl + "supervisionTask/getProjectNameList";
    }//查询工程名称
    /**
     * This has the same action as getCaseTypeEcho but under puttedForward instead of
     * supervisionTask. The numeric suffix is the only thing that separates the two in callers.
     */
    public static String getCaseTypeEcho1() {
        return baseUrl + "puttedForward/getCaseTypeEcho";
    }
    public static String getProjectNameCheck() {//根据项目名称查询项目部
        return baseUrl + "randomCheck/getProjectNameCheck";
    }
    public static String getRandomCheckProjectCreatePage() {//随机抽查项目创建--查询项目已填报抽查记录
        return baseUrl + "randomCheck/getRandomCheckProjectCreatePage";
    }
    public static String getRandomCheckCreate() {//创建随机抽查项目
        return baseUrl + "randomCheck/getRandomCheckCreate";
    }
    public static String getProjectEcho() { //返回施工单位id
        return baseUrl + "randomCheck/getProjectEcho";
    }
    public static String getUnitQcheckNameEcho() { //返回施工单位名称
        return baseUrl + "randomCheck/getUnitQcheckNameEcho";
    }
    public static String getQualityTestingPage1() { //返回质检/设计单位名称
        return baseUrl + "randomCheck/getQualityTestingPage";
    }
    /**
     * This is another randomCheck action. It takes no parameters here, so any project id must be
     * supplied by the caller in the request.
     */
    public static String unitsByProjectId() {
        return baseUrl + "randomCheck/unitsByProjectId";
    }
    /**
     * All the visa actions from here through getProjectVisaSubmit use the hiddenAcceptance
     * controller.
     */
    public static String getHiddenProjectVisaInfo() { //隐蔽项目签证信息查看
        return baseUrl + "hiddenAcceptance/getHiddenProjectVisaInfo";
    }
    public static String getProjectVisaInfoDel() { //隐蔽项目签证信息-根据项目签证id删除隐蔽项目签证信息
        return baseUrl + "hiddenAcceptance/getProjectVisaInfoDel";
    }
    public static String getProjectVisaInsert() { //隐蔽项目签证信息-根据验收ID查询施工单位和设计单位名称
        return baseUrl + "hiddenAcceptance/getProjectVisaInsert";
    }
    public static String getProjectVisaInfoInsert() { //隐蔽项目签证信息-将表单信息保存到项目签证表中
        return baseUrl + "hiddenAcceptance/getProjectVisaInfoInsert";
    }
    public static String getProjectVisaInfoUpdate() { //隐蔽项目签证信息-根据项目签证ID修改项目验收实际时间和验收人员签注的签证意见
        return baseUrl + "hiddenAcceptance/getProjectVisaInfoUpdate";
    }
    public static String getProjectVisaInfoIoSave() { //隐蔽项目签证信息-质监站验收人员签字，审核隐蔽验收情况
        return baseUrl + "hiddenAcceptance/getProjectVisaInfoIoSave";
    }
    public static String getProjectVisaSubmit() { //隐蔽项目签证提交
        return baseUrl + "hiddenAcceptance/getProjectVisaSubmit";
    }
    /**
     * The three methods starting here use supervisionLog. The similarly named ones after them use
     * supervisionRecord.
     */
    public static String getSupervisionProjectPage() { //项目部日志-查询项目
        return baseUrl + "supervisionLog/getSupervisionProjectPage";
    }
    public static String getSupervisionLogPage() { //查询项目部日志分页
        return baseUrl + "supervisionLog/getSupervisionLogPage";
    }
    public static String getSupervisionLogInfo() { //查询项目部日志信息
        return baseUrl + "supervisionLog/getSupervisionLogInfo";
    }
    public static String getSupervisionRecordProjectPage() { //查询项目部功能
        return baseUrl + "supervisionRecord/getSupervisionRecordProjectPage";
    }
    /**
     * Its trailing comment matches the one on getSupervisionLogPage, but this returns the
     * supervisionRecord route, not supervisionLog.
     */
    public static String getSupervisionRecordPage() { //查询项目部日志分页
        return baseUrl + "supervisionRecord/getSupervisionRecordPage";
    }
    public static String getSupervisionRecordInfo() { //查询项目部日志信息
        return baseUrl + "supervisionRecord/getSupervisionRecordInfo";
    }
    public static String getStationLogSave() { //项目部日志保存
        return baseUrl + "supervisionRecord/getStationLogSave";
    }
    public static String getStationLogIoSave() { //项目部日志提交
        return baseUrl + "supervisionRecord/getStationLogIoSave";
    }
    public static String getInspectLogSave() { //业务工作记录查询
        return baseUrl + "supervisionRecord/getInspectLogSave";
    }
    public static String getInspectLogIoSave() { //业务工作记录查询-提交
        return baseUrl + "supervisionRecord/getInspectLogIoSave";
    }
    public static String getTalkLogSave() { //业务工作记录查询-交流日志保存
        return baseUrl + "supervisionRecord/getTalkLogSave";
    }
    public static String getTalkLogIoSave() { //业务工作记录查询-交流日志提交
        return baseUrl + "supervisionRecord/getTalkLogIoSave";
    }
    /**
     * The standardSpecification controller also serves selectStripeBarListByPage further down.
     */
    public static String getStandardSpecificationPage() { //查询标准规范信息------分页查询
        return baseUrl + "standardSpecification/getStandardSpecificationPage";
    }
    public static String getStandardSpecificationInfo() { //单个查看标准规范
        return baseUrl + "standardSpecification/getStandardSpecificationInfo";
    }
    /**
     * This method and the next two use qualityManagement.
     */
    public static String getQualityManagementPage() { //质量安全管理-分页查询工程列表
        return baseUrl + "qualityManagement/getQualityManagementPage";
    }
    public static String getQualityManagementProjectPage() { //质量安全管理-分页查询企业检查数据
        return baseUrl + "qualityManagement/getQualityManagementProjectPage";
    }
    public static String rectification() { //质量安全管理-问题整改
        return baseUrl + "qualityManagement/rectification";
    }
    public static String getSupervisionTaskPage() { //现场监督任务列表-查询计划第创建记录
        return baseUrl + "supervisionTask/getSupervisionTaskPage";
    }
    public static String getSupervisionTaskInfo() { //现场监督任务列表-查询记录编号所有信息
        return baseUrl + "supervisionTask/getSupervisionTaskInfo";
    }
    /**
     * This uses the Supervisory spelling in both the method name and the action, unlike the
     * neighbouring Supervision methods.
     */
    public static String getSupervisoryRecordCreate() {
        return baseUrl + "supervisionTask/getSupervisoryRecordCreate";
    }
    public static String getSupervisionRecordSave() { //现场监督记录保存
        return baseUrl + "supervisionTask/getSupervisionRecordSave";
    }
    public static String selectStripeBarListByPage() { //分页查询钢筋图集
        return baseUrl + "standardSpecification/selectStripeBarListByPage";
    }
    /**
     * This uses the supervisionTask controller, like the task methods just above.
     */
    public static String getSupervisionProjectAuditPage() {
        return baseUrl + "supervisionTask/getSupervisionProjectAuditPage";
    }
    public static String getRandomCheckProjectPage() { //分页查询随机生成单位
        return baseUrl + "randomCheck/getRandomCheckProjectPage";
    }
    /**
     * This returns a supervisionLog action, not the supervisionRecord save actions further up.
     */
    public static String getSupervisionLogSave() { //查看单个项目部日志————项目部信息
        return baseUrl + "supervisionLog/getSupervisionLogSave";
    }
    public static String getSupervisionLogIoSave() { //现场日志提交
        return baseUrl + "supervisionLog/getSupervisionLogIoSave";
    }
    /**
     * The controller segment is constructionLog, while the actions in this group use the shorter
     * Construct stem.
     */
    public static String getConstructLogPage() { //施单日记-查询项目
        return baseUrl + "constructionLog/getConstructLogPage";
    }
    public static String getConstructLogInfo() { //施工日志分页查询
        return baseUrl + "constructionLog/getConstructLogInfo";
    }
    public static String getConstructProjectPage() { //施工日志-条件查询工程项目
        return baseUrl + "constructionLog/getConstructProjectPage";
    }
    public static String getConstructLogSave() { //施工日志-查看单个工程--周报单保存
        return baseUrl + "constructionLog/getConstructLogSave";
    }
    public static String getConstructLogIoSave() { //施工日志-查看单个工程--周报单提交
        return baseUrl + "constructionLog/getConstructLogIoSave";
    }
    /**
     * The method name does not reflect the path: it returns video/getUserSig.
     */
    public static String getvideo(){
        return baseUrl + "video/getUserSig";
    }//获取腾讯视频视频房间号

    /**
     * The following video methods also have names that differ from their actions: enterroom
     * returns video/videoHeartBeat and exitroom returns video/videoEnd. When tracing a request,
     * look up the string rather than the method name.
     */
    public static String roomexist(){
        return baseUrl + "video/videoDoesItexist";
    }//查询是否存在视频房间

    public static String enterroom(){
        return baseUrl + "video/videoHeartBeat";
    }//用户存在心跳

    public static String exitroom(){
        return baseUrl + "video/videoEnd";
    }//退出房间

    public static String videoQuite(){
        return baseUrl + "video/videoQuite";
    }//结束房间

    public static String fileListInfo(){
        return baseUrl + "project/fileListInfo";
    }//获取文件详情

    public static String projectDeclareInfo(){
        return baseUrl + "project/projectDeclareInfo";
    }//获取文件列表


    /**
     * This method and setEchoUsers use miitProject, not the project controller used just above.
     */
    public static String projectSet() {
        return baseUrl + "miitProject/projectSet";
    }//抄送部门人员分页

    public static String setEchoUsers() {
        return baseUrl + "miitProject/setEchoUsers";
    }//抄送部门人员回显

    public static String taskinfo() {
        return baseUrl + "miitTask/info";
    }//左侧边栏工作完成数量信息
    public static String projectinfo() {
        return baseUrl + "miitProject/info";
    }//项目部人员信息

    /**
     * The lowercase name returns the camel-cased action miitTask/taskProject.
     */
    public static String taskproject() {
        return baseUrl + "miitTask/taskProject";
    }//关联工程

    public static String pageproject() {
        return baseUrl + "miitProject/pageProject";
    }//工程部分页信息

    /**
     * This returns miitProject/subProjectAddOrUpdate; the sub prefix in the action does not appear
     * in the method name.
     */
    public static String projectaddorupdate() {
        return baseUrl + "miitProject/subProjectAddOrUpdate";
    }//添加或者保存工程信息

    /**
     * The action is plural, projectUnits, under miitTask.
     */
    public static String projectunit() {
        return baseUrl + "miitTask/projectUnits";
    }//查询项目下单位信息

    public static String taskGroup() {
        return baseUrl + "miitTask/taskGroup";
    }//问题响应群

    public static String pagetask() {
        return baseUrl + "miitTask/pageTask";
    }//问题和现惨工单列表

    public static String setecho() {
        return baseUrl + "miitProject/setEcho";
    }//设置查询工程的回显信息

    public static String subprojectdel() {
        return baseUrl + "miitProject/subProjectDel";
    }//删除工程部工程

    public static String subaddecho() {
        return baseUrl + "miitProject/subProjectAddEcho";
    }//子工程回显

    /**
     * This returns exactly the same string as pagesubproject(). Editing one does not change the
     * other.
     */
    public static String pagesub() {
        return baseUrl + "miitProject/pageSubProject";
    }//工程部分页

    public static String pagesubproject() {
        return baseUrl + "miitProject/pageSubProject";
    }//工程部分页

    /**
     * This returns miitProject/subProjectUpdateEcho, an action unrelated to the method name.
     */
    public static String editsonlist() {
        return baseUrl + "miitProject/subProjectUpdateEcho";
    }//工程部工程

    public static String rectificationNoticeAdd() {
        return baseUrl + "miitTask/rectificationNoticeAdd";
    }//填报整改通知书

    /**
     * This returns miitTask/rectificationAudit, and recti() below returns
     * miitTask/rectificationAddEcho.
     */
    public static String reciaudit() {
        return baseUrl + "miitTask/rectificationAudit";
    }//整改审核

    public static String recadd() {
        return baseUrl + "miitTask/rectificationAdd";
    }//整改提交

    public static String recti() {
        return baseUrl + "miitTask/rectificationAddEcho";
    }//整改提交回显

    public static String workHistoryInfo() {
        return baseUrl + "miitTask/workHistoryInfo";
    } //工单历史记录信息


    /**
     * This returns the miitTask/checkLogAudit action.
     */
    public static String checklog() {
        return baseUrl + "miitTask/checkLogAudit";
    }    //校验分的审核提交

    public static String checkloginfo() {
        return baseUrl + "miitTask/checkLogInfo";
    }   //校验表的变更// 详细信息删除(规范问题)

    public static String checklogupdate() {
        return baseUrl + "miitTask/checkLogUpdate";
    }    //校验分数变更保存

    public static String checklogconfirm() {
        return baseUrl + "miitTask/checkLogConfirm";
    }   //校验分数变更确认

    /**
     * This returns the same string as checklogconfirm() above; the two names differ only in case.
     */
    public static String checkLogConfirm() {
        return baseUrl + "miitTask/checkLogConfirm";
    }   //校验分数变更确认

    public static String pagechecklog() {
        return baseUrl + "miitTask/pageCheckLog";
    }    //校验分的筛选项  筛选项目名称
    /**
     * This is the only method that returns an int. It always yields 10, independent of both base
     * addresses and of any system property.
     */
    public static int isLimit() {
        return 10;
    }

    public static String expertDebatPage() {
        return baseUrl + "miitTask/expertDebatPage";
    }    //工单状态修改

    /**
     * checkVersion and appVersion() further down both use the appVersion controller.
     */
    public static String checkVersion() {
        return baseUrl + "appVersion/checkVersion";
    }    //最新版本的

    public static String checkLogAddEcho() {
        return baseUrl + "miitTask/checkLogAddEcho";
    }   //问题填报

    public static String checkLogAdd() {
        return baseUrl + "miitTask/checkLogAdd";
    }  //问题填报保存

    public static String checks() {
        return baseUrl + "miitTask/checks";
    } //校验项

    /**
     * Despite the page prefix in its name, this returns the miitTask/checkLogDel action.
     */
    public static String pagechecklogdel() {
        return baseUrl + "miitTask/checkLogDel";
    }  //删除校验分

    /**
     * This is the only method that uses the systemInfo controller.
     */
    public static String checkStatus() {

        return baseUrl + "systemInfo/checkStatus";
    }    //校验签收状态

    public static String acceptInfo() {
        return baseUrl + "project/acceptInfo";
    }  //质监站已验收入口列表

    public static String discloseProjectPage() {
        return baseUrl + "project/discloseProjectPage";
    } //安全交底里左侧的列表

    /**
     * This posts to project/discloseSave under the same controller as discloseProjectPage.
     */
    public static String discloseSave() {
        return baseUrl + "project/discloseSave";

    }

    public static String crecordInfo() {
        return baseUrl + "project/crecordInfo";
    }    //安全检查列表

    /**
     * This returns a project page action, while securityCheckSave below returns the matching save
     * action.
     */
    public static String securityCheckProjectPage() {
        return baseUrl + "project/securityCheckProjectPage";
    }    //新增安监检查记录

    public static String securityCheckSave() {
        return baseUrl + "project/securityCheckSave";
    } //新增检查记录


    public static String toAuditAppealInfo() {
        return baseUrl + "miitTask/toAuditAppealInfo";
    } //申诉审核 数据



    /**
     * This pairs with toAuditAppealInfo above and appealAdd below, all under miitTask.
     */
    public static String appealAudit() {
        return baseUrl + "miitTask/appealAudit";
    }

    /**
     * This method and downloadTask both return miitTask export actions.
     */
    public static String downloadSql() {
        return baseUrl + "miitTask/downloadSql";
    }//服务台工单统计导出

    public static String downloadTask() {
        return baseUrl + "miitTask/downloadTask";
    } //工单统计导出sql诚信信息导出

    /**
     * This returns register/seletAdminList, and junitlist() returns register/seletCJUnitList. The
     * action spellings are used as they stand.
     */
    public static String adminlist() {
        return baseUrl + "register/seletAdminList";
    }   //群主变更 名单的列表

    public static String junitlist() {
        return baseUrl + "register/seletCJUnitList";
    }

    /**
     * This returns miitTask/auditRecords, not an action named after the method.
     */
    public static String common_auditrecord() {
        return baseUrl + "miitTask/auditRecords";
    }//查看报告中信息--专家评审记录

    public static String appVersion() {
        return baseUrl + "appVersion/appVersion";
    }

    /**
     * This returns miitTask/checkUpdateEcho.
     */
    public static String checkupdate() {
        return baseUrl + "miitTask/checkUpdateEcho";
    }   //查看校验分结果中的回显

    /**
     * This method and fileDownload use the uploadFile controller.
     */
    public static String uploadImage() {
        return baseUrl + "uploadFile/uploadImage";
    }

    /**
     * This returns register/uploadRegisterFile, and uploadmessage() returns
     * register/updateRegiserData.
     */
    public static String uploadhead() {
        return baseUrl + "register/uploadRegisterFile";
    } //注册头像


    public static String uploadmessage() {
        return baseUrl + "register/updateRegiserData";
    } //注册详细信息

    /**
     * This is the only result that ends in '?'. Callers append the query directly, so adding
     * key=value gives .../uploadFile/fileDownload?key=value.
     */
    public static String fileDownload() {
        return baseUrl + "uploadFile/fileDownload?";
    }

    public static String problemDoubtInfo() {
        return baseUrl + "miitTask/problemDoubtInfo";
    } //疑似问题上报

    /**
     * This is a miitTask action alongside appealAudit.
     */
    public static String appealAdd() {
        return baseUrl + "miitTask/appealAdd";
    }

    /**
     * This method, fileList and files all use the project controller.
     */
    public static String fileInfo() {
        return baseUrl + "project/fileInfo";
    } //附件查看

    public static String fileList() {
        return baseUrl + "project/fileList";
    } //文件查看列表

    public static String files() {
        return baseUrl + "project/files";
    }  //文件夹列表

    /**
     * This returns a hiddenAcceptance delete action, with no id in the path.
     */
    public static String hiddenAcceptanceProjectDel(){
        return baseUrl + "hiddenAcceptance/hiddenAcceptanceProjectDel";
    }

    public static String isAudit(){
        return baseUrl + "hiddenAcceptance/isAudit";
    }//隐蔽项目：根据隐蔽ID判断是否为隐蔽施工

    /**
     * This returns miitTask/workPage, and history() returns miitTask/workHistoryPage. The latter
     * is distinct from workHistoryInfo above.
     */
    public static String work() {
        return baseUrl + "miitTask/workPage";
    }//工作台list

    public static String history() {
        return baseUrl + "miitTask/workHistoryPage";
    }//工作历史台list

    public static String checkAuthority() {
        return baseUrl + "miitTask/checkAuthority";
    }//查询人员是否有权限进入校验分数模块

    /**
     * This is a miitTask action beside expertDebatPage.
     */
    public static String debatAdd() {
        return baseUrl + "miitTask/debatAdd";
    }

    /**
     * This returns fileBaseUrl itself with no path appended, the same value as reading the public
     * field.
     */
    public static String getBaseUrl1() {
        return fileBaseUrl;
    }

    /**
     * This is the only accessor for the private baseUrl. The result ends in whatever trailing
     * character the property or the default supplied.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }


    /**
     * This returns miitTask/caseTypes, which differs from the getCaseTypeEcho routes under
     * supervisionTask and puttedForward.
     */
    public static String casetypes() {
        return baseUrl + "miitTask/caseTypes";
    }


    /**
     * This method and delCaseLibrary use the puttedForward controller.
     */
    public static String updateCaseLibrary() {
        return baseUrl +"puttedForward/updateCaseLibrary";
    }

    public static String delCaseLibrary() {
        return baseUrl +"puttedForward/delCaseLibrary";
    }
}
