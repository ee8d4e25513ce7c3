/*
 * Builds and upgrades an on-device SQLite database named native.db, and answers lookups over its
 * ccims_ tables for an offline checking workflow. Creating the schema and upgrading it both run a
 * script that is read line by line from OfflineHelper.getLocalPath(). The script run then posts
 * event 12 or 13 through EventBusManager. The query methods do not open the database themselves;
 * the caller passes an open SQLiteDatabase. Each query walks its Cursor with moveToFirst plus
 * getCount/moveToNext and maps the rows into model beans. getAddEcho is the widest path: it turns
 * categories into substance IDs, removes excluded IDs, and then calls getCaseList,
 * problemTypeNames, getTypeNames and getAllCaseList to fill one bean, passing comma-separated ID
 * strings between steps and splicing them into IN (...) clauses.
 */
package com.galvalor.tong.offline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.EditCheckEchoModel;
import com.galvalor.tong.Model.GetStandardSpecificationInfoModel;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.cases;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.Utils.androidutils.LogUtils;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.offline.OfflineHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/***
 * SQLiteOpenHelper
 * 离线数据库的创建、升级及查询
 *
 */

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Set by onUpgrade to the version the database had before upgrading. It stays -1 until
     * onUpgrade runs in this process, so outside code can tell whether an upgrade took place.
     */
    public static int oldVersion = -1;//更新的外部标识
    private static final String DATABASE_NAME = "native.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file. A new file
     * triggers onCreate, and a stored version lower than this triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private Context context;

    /**
     * Only records the name and version. SQLiteOpenHelper opens or creates the file on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade run.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//当数据库创建时被调用
        // Builds the tables from the script on a fresh database. The query methods below assume
        // those tables exist, so they can only run after this has succeeded.
        executeAssetsSQL(db, "db.sql");
        LogUtils.d("DB----", "-------------创建表");
    }

    /*执行升级SQL*/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Guards against a call where the version did not rise, so no script runs and the static
        // oldVersion keeps its previous value.
        if (newVersion <= oldVersion) {
            return;
        }
        // Recorded before any script runs, so the marker is set even if a later script fails part
        // way through.
        DBHelper.oldVersion = oldVersion;
        // Steps one version at a time so each intermediate script runs in order. For example,
        // oldVersion 1 and newVersion 3 give v = 1 and then v = 2, producing the names
        // update1_2.sql and update2_3.sql.
        for (int i = 0, len = newVersion - oldVersion; i < len; i++) {
            int v = oldVersion + i;
            executeAssetsSQL(db, "update" + v + "_" + (v + 1) + ".sql");
        }

    }

    /*读取本地SQL文件，语句以 ;!# 结尾逐条执行；成功后发送事件12，失败发送事件13*/
    private void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
        BufferedReader in = null;
        FileReader freader = null;
        // Stays false unless the whole file is read without an IOException. The finally block uses
        // it to decide which event to post.
        boolean success = false;
        try {
            // The script comes from the offline data path in OfflineHelper, so that file must
            // exist before the database is first opened. A missing file throws
            // FileNotFoundException, which is an IOException, so the error is logged and event 13
            // is posted.
            freader = new FileReader(new File(OfflineHelper.getLocalPath()));
            in = new BufferedReader(freader);
            String line;
            String buffer = "";
            while ((line = in.readLine()) != null) {
                // Lines are appended without a newline, so a statement may span several lines but
                // must not rely on line breaks. For example, a -- comment would swallow the text
                // joined after it.
                buffer += line;
                // A statement ends only at a line whose trimmed text ends in ;!#. Any text after
                // the last such line stays in buffer and is never executed.
                if (line.trim().endsWith(";!#")) {
                    // The marker, semicolon included, is removed before execution: "CREATE TABLE t
                    // (" followed by "id INTEGER);!#" runs as CREATE TABLE t (id INTEGER). A
                    // failing statement throws SQLException, which is not caught here, so finally
                    // posts event 13 and the exception still reaches the caller.
                    db.execSQL(buffer.replace(";!#", ""));
                    buffer = "";
                }
            }
            success = true;
        } catch (IOException e) {
            Log.e("db-error", e.toString());
        } finally {
            try {
                if (in != null)
                    in.close();
                if (freader != null)
                    freader.close();
                // Posted on every exit that reaches this point: 12 after a full read and 13
                // otherwise. Listeners therefore learn the outcome even when an exception is
                // leaving the method.
                EventAction eventAction = new EventAction(success ? 12 : 13);
                EventBusManager.post(eventAction);
            } catch (IOException e) {
                Log.e("db-error", e.toString());
            }

        }
    }

    //获取清单列表
    public List<SearchCheckProjectModel.Project> getCheckList(String projectId, SQLiteDatabase mDatabase) {
        //获取所有的清单的名字
        //先在ccims_project_category中找到关联的类型(ccims_project_category可以有多个父级)
        List<SearchCheckProjectModel.Project> checkList = new ArrayList<>();
        // Step one collects the IDs of categories whose FATHER_ID text contains projectId
        // anywhere, because one category may list several parents in that field. The HashSet drops
        // duplicate IDs.
        Set setCategory = new HashSet();
        Cursor cursorCategory = mDatabase.rawQuery("select " + "ID" + " from ccims_project_category where FATHER_ID" + " like ?", new String[]{"%" + projectId + "%"});
        // The moveToFirst plus getCount loop reads each row once. An empty result skips the loop
        // and leaves the set empty.
        if (cursorCategory.moveToFirst()) {
            for (int i = 0; i < cursorCategory.getCount(); i++) {
                setCategory.add(cursorCategory.getInt(0));
                cursorCategory.moveToNext();
            }
        }
        cursorCategory.close();
        //去ccims_miit_substance中找到所有项目关联到的子类
        Set setProject = new HashSet();
        Iterator<Integer> iterator = setCategory.iterator();
        while (iterator.hasNext()) {
            // Each category ID is spliced into a LIKE pattern, so a substance matches when its
            // USE_LIMIT text contains that ID as a substring. Results from all categories merge
            // into one set, so a substance reached twice is kept once.
            Cursor cursorProject = mDatabase.rawQuery("select " + "ID" + " from ccims_miit_substance where USE_LIMIT" + " like " + "'%" + iterator.next() + "%'", null);
            if (cursorProject.moveToFirst()) {
                for (int i = 0; i < cursorProject.getCount(); i++) {
                    setProject.add(cursorProject.getInt(0));
                    cursorProject.moveToNext();
                }
            }
            cursorProject.close();
        }
        //去ccims_miit_check_content中找到符合条件的Check
        String useLimit = "";
        Iterator<Integer> oneHandles = setProject.iterator();
        while (oneHandles.hasNext()) {
            // Builds a comma list such as "4,7,9," from the set. The order follows HashSet
            // iteration, which does not matter inside an IN clause.
            useLimit = useLimit + oneHandles.next() + ",";
        }

        // Drops the trailing comma, giving 4,7,9. An empty set leaves an empty string, and SQLite
        // accepts IN (), so the final query then returns no checks.
        if (useLimit.endsWith(",")) {
            useLimit = useLimit.substring(0, useLimit.length() - 1);
        }

        // Walks from check to content, then to violation, then to substance, and keeps the checks
        // that reach at least one collected substance. DISTINCT cmc.* collapses the repeated rows
        // that arise when one check reaches several substances.
        String sql = "SELECT DISTINCT cmc.* FROM ccims_miit_check cmc LEFT JOIN ccims_miit_check_content cmcc ON cmcc.CHECK_ID = cmc.ID LEFT JOIN ccims_miit_violation cmv ON cmv.CONTENT_ID = cmcc.ID LEFT JOIN ccims_miit_substance cms ON cms.VIOLATION_ID = cmv.ID WHERE cms.ID IN (" + useLimit + ")";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                SearchCheckProjectModel.Project project = new SearchCheckProjectModel.Project();
                // ID is read as a string while TYPE and TYPE_ID are read as ints, matching the
                // setter types on Project.
                String proId = c.getString(c.getColumnIndex("ID"));
                int type = c.getInt(c.getColumnIndex("TYPE"));
                int typeId = c.getInt(c.getColumnIndex("TYPE_ID"));
                String checkName = c.getString(c.getColumnIndex("CHECK_NAME"));
                project.setId(proId);
                project.setType(type);
                project.setCheckName(checkName);
                project.setTypeId(typeId);
                checkList.add(project);
                c.moveToNext();
            }
        }
        c.close();
        return checkList;
    }

    /***
     * 获取清单backFill
     ***/
    public AddCheckEchoModel.Bean getAddEcho(boolean isSpecial, String checkId, String categoryId, String projectId, String notApplyIds, String categoryIds, String typeId, SQLiteDatabase mDatabase) {
        // Fills one bean in stages: substance IDs from categories, minus excluded IDs; then
        // substance rows for checkId; the category with its children; units or type names; all
        // cases; and per-substance category names. The later stages write onto the substance
        // objects built early, so those must exist first.
        AddCheckEchoModel.Bean bean = new AddCheckEchoModel.Bean();
//4.miit_substances
        String inSubstances = "";
        // With no categoryIds, the default path expands categoryId through its child categories,
        // using the same two-step LIKE lookup as getCheckList. Otherwise each listed ID is matched
        // directly against USE_LIMIT.
        if (TextUtils.isEmpty(categoryIds)) {

            //获取默认
            //先在ccims_project_category中找到关联的类型(ccims_project_category可以有多个父级)
            Set setCategory = new HashSet();
            Cursor cursorCategory = mDatabase.rawQuery("select " + "ID" + " from ccims_project_category where FATHER_ID" + " like ?", new String[]{"%" + categoryId + "%"});
            if (cursorCategory.moveToFirst()) {
                for (int i = 0; i < cursorCategory.getCount(); i++) {
                    setCategory.add(cursorCategory.getInt(0));
                    cursorCategory.moveToNext();
                }
            }
            cursorCategory.close();
            //去ccims_miit_substance中找到所有项目关联到的子类
            Set setProject = new HashSet();
            Iterator<Integer> iterator = setCategory.iterator();
            while (iterator.hasNext()) {
                Cursor cursorProject = mDatabase.rawQuery("select " + "ID" + " from ccims_miit_substance where USE_LIMIT" + " like " + "'%" + iterator.next() + "%'", null);
                if (cursorProject.moveToFirst()) {
                    for (int i = 0; i < cursorProject.getCount(); i++) {
                        setProject.add(cursorProject.getInt(0));
                        cursorProject.moveToNext();
                    }
                }
                cursorProject.close();
            }

            Iterator<Integer> oneHandles = setProject.iterator();
            while (oneHandles.hasNext()) {
                inSubstances = inSubstances + oneHandles.next() + ",";
            }

            if (inSubstances.endsWith(",")) {
                inSubstances = inSubstances.substring(0, inSubstances.length() - 1);
            }
        } else {
            // Trims one trailing comma before splitting, so "3,5," gives [3, 5]. Each piece then
            // becomes a %id% LIKE pattern, and matching substance IDs merge in a set.
            String[] splitWithNoLastOptId = (categoryIds.endsWith(",") ? categoryIds.substring(0, categoryIds.length() - 1) : categoryIds).split(",");
            Set setType = new HashSet();
            for (int i = 0; i < splitWithNoLastOptId.length; i++) {
                Cursor cursorTyoe = mDatabase.rawQuery("select " + "ID" + " from ccims_miit_substance where USE_LIMIT" + " like ?", new String[]{"%" + splitWithNoLastOptId[i] + "%"});
                if (cursorTyoe.moveToFirst()) {
                    for (int j = 0; j < cursorTyoe.getCount(); j++) {
                        setType.add(cursorTyoe.getInt(0));
                        cursorTyoe.moveToNext();
                    }
                }
                cursorTyoe.close();
            }
            Iterator<Integer> oneHandles = setType.iterator();
            while (oneHandles.hasNext()) {
                inSubstances = inSubstances + oneHandles.next() + ",";
            }
            if (inSubstances.endsWith(",")) {
                inSubstances = inSubstances.substring(0, inSubstances.length() - 1);
            }
        }
        //将not_apply_ids取消掉
        if (!TextUtils.isEmpty(notApplyIds)) {
            String newProjectContent = "";
            // A single ID is compared as a whole, so excluding 7 leaves 17 in place. The break
            // removes at most one slot per ID, which is enough because the IDs came from a set.
            if (!notApplyIds.contains(",")) {
                String[] oldProjectArr = inSubstances.split(",");
                for (int x = 0; x < oldProjectArr.length; x++) {
                    if (TextUtils.equals(notApplyIds, oldProjectArr[x])) {
                        oldProjectArr[x] = null;
                        break;
                    }
                }
                for (int x = 0; x < oldProjectArr.length; x++) {
                    newProjectContent = newProjectContent + oldProjectArr[x] + ",";
                }
            } else {
                // Applies the same removal for each ID in a comma list. String.split drops a
                // trailing empty piece, so "7,9," excludes 7 and 9.
                String[] startArr = notApplyIds.split(",");
                String[] oldProjectArr = inSubstances.split(",");

                for (int x = 0; x < startArr.length; x++) {
                    for (int y = 0; y < oldProjectArr.length; y++) {
                        if (TextUtils.equals(startArr[x] + "", oldProjectArr[y])) {
                            oldProjectArr[y] = null;
                            break;
                        }
                    }
                }
                for (int x = 0; x < oldProjectArr.length; x++) {
                    newProjectContent = newProjectContent + oldProjectArr[x] + ",";
                }
            }

            if (newProjectContent.endsWith(",")) {
                newProjectContent = newProjectContent.substring(0, newProjectContent.length() - 1);
            }
            inSubstances = newProjectContent;
        }

        // Keeps substances under checkId whose ID survived the filtering. The aliases oneDescr and
        // oneCaseList separate the violation's DESCR and CASES from the substance's own columns of
        // the same name. cms.ID AS ID makes ID refer to the substance.
        String sql = "SELECT DISTINCT cms.ID as ID,CONTENT_ID,CHECK_CONTENT,cmv.ID AS vlolationId,cmv.DESCR as oneDescr,cms.DESCR,cms.PROBLEM_BASIS as PROBLEM_BASIS,FEATURES,cmv.CASES as oneCaseList,cms.CASES,cms.USE_LIMIT,cms.PROBLEM_IDS " +
                "FROM ccims_miit_check cmc " +
                "LEFT JOIN ccims_miit_check_content cmcc ON cmcc.CHECK_ID=cmc.ID " +
                "LEFT JOIN ccims_miit_violation cmv ON cmv.CONTENT_ID= cmcc.ID " +
                "LEFT JOIN ccims_miit_substance cms ON cms.VIOLATION_ID = cmv.ID " +
                "WHERE cms.ID IN (" + inSubstances + ") AND cmc.ID = ?";
        Cursor c = mDatabase.rawQuery(sql, new String[]{checkId});
        List<AddCheckEchoModel.Substance> miitSubstances = new ArrayList<>();
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                AddCheckEchoModel.Substance substance = new AddCheckEchoModel.Substance();
                // Both id and substanceID come from the substance ID column, so the two fields
                // hold the same value.
                int id = c.getInt(c.getColumnIndex("ID"));
                int substanceID = c.getInt(c.getColumnIndex("ID"));
                int vlolationId = c.getInt(c.getColumnIndex("vlolationId"));
                int contentId = c.getInt(c.getColumnIndex("CONTENT_ID"));
                String oneDesr = c.getString(c.getColumnIndex("oneDescr"));//问题性质,DESCR:问题清单的具体问题
                String checkContent = c.getString(c.getColumnIndex("CHECK_CONTENT"));
                String useLimit = c.getString(c.getColumnIndex("USE_LIMIT"));
                String Descr = c.getString(c.getColumnIndex("DESCR"));
                String features = c.getString(c.getColumnIndex("FEATURES"));
                String problemBasis = c.getString(c.getColumnIndex("PROBLEM_BASIS"));
                // Each CASES value is a comma list of case IDs. getCaseList runs one query per
                // call plus one per case for category names, so each substance row issues several
                // queries.
                List<AddCheckEchoModel.Case> oneCaseList = getCaseList(c.getString(c.getColumnIndex("oneCaseList")), mDatabase);//问题清单的案例
                List<AddCheckEchoModel.Case> caseList = getCaseList(c.getString(c.getColumnIndex("CASES")), mDatabase);
                String problemTypeIds = c.getString(c.getColumnIndex("PROBLEM_IDS"));
                // PROBLEM_IDS is spliced into an IN clause inside problemTypeNames, and the
                // matching names come back concatenated.
                String problemTypeNames = problemTypeNames(problemTypeIds, mDatabase);
                substance.setId(id);
                substance.setSubstanceId(substanceID);
                substance.setViolationId(vlolationId);
                substance.setContentId(contentId);
                substance.setOneDesr(oneDesr);
                substance.setCheckContent(checkContent);
                substance.setUseLimit(useLimit);
                substance.setDescr(Descr);
                substance.setFeatures(features);
                substance.setProblemBasis(problemBasis);
                substance.setOneCaseList(oneCaseList);
                substance.setCaseList(caseList);
                substance.setProblemTypeNames(problemTypeNames);
                miitSubstances.add(substance);
                c.moveToNext();
            }
        }
        c.close();
        bean.setSubstances(miitSubstances);
