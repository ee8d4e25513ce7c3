/*
 * Answers yes-or-no access questions by reading one stored text value under the key "permission"
 * through ConfigUtils and checking whether it contains a given code. Every public method is
 * static, takes a Context, and follows the same two steps: fetch the string, then run a
 * case-sensitive substring test against a literal code. Nothing is cached, so each call rereads
 * storage and a newly saved permission string takes effect on the next check. Because the test is
 * a substring search, a shorter code is matched by any longer code that begins with it.
 */
package com.galvalor.tong.Base;

import android.content.Context;

import com.galvalor.tong.Utils.ConfigUtils;

/**
 * The static checks need no instance; callers invoke them directly, for example
 * Permission.Tong_Construction_Log(context), and get a boxed Boolean that is never null because it
 * is autoboxed from a boolean comparison.
 */
public class Permission {



    //施工日志菜单
    private Boolean Tong_Construction_Log;

    //施工日志 未填报
    private Boolean Tong_Construction_Log_Not_Fill;

    //施工日志添加
    private Boolean Tong_Construction_Log_Add;

    //监理日志菜单
    private Boolean Tong_Supervision_Log;

    //监理日志审核
    private Boolean Tong_Supervision_Log_Audit_Supervision;

    //监理日志添加
    private Boolean Tong_Supervision_Log_Add;

    //监理记录
    private Boolean Tong_Supervision_Records;


    //监理记录未填报
    private Boolean Tong_Supervision_Records_Not_Write;

    //监理记录添加
    private Boolean Tong_Supervision_Records_Add;

    //监理任务
    private Boolean Tong_Supervis_Task;

    //监理记录父节点
    private Boolean Tong_Supervis_Task_Supervision_Record;

    //监理巡检记录
    private Boolean Tong_Supervis_Task_Monitoring_Records;

    //专家意见
    private Boolean Tong_Supervis_Task_Expert_Opinion;

    //转批准
    private Boolean Tong_Supervis_Task__Orward_Approval;


    //转批管理
    private Boolean Tong_Putted_Orward;
    //转批审批
    private Boolean Tong_Putted_Orward_Approval;

    //工程验收
    private Boolean Tong_Work_Acceptance;
    //工程验收 未填报
    private Boolean Tong_Work_Acceptance_Not_Write;

    private Boolean Tong_Work_Acceptance_Add;


    //抽检管理
    private Boolean Tong_Random_Supervision;

    //创建巡检记录
    private Boolean Tong_Random_Supervision_Create_Monitoring_Records;

    //监理巡检记录
    private Boolean Tong_Random_Supervision_Monitoring_Records;
    //专家意见
    private Boolean Tong_Random_Supervision_Expert_Opinion;
    //转批审批
    private Boolean Tong_Random_Supervision_Orward_Approval;



    //质量管理
    private Boolean Tong_Quality_Management;

    //工程资料
    private Boolean Tong_Engineering_Data;

    //未归档
    private Boolean Tong_Engineering_Data_Unfiled;

    //已归档
    private Boolean Tong_Engineering_Data_Recorded;


    /**
     * Menu-level check for the construction log. It also returns true when the stored string holds
     * only a longer code such as "Tong_Construction_Log_Add", "Tong_Construction_Log_Edit" or
     * "Tong_Construction_Log_Not_Fill", because each of them begins with this code.
     */
    public static Boolean Tong_Construction_Log(Context context){

        // Null is passed as the default; if getString returns null because nothing was stored, the
        // indexOf call below throws NullPointerException, so the permission string must be saved
        // before any check in this class runs.
        String permission = ConfigUtils.getString(context, "permission", null);
        // indexOf returns the first match position or -1, so any position counts, including 0.
        // Example: for "Tong_Supervision_Log,Tong_Construction_Log" the code is found at index 21
        // and the result is true; an empty stored string gives false for every check.
        return permission.indexOf("Tong_Construction_Log") != -1;
    }