//3.cateorys
        Cursor cateorysCursor = mDatabase.rawQuery("SELECT * from ccims_project_category WHERE ID = ?", new String[]{categoryId});
        List<AddCheckEchoModel.Category> cateorys = new ArrayList<>();
        if (cateorysCursor.moveToFirst()) {
            for (int i = 0; i < cateorysCursor.getCount(); i++) {
                AddCheckEchoModel.Category category = new AddCheckEchoModel.Category();
                int idtwo = cateorysCursor.getInt(cateorysCursor.getColumnIndex("ID"));
                String categoryName = cateorysCursor.getString(cateorysCursor.getColumnIndex("CATEGORY_NAME"));
                category.setId(idtwo);
                category.setCategoryName(categoryName);
                cateorys.add(category);
                cateorysCursor.moveToNext();

            }
        }
        cateorysCursor.close();
        //将子分类集合加入 cateorys
        Cursor cateorysCursor1 = mDatabase.rawQuery("SELECT * from ccims_project_category WHERE FATHER_ID = ?", new String[]{categoryId});
        List<AddCheckEchoModel.Category> categoryList = new ArrayList<>();
        if (cateorysCursor1.moveToFirst()) {
            for (int i = 0; i < cateorysCursor1.getCount(); i++) {
                AddCheckEchoModel.Category category = new AddCheckEchoModel.Category();
                int idtwo = cateorysCursor1.getInt(cateorysCursor1.getColumnIndex("ID"));
                String categoryName = cateorysCursor1.getString(cateorysCursor1.getColumnIndex("CATEGORY_NAME"));
                category.setId(idtwo);
                category.setCategoryName(categoryName);
                categoryList.add(category);
                cateorysCursor1.moveToNext();

            }
        }
        cateorysCursor1.close();
        // Requires the categoryId lookup above to return a row; with none, get(0) throws
        // IndexOutOfBoundsException. The child list goes on the first row only.
        cateorys.get(0).setCategoryList(categoryList);
        bean.setCateorys(cateorys);
//miitProjectUnits
        //# 工作类型
        String miitProjectUnitsId = typeId;
        // When isSpecial is true, units of type typeId in projectId are loaded, and every
        // substance gets the same joined unit names. Otherwise each substance gets the unit type
        // names listed in its own TYPE_IDS, through getTypeNames.
        if (isSpecial) {
            List<AddCheckEchoModel.Unit> units = new ArrayList<>();
            Cursor cursor1 = mDatabase.rawQuery("SELECT * FROM ccims_miit_project_unit WHERE TYPE_ID = ?"
                    + " AND PROJECT_ID = ?", new String[]{miitProjectUnitsId, projectId});
            String typeNames = "";
            if (cursor1.moveToFirst()) {
                for (int i = 0; i < cursor1.getCount(); i++) {
                    AddCheckEchoModel.Unit unit = new AddCheckEchoModel.Unit();
                    int idthr = cursor1.getInt(cursor1.getColumnIndex("ID"));
                    String unitName = cursor1.getString(cursor1.getColumnIndex("UNIT_NAME"));
                    unit.setId(idthr);
                    unit.setUnitName(unitName);
                    // Names keep a trailing comma, for example "A,B,", and that text is stored
                    // unchanged on each substance.
                    typeNames = typeNames + unit.getUnitName() + ",";
                    units.add(unit);
                    cursor1.moveToNext();
                }
            }
            cursor1.close();
            bean.setMiitProjectUnits(units);
            for (int k = 0; k < miitSubstances.size(); k++) {
                miitSubstances.get(k).setTypeNames(typeNames);
            }

        } else {
            for (int x = 0; x < miitSubstances.size(); x++) {
                String typeNames = getTypeNames(miitSubstances.get(x).getId() + "", mDatabase);
                miitSubstances.get(x).setTypeNames(typeNames);
            }
        }
        // Every case in the library is attached, regardless of the substances selected above.
        bean.setCaseList(getAllCaseList(mDatabase));
        //categoryNames
        for (int i = 0; i < miitSubstances.size(); i++) {
            String categoryNames = "";
            // Each substance's USE_LIMIT comma list is used directly as the IN list. Its category
            // names are gathered with a trailing comma, for example "X,Y,".
            Cursor cursorExchangeError = mDatabase.rawQuery("select * from ccims_project_category WHERE ID in (" + miitSubstances.get(i).getUseLimit() + ")", null);
            if (cursorExchangeError.moveToFirst()) {
                for (int j = 0; j < cursorExchangeError.getCount(); j++) {
                    String typeNameOne = cursorExchangeError.getString(cursorExchangeError.getColumnIndex("CATEGORY_NAME"));
                    categoryNames = categoryNames + typeNameOne + ",";
                    cursorExchangeError.moveToNext();
                }
            }
            cursorExchangeError.close();
            miitSubstances.get(i).setCategoryNames(categoryNames);
        }
        return bean;
    }

    /***
     * 修改整改清单时-查询负责单位
     **/
    public EditCheckEchoModel.Bean getEditEcho(boolean isFirstPage, String projectId, String OneLevelType, String TwoLevelTypes, SQLiteDatabase mDatabase) {
        EditCheckEchoModel.Bean bean = new EditCheckEchoModel.Bean();
        // The duty unit list is created empty up front so both branches can append to
        // bean.getDutyUnits(). Callers get an empty list rather than null when nothing matches.
        bean.setDutyUnits(new ArrayList<>());
        // The first page lists units whose TYPE_ID equals OneLevelType in the project. Other pages
        // merge the units for each entry of TwoLevelTypes.
        if (isFirstPage) {
            List<AddCheckEchoModel.Unit> units = new ArrayList<>();
            Cursor cursor1 = mDatabase.rawQuery("SELECT * FROM ccims_miit_project_unit WHERE TYPE_ID = ?"
                    + " AND PROJECT_ID = ?", new String[]{OneLevelType, projectId});
            if (cursor1.moveToFirst()) {
                for (int i = 0; i < cursor1.getCount(); i++) {
                    AddCheckEchoModel.Unit unit = new AddCheckEchoModel.Unit();
                    int idthr = cursor1.getInt(cursor1.getColumnIndex("ID"));
                    String unitName = cursor1.getString(cursor1.getColumnIndex("UNIT_NAME"));
                    unit.setId(idthr);
                    unit.setUnitName(unitName);
                    units.add(unit);
                    cursor1.moveToNext();
                }
            }
            cursor1.close();
            bean.getDutyUnits().addAll(units);
        } else {
            if (TwoLevelTypes.equals(",")) {
                TwoLevelTypes = TwoLevelTypes.substring(0, TwoLevelTypes.length() - 1);
            }
            // Each entry is passed to getUnitList, which looks it up as a ccims_miit_substance ID
            // and expands that substance's TYPE_IDS into units.
            String[] typesArr = TwoLevelTypes.split(",");
            for (int z = 0; z < typesArr.length; z++) {
                // bean.getDutyUnits()----负责人单位列表，去重后加入
                List<AddCheckEchoModel.Unit> unitList2 = getUnitList(typesArr[z], projectId, mDatabase);
                for (int i = 0; i < unitList2.size(); i++) {
                    // Linear de-duplication by unit ID keeps the first occurrence and its
                    // position, so a unit reached through several entries appears once. The cost
                    // grows with entries times collected units.
                    boolean isHag = false;
                    for (int z1 = 0; z1 < bean.getDutyUnits().size(); z1++) {
                        if (unitList2.get(i).getId() == bean.getDutyUnits().get(z1).getId()) {
                            isHag = true;
                            break;
                        }
                    }
                    if (!isHag) {
                        bean.getDutyUnits().add(unitList2.get(i));
                    }
                }
            }
        }
        return bean;
    }

    /***
     * 获取标准列表
     ****/
    private List<standard> getStandardList(int typeId, SQLiteDatabase mDatabase) {
        // Works in two steps. First it collects the distinct STANDARD_ID values of template rows
        // for this TEMPLATE_PROBLEM_ID. Then it loads those standards from the library, each with
        // its content list.
        List<standard> standardList = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM ccims_miit_template_standard WHERE TEMPLATE_PROBLEM_ID = " + typeId, null);
        Set set = new HashSet();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                set.add(cursor.getInt(cursor.getColumnIndex("STANDARD_ID")));
                cursor.moveToNext();
            }
        }
        String standardNames = "";
        Iterator<Integer> oneHandles = set.iterator();
        while (oneHandles.hasNext()) {
            // For example, STANDARD_ID values 2, 5 and 2 give the set {2, 5}, which becomes the
            // list 2,5 once the trailing comma is dropped.
            standardNames = standardNames + oneHandles.next() + ",";
        }
        if (standardNames.endsWith(",")) {
            standardNames = standardNames.substring(0, standardNames.length() - 1);
        }
        String oneHandle = standardNames;
        // An empty set leaves IN (), which returns no standards.
        String sql = "SELECT * FROM ccims_standard_library WHERE ID in (" + oneHandle + ")";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                standard standard = new standard();
                int id = c.getInt(c.getColumnIndex("ID"));
                String standardName = c.getString(c.getColumnIndex("STANDARD_NAME"));
                standard.setId(id);
                standard.setStandardName(standardName);
                // Filling each standard's content list costs one extra query per standard.
                standard.setStandardContentList(getStandardContentList(id, mDatabase));//表内内容
                standardList.add(standard);
                c.moveToNext();
            }
        }
        c.close();
        return standardList;
    }

    /***
     * 获取选定的部分标准列表
     */
    private List<strips> getStripeList(String stripeIds, SQLiteDatabase mDatabase) {
        List<strips> stripsList = new ArrayList<>();
        // Trims one trailing comma from stripeIds, so "11,12," queries IN (11,12). A null or empty
        // value is left unchanged.
        if (!TextUtils.isEmpty(stripeIds) && stripeIds.endsWith(",")) {
            stripeIds = stripeIds.substring(0, stripeIds.length() - 1);
        }

        String oneHandle = stripeIds;
        // The LEFT JOIN keeps stripes that have no library row; their STANDARD_NAME is then null.
        String sql = "SELECT a.*,b.STANDARD_NAME FROM ccims_stripe_content a LEFT JOIN ccims_standard_library b ON a.STANDARD_ID = b.ID WHERE a.ID IN (" + oneHandle + ") ";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                strips strips = new strips();
                int id = c.getInt(c.getColumnIndex("ID"));
                int standardId = c.getInt(c.getColumnIndex("STANDARD_ID"));
                String content = c.getString(c.getColumnIndex("CONTENT"));
                String standardName = c.getString(c.getColumnIndex("STANDARD_NAME"));
                strips.setId(id);
                strips.setStandardId(standardId);
                strips.setStandardName(standardName);
                strips.setContent(content);
                stripsList.add(strips);
                c.moveToNext();
            }
        }
        c.close();
        return stripsList;
    }


    /***
     * 获取标准内容列表
     ***/
    private List<standard.standardlist> getStandardContentList(int typeId, SQLiteDatabase mDatabase) {
        List<standard.standardlist> standardList = new ArrayList<>();
        // The typeId value is compared with STANDARD_ID, so this returns every template row for
        // one standard with its TITLE, CONTENT and STANDARD_ID.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM ccims_miit_template_standard WHERE STANDARD_ID = " + typeId, null);
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                standard.standardlist standardlist = new standard.standardlist();
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String name = cursor.getString(cursor.getColumnIndex("TITLE"));
                String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
                int standardId = cursor.getInt(cursor.getColumnIndex("STANDARD_ID"));
                standardlist.setId(id);
                standardlist.setTitle(name);
                standardlist.setContent(content);
                standardlist.setStandardId(standardId);
                standardList.add(standardlist);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return standardList;
    }

    /**
     * 获取所有的负责人单位列表
     */
    public List<CheckUnitModel.DataBean> getUnitList2(String typeId, String projectId, SQLiteDatabase mDatabase) {
        List<CheckUnitModel.DataBean> unitList = new ArrayList<>();
        String sql2 = "SELECT a.*,b.TYPE_NAME FROM ccims_miit_project_unit a LEFT JOIN ccims_miit_unit_type b ON a.TYPE_ID = b.ID WHERE TYPE_ID in (SELECT TYPE_ID FROM ccims_miit_substance_unit WHERE SUBSTANCE_ID = ?) AND PROJECT_ID = ?";
        // A typeId of "0" lists every unit of the project. Any other value is bound as
        // SUBSTANCE_ID, keeping units whose TYPE_ID appears in ccims_miit_substance_unit for that
        // substance.
        boolean allTypes = TextUtils.equals(typeId, "0");
        String sql = allTypes ? "SELECT a.*,b.TYPE_NAME FROM ccims_miit_project_unit a LEFT JOIN ccims_miit_unit_type b ON a.TYPE_ID = b.ID WHERE PROJECT_ID = ?" : sql2;
        // The argument count follows the chosen SQL: one placeholder for the all-types query and
        // two otherwise.
        String[] args = allTypes ? new String[]{projectId} : new String[]{typeId, projectId};
        Cursor c = mDatabase.rawQuery(sql, args);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                CheckUnitModel.DataBean unit = new CheckUnitModel.DataBean();
                int id = c.getInt(c.getColumnIndex("ID"));
                String unitName = c.getString(c.getColumnIndex("UNIT_NAME"));
                // TYPE_NAME comes from the LEFT JOIN and is null when the unit's TYPE_ID has no
                // ccims_miit_unit_type row.
                String typeName = c.getString(c.getColumnIndex("TYPE_NAME"));
                unit.setId(id);
                unit.setUnitName(unitName);
                unit.setTypeName(typeName);
                unitList.add(unit);
                c.moveToNext();
            }
        }
        c.close();
        return unitList;
    }


    /***
     * 根据案例ID获取案例列表
     ***/
    private List<AddCheckEchoModel.Case> getCaseList(String caseIds, SQLiteDatabase mDatabase) {
        List<cases> caseList = new ArrayList<>();
        // Trims one trailing comma, so "3,8," becomes IN (3,8).
        if (!TextUtils.isEmpty(caseIds) && caseIds.endsWith(",")) {
            caseIds = caseIds.substring(0, caseIds.length() - 1);
        }
        String oneHandle = caseIds;
        // b.CASE_NAME is aliased to TYPE_NAME so the case type's name does not clash with the
        // library row's own CASE_NAME from a.*.
        String sql = "SELECT a.*,b.CASE_NAME TYPE_NAME FROM ccims_case_library a LEFT JOIN ccims_case_type b ON a.CASE_TYPE = b.ID WHERE a.ID IN (" + oneHandle + ")";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                cases cases = new cases();
                int id = c.getInt(c.getColumnIndex("ID"));
                String caseName = c.getString(c.getColumnIndex("CASE_NAME"));
                String categoryIds = c.getString(c.getColumnIndex("CATEGORY_IDS"));
                String content = c.getString(c.getColumnIndex("CASE_CONTENT"));
                int caseType = c.getInt(c.getColumnIndex("CASE_TYPE"));
                String unitName = c.getString(c.getColumnIndex("UNIT_NAME"));
                String projectName = c.getString(c.getColumnIndex("PROJECT_NAME"));
                String subprojectName = c.getString(c.getColumnIndex("SUBPROJECT_NAME"));
                String feedback = c.getString(c.getColumnIndex("FEEDBACK"));
                String stripes = c.getString(c.getColumnIndex("STRIPES"));
                String typeName = c.getString(c.getColumnIndex("TYPE_NAME"));
                cases.setId(id);
                cases.setCaseName(caseName);
                cases.setCategoryIds(categoryIds);
                cases.setContent(content);
                cases.setFeedback(feedback);
                cases.setProjectName(projectName);
                cases.setSubprojectName(subprojectName);
                cases.setStripes(stripes);
                cases.setUnitName(unitName);
                cases.setTypeId(caseType);
                cases.setTypeName(typeName);
                // Looks up the category names for each case, one extra query per row.
                cases.setCategoryTypeName(getCategoryTypeName(categoryIds, mDatabase));
                caseList.add(cases);
                c.moveToNext();
            }
        }
        c.close();
        // Wraps each cases row in an AddCheckEchoModel.Case. The wrapper repeats the id and name
        // at the top level and keeps the full row through setCases.
        List<AddCheckEchoModel.Case> caseLists = new ArrayList<>();
        for (int i = 0; i < caseList.size(); i++) {
            cases cs = caseList.get(i);
            AddCheckEchoModel.Case iscase = new AddCheckEchoModel.Case();
            iscase.setId(cs.getId());
            iscase.setCaseName(cs.getCaseName());
            iscase.setCases(cs);
            caseLists.add(iscase);
        }
        return caseLists;
    }


    /******
     * 获取最新的 标准列表
     **********/
    public List<standard> getStandardList(SQLiteDatabase mDatabase) {
        // Lists every library standard with its id and name only. Unlike the private overload that
        // takes a template ID, it does not load content lists.
        List<standard> standardList = new ArrayList<>();
        String sql = "SELECT * FROM ccims_standard_library";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                standard standard = new standard();
                int id = c.getInt(c.getColumnIndex("ID"));
                String standardName = c.getString(c.getColumnIndex("STANDARD_NAME"));
                standard.setId(id);
                standard.setStandardName(standardName);
                standardList.add(standard);
                c.moveToNext();
            }
        }
        c.close();
        return standardList;
    }


    /**
     * 获取最新的标准内容列表
     */
    public GetStandardSpecificationInfoModel.Bean getAllStandardContentList(int specificationId, SQLiteDatabase mDatabase) {
        // A single bean is filled from each matching level row in turn, so after the loop it holds
        // the values of the last row returned. With no rows it stays as constructed.
        GetStandardSpecificationInfoModel.Bean contentList = new GetStandardSpecificationInfoModel.Bean();
        // STANDARD_NAME, ISSUED_NUMBER and DISPATCH_AGENCY come from the library row joined on
        // STANDARD_ID. CONTENT_CODE and LEVEL_NAME come from the level row itself.
        String sql = "SELECT a.*,b.STANDARD_NAME,b.ISSUED_NUMBER,b.DISPATCH_AGENCY FROM ccims_standard_level a LEFT JOIN ccims_standard_library b ON a.STANDARD_ID = b.ID WHERE a.STANDARD_ID = " + specificationId;
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                int id = c.getInt(c.getColumnIndex("ID"));
                String levelCode = c.getString(c.getColumnIndex("CONTENT_CODE"));
                String issuedNumber = c.getString(c.getColumnIndex("ISSUED_NUMBER"));
                String dispatchAgency = c.getString(c.getColumnIndex("DISPATCH_AGENCY"));
                String standardName = c.getString(c.getColumnIndex("STANDARD_NAME"));
                String levelName = c.getString(c.getColumnIndex("LEVEL_NAME"));
                contentList.setId(id);
                contentList.setContentCode(levelCode);
                contentList.setStandardLevelName(levelName);
                contentList.setDispatchAgency(dispatchAgency);
                contentList.setStandardName(standardName);
                contentList.setIssuedNumber(issuedNumber);
                c.moveToNext();
            }
        }
        c.close();
        return contentList;
    }

    /**
     * 获取全部的部分标准列表
     *
     */
    public List<StripListModel.DataBean> getAllStripesList(SQLiteDatabase mDatabase) {
        List<StripListModel.DataBean> stripeList = new ArrayList<>();
        // Uses the same join as getStripeList without an ID filter, so it returns every stripe
        // with its standard's name.
        String sql = "SELECT a.*,b.STANDARD_NAME FROM ccims_stripe_content a LEFT JOIN ccims_standard_library b ON a.STANDARD_ID = b.ID";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                StripListModel.DataBean stripeModel = new StripListModel.DataBean();
                int id = c.getInt(c.getColumnIndex("ID"));
                int standardId = c.getInt(c.getColumnIndex("STANDARD_ID"));
                String content = c.getString(c.getColumnIndex("CONTENT"));
                String standardName = c.getString(c.getColumnIndex("STANDARD_NAME"));
                stripeModel.setId(id);
                stripeModel.setStandardId(standardId);
                stripeModel.setStandardName(standardName);
                stripeModel.setContent(content);
                stripeList.add(stripeModel);
                c.moveToNext();
            }
        }
        c.close();
        return stripeList;
    }


    /***
     * 获取所有的案例列表
     *
     * *************/
    public List<AddCheckEchoModel.Case> getAllCaseList(SQLiteDatabase mDatabase) {
        List<cases> caseList = new ArrayList<>();
        // Mirrors getCaseList without the ID filter, so it runs one category-name query for each
        // case in the library.
        String sql = "SELECT a.*,b.CASE_NAME TYPE_NAME FROM ccims_case_library a LEFT JOIN ccims_case_type b ON a.CASE_TYPE = b.ID";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                cases cases = new cases();
                int id = c.getInt(c.getColumnIndex("ID"));
                String caseName = c.getString(c.getColumnIndex("CASE_NAME"));
                String categoryIds = c.getString(c.getColumnIndex("CATEGORY_IDS"));
                String content = c.getString(c.getColumnIndex("CASE_CONTENT"));
                int caseType = c.getInt(c.getColumnIndex("CASE_TYPE"));
                String unitName = c.getString(c.getColumnIndex("UNIT_NAME"));
                String projectName = c.getString(c.getColumnIndex("PROJECT_NAME"));
                String subprojectName = c.getString(c.getColumnIndex("SUBPROJECT_NAME"));
                String feedback = c.getString(c.getColumnIndex("FEEDBACK"));
                String stripes = c.getString(c.getColumnIndex("STRIPES"));
                String typeName = c.getString(c.getColumnIndex("TYPE_NAME"));
                cases.setId(id);
                cases.setCaseName(caseName);
                cases.setCategoryIds(categoryIds);
                cases.setContent(content);
                cases.setFeedback(feedback);
                cases.setProjectName(projectName);
                cases.setSubprojectName(subprojectName);
                cases.setStripes(stripes);
                cases.setUnitName(unitName);
                cases.setTypeId(caseType);
                cases.setTypeName(typeName);
                cases.setCategoryTypeName(getCategoryTypeName(categoryIds, mDatabase));
                caseList.add(cases);
                c.moveToNext();
            }
        }
        c.close();
        List<AddCheckEchoModel.Case> caseLists = new ArrayList<>();
        for (int i = 0; i < caseList.size(); i++) {
            cases cs = caseList.get(i);
            AddCheckEchoModel.Case iscase = new AddCheckEchoModel.Case();
            iscase.setId(cs.getId());
            iscase.setCaseName(cs.getCaseName());
            iscase.setCases(cs);
            caseLists.add(iscase);
        }
        return caseLists;
    }

    /******
     * 根据分类ID获取分类名称，以逗号分隔
     ***************/
    public String getCategoryTypeName(String categoryIds, SQLiteDatabase mDatabase) {
        String categoryTypeNames = "";
        // Trims one trailing comma. The remaining text is spliced into the IN list, so it must be
        // a comma list of IDs.
        if (!TextUtils.isEmpty(categoryIds) && categoryIds.endsWith(",")) {
            categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
        }
        String oneHandle = categoryIds;
        String sql = "SELECT * FROM ccims_project_category WHERE ID IN (" + oneHandle + ")";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                // Names are joined with commas and the last comma is dropped below, so rows A and
                // B give "A,B". No rows give an empty string.
                categoryTypeNames = categoryTypeNames + c.getString(c.getColumnIndex("CATEGORY_NAME")) + ",";
                c.moveToNext();
            }
        }
        c.close();
        if (categoryTypeNames.endsWith(",")) {
            categoryTypeNames = categoryTypeNames.substring(0, categoryTypeNames.length() - 1);
        }
        return categoryTypeNames;
    }


    /******
     * 获取填报人组别
     ****/
    public List<GroupModel.DataBean> getGroupList(String userId, String projectId, SQLiteDatabase mDatabase) {
        List<GroupModel.DataBean> groupList = new ArrayList<>();
        // Both filters are substring matches on comma lists. A group is returned when USER_IDS
        // contains userId and PROJET_IDS contains projectId anywhere in their text.
        Cursor c = mDatabase.rawQuery("SELECT * FROM ccims_miit_task_group WHERE USER_IDS like ? AND PROJET_IDS like ?", new String[]{"%" + userId + "%", "%" + projectId + "%"});
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                GroupModel.DataBean group = new GroupModel.DataBean();
                // ID is read as a string to match the setter on GroupModel.DataBean.
                String id = c.getString(c.getColumnIndex("ID"));
                String groupName = c.getString(c.getColumnIndex("GROUP_NAME"));
                group.setId(id);
                group.setGroupName(groupName);
                groupList.add(group);
                c.moveToNext();
            }
        }
        c.close();
        return groupList;
    }


    /**
     * 获取 单位备注
     * 备注
     */
    public String getUnitRemark(int substanceId, int secondLevelTypeId, SQLiteDatabase mDatabase) {
        String sql = null;
        // A secondLevelTypeId of 9 reads the substance's unit row with TYPE_ID 9 directly. Any
        // other value maps the type to its FATHER_TYPE and reads the substance's row for that
        // parent type.
        if (secondLevelTypeId == 9) {
            sql = "select * FROM ccims_miit_substance_unit WHERE SUBSTANCE_ID = " + substanceId + " AND TYPE_ID = 9";
        } else {
            sql = "SELECT * FROM ccims_miit_unit_type b LEFT JOIN ccims_miit_substance_unit a ON a.TYPE_ID = b.FATHER_TYPE where b.ID = " + secondLevelTypeId + " and  a.SUBSTANCE_ID = " + substanceId;
        }
        Cursor c = mDatabase.rawQuery(sql, null);
        String unitRemark = "";
        // Returns only the first row's REMARK. With no matching row the result is an empty string.
        if (c.moveToFirst()) {
            if (c.getCount() > 0) {
                unitRemark = c.getString(c.getColumnIndex("REMARK"));
            }
        }
        c.close();
        return unitRemark;
    }

    /**
     * 获取所有的负责人单位列表
     *
     */
    public List<AddCheckEchoModel.Unit> getUnitList(String types, String projectId, SQLiteDatabase mDatabase) {
        List<AddCheckEchoModel.Unit> unitList = new ArrayList<>();
        // The types value is used as a substance ID. Its TYPE_IDS comma list is read first; then
        // the method keeps units in projectId whose unit type has a FATHER_TYPE in that list.
        String sql_t = "SELECT TYPE_IDS FROM ccims_miit_substance WHERE ID = ?";
        Cursor c_t = mDatabase.rawQuery(sql_t, new String[]{types});
        String type_ids = "";
        if (c_t.moveToFirst()) {
            // Only the first row is read. With no substance row, type_ids stays empty and the
            // second query's IN () yields no units.
            type_ids = c_t.getString(c_t.getColumnIndex("TYPE_IDS"));
        }
        c_t.close();
        String sql = "SELECT a.*,b.TYPE_NAME FROM ccims_miit_project_unit a LEFT JOIN ccims_miit_unit_type b ON a.TYPE_ID = b.ID WHERE b.FATHER_TYPE in (" + type_ids + ") AND PROJECT_ID = ?";
        Cursor c = mDatabase.rawQuery(sql, new String[]{projectId});
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                AddCheckEchoModel.Unit unit = new AddCheckEchoModel.Unit();
                int id = c.getInt(c.getColumnIndex("ID"));
                String unitName = c.getString(c.getColumnIndex("UNIT_NAME"));
                String typeName = c.getString(c.getColumnIndex("TYPE_NAME"));
                unit.setId(id);
                unit.setUnitName(unitName);
                unit.setTypeName(typeName);
                unitList.add(unit);
                c.moveToNext();

            }
        }
        c.close();
        return unitList;
    }

    /**
     * 获取单位类型名称
     *
     ***/
    public String getTypeNames(String substancesId, SQLiteDatabase mDatabase) {
        String typeNames = "";
        String sql_t = "SELECT TYPE_IDS FROM ccims_miit_substance WHERE id = ?";
        Cursor c_t = mDatabase.rawQuery(sql_t, new String[]{substancesId});
        String type_ids = "";
        if (c_t.moveToFirst()) {
            // The loop keeps TYPE_IDS from the last row read. The lookup is by ID, so one row is
            // expected.
            for (int i = 0; i < c_t.getCount(); i++) {
                type_ids = c_t.getString(c_t.getColumnIndex("TYPE_IDS"));
                c_t.moveToNext();
            }
        }
        c_t.close();
        String sql = "SELECT * from ccims_miit_unit_type WHERE ID IN (" + type_ids + ")";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                String name = c.getString(c.getColumnIndex("TYPE_NAME"));
                // Names are appended with no separator, so types A and B give "AB". No rows give
                // an empty string.
                typeNames = typeNames + name;
                c.moveToNext();
            }
        }
        c.close();
        return typeNames;
    }

    /***
     * 获取整改问题类型
     **/
    public String problemTypeNames(String typeIds, SQLiteDatabase mDatabase) {
        String typeNames = "";
        // typeIds is spliced unchanged into the IN list, so it must already be a comma list of IDs
        // such as 1,4 with no trailing comma.
        String sql = "SELECT * from ccims_problem_type WHERE ID IN (" + typeIds + " )";
        Cursor c = mDatabase.rawQuery(sql, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                String name = c.getString(c.getColumnIndex("TYPE_NAME"));
                // Names are concatenated with no separator, the same way as in getTypeNames.
                typeNames = typeNames + name;
                c.moveToNext();
            }
        }
        c.close();
        return typeNames;
    }


}