    /**
     * The parent code alone does not satisfy this check: "Tong_Construction_Log" does not contain
     * "Tong_Construction_Log_Not_Fill", so a string holding only the parent yields false here.
     */
    public static Boolean Tong_Construction_Log_Not_Fill(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Construction_Log_Not_Fill") != -1;
    }
    public static Boolean Tong_Construction_Log_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Construction_Log_Add") != -1;
    }
    /**
     * Independent of the add and not-fill codes; only text containing "Tong_Construction_Log_Edit"
     * passes, though that text also makes the parent check return true.
     */
    public static Boolean Tong_Construction_Log_Edit(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Construction_Log_Edit") != -1;
    }




    /**
     * Passes when the string holds only "Tong_Supervision_Log_Add", "Tong_Supervision_Log_Edit" or
     * "Tong_Supervision_Log_Audit_Supervision", since each starts with this code.
     */
    public static Boolean Tong_Supervision_Log(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Log") != -1;
    }

    /**
     * Needs the full audit code; "Tong_Supervision_Log" by itself is too short to contain it and
     * gives false.
     */
    public static Boolean Tong_Supervision_Log_Audit_Supervision(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Log_Audit_Supervision") != -1;
    }
    public static Boolean Tong_Supervision_Log_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Log_Add") != -1;
    }
    public static Boolean Tong_Supervision_Log_Edit(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Log_Edit") != -1;
    }

    /**
     * Also true for "Tong_Supervision_Records_Not_Write" or "Tong_Supervision_Records_Add". It is
     * not matched by "Tong_Supervis_Task_Supervision_Record", because there "Tong_" is followed by
     * "Supervis_Task" rather than "Supervision".
     */
    public static Boolean Tong_Supervision_Records(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Records") != -1;
    }

    public static Boolean Tong_Supervision_Records_Not_Write(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Records_Not_Write") != -1;
    }
    public static Boolean Tong_Supervision_Records_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervision_Records_Add") != -1;
    }

    /**
     * "Tong_Supervis_Task" begins five other codes checked here (the supervision record,
     * monitoring records, expert opinion, double-underscore approval and edit codes), so any one
     * of them alone makes this return true.
     */
    public static Boolean Tong_Supervis_Task(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervis_Task") != -1;
    }

    /**
     * Matches only this record code; "Tong_Supervision_Records" elsewhere in the string does not
     * satisfy it because the task prefix is missing.
     */
    public static Boolean Tong_Supervis_Task_Supervision_Record(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervis_Task_Supervision_Record") != -1;
    }

    public static Boolean Tong_Supervis_Task_Monitoring_Records(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervis_Task_Monitoring_Records") != -1;
    }

    public static Boolean Tong_Supervis_Task_Expert_Opinion(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervis_Task_Expert_Opinion") != -1;
    }
    /**
     * The literal has two underscores before "Orward", and the stored code must carry them the
     * same way; a single-underscore form would not contain this text and would yield false.
     */
    public static Boolean Tong_Supervis_Task__Orward_Approval(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervis_Task__Orward_Approval") != -1;
    }

    public static Boolean Tong_Supervis_Task_Edit(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Supervis_Task_Edit") != -1;
    }
    /**
     * Passes for any of "Tong_Putted_Orward_Approval", "Tong_Putted_Orward_Add" or
     * "Tong_Putted_Orward_Editing", as all three begin with this code.
     */
    public static Boolean Tong_Putted_Orward(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Putted_Orward") != -1;
    }
    public static Boolean Tong_Putted_Orward_Approval(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Putted_Orward_Approval") != -1;
    }
    public static Boolean Tong_Putted_Orward_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Putted_Orward_Add") != -1;
    }

    /**
     * Also true when the string holds only the not-write, add or edit work-acceptance codes, since
     * each begins with "Tong_Work_Acceptance".
     */
    public static Boolean Tong_Work_Acceptance(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Work_Acceptance") != -1;
    }
    public static Boolean Tong_Work_Acceptance_Not_Write(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Work_Acceptance_Not_Write") != -1;
    }
    public static Boolean Tong_Work_Acceptance_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Work_Acceptance_Add") != -1;
    }
    public static Boolean Tong_Work_Acceptance_Edit(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Work_Acceptance_Edit") != -1;
    }

    /**
     * Matched by all seven longer "Tong_Random_Supervision_" codes checked in this class, so
     * granting any random-supervision action also passes this parent check.
     */
    public static Boolean Tong_Random_Supervision(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision") != -1;
    }

    /**
     * Separate from the monitoring-records check: this code contains "Create_" between the prefix
     * and "Monitoring_Records", so neither code's text appears inside the other.
     */
    public static Boolean Tong_Random_Supervision_Create_Monitoring_Records(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Create_Monitoring_Records") != -1;
    }
    /**
     * "Add_Records" and "Add_Project" do not contain each other, so these two add checks are
     * granted independently.
     */
    public static Boolean Tong_Random_Supervision_Add_Records(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Add_Records") != -1;
    }

    public static Boolean Tong_Random_Supervision_Add_Project(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Add_Project") != -1;
    }
    public static Boolean Tong_Random_Supervision_Edit_Records(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Edit_Records") != -1;
    }
    /**
     * A string holding only "Tong_Random_Supervision_Create_Monitoring_Records" gives false here,
     * because "Create_" breaks the match against "Tong_Random_Supervision_Monitoring_Records".
     */
    public static Boolean Tong_Random_Supervision_Monitoring_Records(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Monitoring_Records") != -1;
    }
    public static Boolean Tong_Random_Supervision_Expert_Opinion(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Expert_Opinion") != -1;
    }
    public static Boolean Tong_Random_Supervision_Orward_Approval(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Random_Supervision_Orward_Approval") != -1;
    }

    /**
     * Also returns true when only "Tong_Quality_Management_Rectification" is present, as that code
     * begins with this one.
     */
    public static Boolean Tong_Quality_Management(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Management") != -1;
    }

    /**
     * Passes for "Tong_Engineering_Data_Unfiled" or "Tong_Engineering_Data_Recorded" as well as
     * for the bare code.
     */
    public static Boolean Tong_Engineering_Data(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Engineering_Data") != -1;
    }

    public static Boolean Tong_Engineering_Data_Unfiled(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Engineering_Data_Unfiled") != -1;
    }
    public static Boolean Tong_Engineering_Data_Recorded(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Engineering_Data_Recorded") != -1;
    }

    /**
     * Any string that satisfies this check also satisfies Tong_Putted_Orward, since "Editing" is
     * appended to that shorter code.
     */
    public static Boolean Tong_Putted_Orward_Editing(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Putted_Orward_Editing") != -1;
    }

    public static Boolean Tong_Quality_Management_Rectification(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Management_Rectification") != -1;
    }

    /**
     * Also true for "Tong_Design_Disclosure_Add" or "Tong_Design_Disclosure_Edit".
     */
    public static Boolean Tong_Design_Disclosure(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Design_Disclosure") != -1;
    }

    public static Boolean Tong_Design_Disclosure_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Design_Disclosure_Add") != -1;
    }

    public static Boolean Tong_Design_Disclosure_Edit(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Design_Disclosure_Edit") != -1;
    }
    /**
     * Passes when the string holds only the add code or the code ending in "_Edt", since both
     * begin with this one.
     */
    public static Boolean Tong_Safety_Production_Inspection(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Safety_Production_Inspection") != -1;
    }
    public static Boolean Tong_Safety_Production_Inspection_Add(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Safety_Production_Inspection_Add") != -1;
    }
    /**
     * The literal ends in "Edt", so only that exact spelling matches; a stored
     * "Tong_Safety_Production_Inspection_Edit" does not contain "Edt" and yields false.
     */
    public static Boolean Tong_Safety_Production_Inspection_Edt(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Safety_Production_Inspection_Edt") != -1;
    }


    /**
     * Holding this code alone also makes Tong_Monitoring_Items return true, because the code
     * starts with "Tong_Monitoring_Items".
     */
    public static Boolean Tong_Monitoring_Items_Project_settings(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Monitoring_Items_Project_settings") != -1;
    }
    public static Boolean Tong_Monitoring_Items_List_Of_Subprojects(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Monitoring_Items_List_Of_Subprojects") != -1;
    }
    /**
     * Add, edit and delete subproject codes differ after "Tong_Monitoring_Items_", so each is
     * granted on its own and none implies another.
     */
    public static Boolean Tong_Monitoring_Items_Add_Subproject(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Monitoring_Items_Add_Subproject") != -1;
    }
    public static Boolean Tong_Monitoring_Items_Edit_Subproject(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Monitoring_Items_Edit_Subproject") != -1;
    }

    public static Boolean Tong_Monitoring_Items_Delete_Subproject(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Monitoring_Items_Delete_Subproject") != -1;
    }
    /**
     * Matched by any of the five longer "Tong_Monitoring_Items_" codes above, so it passes
     * whenever any monitoring-items action is granted.
     */
    public static Boolean Tong_Monitoring_Items(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Monitoring_Items") != -1;
    }

    /**
     * The literal ends in "Inspectio", which begins each of the eight
     * "Tong_Quality_Supervision_Inspection_" codes below, so any one of them, or the full word
     * "Inspection", makes this return true.
     */
    public static Boolean Tong_Quality_Supervision_Inspectio(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspectio") != -1;
    }

    /**
     * Uses String.contains, which gives the same result as the indexOf test in the other methods;
     * a null stored value still throws NullPointerException.
     */
    public static Boolean Tong_Hot_Discussion_Among_E(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.contains("Tong_Hot_Discussion_Among_E");
    }

    public static Boolean Tong_Quality_Supervision_Inspection_View_Task_Details(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_View_Task_Details") != -1;
    }
    /**
     * Distinct from the issue-notice check further down: "Notice_Of_Rectification" and
     * "Issue_Rectification_Notice" use the same words in another order, so neither text contains
     * the other.
     */
    public static Boolean Tong_Quality_Supervision_Inspection_Notice_Of_Rectification(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_Notice_Of_Rectification") != -1;
    }
    public static Boolean Tong_Quality_Supervision_Inspection_List_Of_Subprojects(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_List_Of_Subprojects") != -1;
    }
    /**
     * Add, edit and delete record codes share the inspection prefix but differ after it, so each
     * must be granted separately.
     */
    public static Boolean Tong_Quality_Supervision_Inspection_Add_Record(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_Add_Record") != -1;
    }

    public static Boolean Tong_Quality_Supervision_Inspection_Edit_Record(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_Edit_Record") != -1;
    }
    public static Boolean Tong_Quality_Supervision_Inspection_Delete_Record(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_Delete_Record") != -1;
    }

    /**
     * Viewing the rectification report is independent of both rectification notice codes; only
     * this exact text passes.
     */
    public static Boolean Tong_Quality_Supervision_Inspection_View_Rectification_Report(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_View_Rectification_Report") != -1;
    }

    /**
     * A string holding only this code also passes Tong_Quality_Supervision_Inspectio, but not the
     * notice-of-rectification check above.
     */
    public static Boolean Tong_Quality_Supervision_Inspection_Issue_Rectification_Notice(Context context){

        String permission = ConfigUtils.getString(context, "permission", null);
        return permission.indexOf("Tong_Quality_Supervision_Inspection_Issue_Rectification_Notice") != -1;
    }

}
