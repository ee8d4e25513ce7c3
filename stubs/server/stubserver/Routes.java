package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.StubServer.csv;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.hash;

/**
 * The stand-in server's route table: every endpoint the app calls, each on one line or a few,
 * built from the generic rules (page, get, save, delete, set, append) below, plus real logic for the
 * session, codes, passwords, uploads, flags, checks, joins and work items.
 */
class Routes {
    interface Handler {
        JsonElement run(StubServer.Req r) throws Exception;
    }

    private final Map<String, Handler> table = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final StubServer srv;
    private final Store st;

    Routes(StubServer srv) {
        this.srv = srv;
        this.st = srv.store();
        session();
        people();
        cases();
        supervision();
        acceptanceAndLogs();
        archive();
        inspections();
    }

    private void on(String path, Handler h) {
        table.put(path.toLowerCase(Locale.ROOT), h);
    }

    private void free(String path, Handler h) {
        on(path, h);
        open.add(path.toLowerCase(Locale.ROOT));
    }

    /** Runs the route for a lower-cased path: auth, the rule, the envelope; saves the store. */
    JsonElement call(String name, StubServer.Req r) {
        Handler h = table.get(name);
        if (h == null) {
            System.out.println("stub server: no route for " + name + " " + r.p.keySet());
            return envelope(1, "接口不存在: " + name, null);
        }
        if (!open.contains(name)) {
            JsonObject u = r.has("userId") ? st.get("user", r.s("userId")) : null;
            if (u == null || !r.has("token") || !Store.eq(u, "token", r.s("token"))) {
                return envelope(401, "请重新登录", null);
            }
            r.user = u;
        }
        try {
            JsonElement out = h.run(r);
            st.save();
            return out;
        } catch (StubServer.Refuse e) {
            return envelope(e.code, e.getMessage(), e.reasonAsData ? new JsonPrimitive(e.getMessage()) : null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- generic rules ----

    static JsonObject ok(JsonElement data) {
        return envelope(0, "操作成功", data);
    }

    static StubServer.Refuse refuse(String why) {
        return refuse(false, why);
    }

    /** A refusal (code 1); reasonAsData: the reason also goes in data, for callers that show data. */
    static StubServer.Refuse refuse(boolean reasonAsData, String why) {
        StubServer.Refuse e = new StubServer.Refuse(1, why);
        e.reasonAsData = reasonAsData;
        return e;
    }

    /** A JSON object from key/value pairs. */
    static JsonObject J(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray list(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** PAGE: newest first, sliced by current/limit (no limit: all); data is the array; total. */
    static JsonObject page(StubServer.Req r, List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(StubServer.newestFirst());
        return slice(r, sorted);
    }

    /** The current/limit slice of rows already in order; total is the count of all rows. */
    static JsonObject slice(StubServer.Req r, List<JsonObject> sorted) {
        int limit = r.i("limit", r.has("current") ? 10 : Integer.MAX_VALUE);
        int from = (int) Math.min(sorted.size(), (long) (Math.max(1, r.i("current", 1)) - 1) * limit);
        JsonObject out = ok(arr(sorted.subList(from, (int) Math.min(sorted.size(), (long) from + limit))));
        out.addProperty("total", sorted.size());
        return out;
    }

    /** Rows whose fields equal the request's params, spec "param[=field],…" (absent params ignored). */
    static List<JsonObject> eq(StubServer.Req r, List<JsonObject> rows, String spec) {
        List<JsonObject> out = rows;
        for (String s : spec.split(",")) {
            String[] pf = s.split("=");
            if (!s.isEmpty() && r.has(pf[0])) {
                String field = pf.length > 1 ? pf[1] : pf[0];
                out = filter(out, o -> Store.eq(o, field, r.s(pf[0])));
            }
        }
        return out;
    }

    /** Rows with the search word (fuzzySearch, search or title, or the given param) in one of the fields. */
    static List<JsonObject> search(StubServer.Req r, List<JsonObject> rows, String param, String... fields) {
        String w = r.has(param) ? r.s(param) : r.has("fuzzySearch") ? r.s("fuzzySearch")
                : r.has("search") ? r.s("search") : r.s("title");
        if (w == null) {
            return rows;
        }
        return filter(rows, o -> {
            for (String f : fields) {
                if (str(o, f).contains(w)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The posted fields as stored: userId/token/id/file params dropped, *S dates to ms, values coerced. */
    static JsonObject fields(StubServer.Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey();
            if (Set.of("userId", "token", "id", "ids", "fileIds", "fileJson").contains(k) || e.getValue() == null) {
                continue;
            }
            Long ms = k.length() > 1 && k.endsWith("S") ? StubServer.millis(e.getValue()) : null;
            if (ms != null) {
                o.addProperty(k.substring(0, k.length() - 1), ms);
            } else {
                o.add(k, StubServer.value(e.getValue()));
            }
        }
        return o;
    }

    /** Stamps a new record with its creator. */
    private JsonObject stamp(StubServer.Req r, JsonObject o) {
        o.addProperty("creater", r.uid());
        o.addProperty("createName", str(r.user, "trueName"));
        if (!o.has("trueName")) {
            o.addProperty("trueName", str(r.user, "trueName"));
        }
        return o;
    }

    /** SAVE: upsert by id, file list (fileJson in, ids/fileIds out), status param copied to status. */
    JsonObject save(StubServer.Req r, String coll, String fileField, String statusParam, JsonObject fixed) {
        JsonObject in = fields(r);
        JsonObject found = r.has("id") ? st.get(coll, r.s("id")) : null;
        JsonObject rec = found != null ? found : st.insert(coll, stamp(r, new JsonObject()));
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            rec.add(e.getKey(), e.getValue());
        }
        if (fixed != null) {
            fixed.entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
        }
        if (statusParam != null && rec.has(statusParam)) {
            rec.add("status", rec.get(statusParam));
        }
        if (fileField != null) {
            files(r, rec, fileField);
        }
        rec.addProperty("updateTime", System.currentTimeMillis());
        return rec;
    }

    /** The file-list part of SAVE: drops the ids in ids/fileIds, appends fileJson items with new ids. */
    void files(StubServer.Req r, JsonObject rec, String field) {
        Set<String> gone = csv(r.s("ids"));
        gone.addAll(csv(r.s("fileIds")));
        JsonArray kept = new JsonArray();
        for (JsonElement f : list(rec, field)) {
            if (!gone.contains(str(f.getAsJsonObject(), "id"))) {
                kept.add(f);
            }
        }
        if (r.has("fileJson")) {
            JsonElement posted = JsonParser.parseString(r.s("fileJson"));
            for (JsonElement f : posted.isJsonArray() ? posted.getAsJsonArray() : new JsonArray()) {
                kept.add(file(f.getAsJsonObject()));
            }
        }
        rec.add(field, kept);
    }

    /** A FILE record from a posted file item: a new id, fileCategory beside fileType, fileUrl beside projectFileUrl. */
    JsonObject file(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("id", st.nextId());
        if (o.has("fileType")) {
            o.add("fileType", StubServer.value(str(o, "fileType")));
            o.add("fileCategory", o.get("fileType"));
        }
        if (o.has("fileUrl") && !o.has("projectFileUrl")) {
            o.add("projectFileUrl", o.get("fileUrl"));
        }
        if (o.has("projectFileUrl") && !o.has("fileUrl")) {
            o.add("fileUrl", o.get("projectFileUrl"));
        }
        for (String k : new String[]{"fileName", "thumbnailUrl", "suffixName", "projectFileUrl", "fileUrl"}) {
            if (!o.has(k)) {
                o.addProperty(k, "");
            }
        }
        o.addProperty("createTime", System.currentTimeMillis());
        return o;
    }

    /** GET: one record by id, or a refusal. */
    JsonObject one(String coll, String id) {
        JsonObject o = st.get(coll, id);
        if (o == null) {
            throw refuse("记录不存在");
        }
        return o;
    }

    /** DEL: removes the records with these ids (csv); returns how many. */
    int del(String coll, String ids) {
        Set<String> gone = csv(ids);
        return st.delete(coll, o -> gone.contains(str(o, "id")));
    }

    /** SET: copies the named params onto a record. */
    static JsonObject set(StubServer.Req r, JsonObject rec, String... params) {
        for (String p : params) {
            if (r.p.containsKey(p)) {
                Long ms = p.endsWith("S") ? StubServer.millis(r.p.get(p)) : null;
                if (ms != null) {
                    rec.addProperty(p.substring(0, p.length() - 1), ms);
                } else {
                    rec.add(p, StubServer.value(r.p.get(p)));
                }
            }
        }
        return rec;
    }

    static JsonElement parse(String json) {
        return json == null ? new JsonArray() : JsonParser.parseString(json);
    }

    // ---- views ----

    /** A user as the app reads it: no password or token, unit joined, lists present. */
    JsonObject userView(JsonObject u) {
        if (u == null) {
            return null;
        }
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("token");
        v.remove("menus");
        JsonObject unit = st.get("unit", str(u, "unitId"));
        v.add("unit", unit == null ? J("unitName", str(u, "workUnit")) : unit);
        v.addProperty("tel", str(u, "userName"));
        if (!v.has("ufList")) {
            v.add("ufList", new JsonArray());
        }
        if (!v.has("department")) {
            v.add("department", J("depName", ""));
        }
        return v;
    }

    List<JsonObject> users(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject u = userView(st.get("user", id.getAsString()));
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    List<JsonObject> byIds(String coll, Iterable<?> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (Object id : ids) {
            JsonObject o = st.get(coll, id instanceof JsonElement ? ((JsonElement) id).getAsString() : id);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    List<JsonObject> auditors() {
        return st.find("user", u -> u.has("auditor") && u.get("auditor").getAsBoolean());
    }

    // ---- workflow side effects ----

    /** A to-do item on the Work tab of each user. */
    void work(List<Long> userIds, int type, String item, JsonObject form, Object taskId, StubServer.Req r) {
        for (Long u : new HashSet<>(userIds)) {
            st.insert("workItem", J("userId", u, "type", type, "auditItem", item, "formId", form.get("id"),
                    "projectId", form.has("projectId") ? form.get("projectId") : new JsonPrimitive(0),
                    "taskId", taskId == null ? 0 : taskId, "projectName", projectName(form),
                    "projectType", str(form, "projectType"), "version", 0, "trueName", str(r.user, "trueName")));
        }
    }

    /** Closes the to-do items about a form (of the given types, or all). */
    void done(Object formId, Integer... types) {
        Set<Integer> t = new HashSet<>(List.of(types));
        st.delete("workItem", w -> Store.eq(w, "formId", formId) && (t.isEmpty() || t.contains(w.get("type").getAsInt())));
    }

    /** A message in a user's inbox. */
    void message(Long userId, String titl, String content, String menuIden, JsonObject parameter) {
        st.insert("message", J("userId", userId, "titl", titl, "content", content, "menuIden", menuIden,
                "parameter", parameter == null ? "" : parameter.toString(), "read", 0));
    }

    /**
     * An audit-trail entry (auditRecords) and a history entry (workHistoryInfo) for the acting user. The entry's
     * category is a number, the kind auditRecords is asked by (type 1: a check log, 2: one of its problems); its
     * user is the form's submitter, whom the screens put first in the trail.
     */
    void audited(StubServer.Req r, JsonObject form, String category, Object status, String remark, JsonElement snapshot) {
        st.insert("audit", J("formId", form.get("id"), "type", category, "category", form.has("checkLogId") ? 2 : 1,
                "trueName", str(r.user, "trueName"), "user", J("trueName", str(form, "createName"), "auditTime",
                str(form, "createTime"), "url", ""), "applyUserUrl", "", "url", "",
                "status", status, "auditTime", System.currentTimeMillis(), "auditRemark", remark == null ? "" : remark));
        st.insert("history", J("userId", r.uid(), "formId", form.get("id"), "projectId", form.get("projectId"),
                "projectName", projectName(form), "checkUserName", str(r.user, "trueName"), "itemCode", category,
                "itemName", category, "operationResult", String.valueOf(status),
                "jsonInfo", (snapshot == null ? form : snapshot).toString()));
    }

    String projectName(JsonObject form) {
        if (form.has("projectName")) {
            return str(form, "projectName");
        }
        JsonObject p = st.get("project", str(form, "projectId"));
        if (p == null) {
            p = st.get("miitProject", str(form, "projectId"));
        }
        return p == null ? "" : str(p, "projectName");
    }

    /** A case made from an audit or a record (isCase 1), saved for its maker to complete. */
    void caseFrom(StubServer.Req r, JsonObject form) {
        if ("1".equals(r.s("isCase")) || Store.eq(form, "isCase", 1)) {
            String name = r.has("caseName") ? r.s("caseName") : str(form, "caseName");
            st.insert("caseLibrary", stamp(r, J("caseName", name, "caseType", StubServer.value(r.has("caseType")
                    ? r.s("caseType") : str(form, "caseType")), "caseContent", str(form, "content"), "status", 2,
                    "projectName", projectName(form), "unitName", "", "feedback", "", "sfList", new JsonArray(),
                    "formId", form.get("id"))));
        }
    }

    // ---- session, users, codes, files, flags ----

    private void session() {
        free("login/getLogin", r -> {
            JsonObject u = st.first("user", "userName", r.s("userName"));
            if (u == null || r.s("password") == null || !Store.eq(u, "password", hash(r.s("password")))) {
                throw refuse("用户名或密码错误");
            }
            u.addProperty("token", StubServer.newToken());
            u.addProperty("clientId", r.p.getOrDefault("clientId", ""));
            JsonArray menus = new JsonArray();
            list(u, "menus").forEach(m -> menus.add(J("andrIden", m.getAsString())));
            return ok(J("userId", u.get("id"), "token", u.get("token"), "trueName", str(u, "trueName"),
                    "flag", u.has("flag") ? u.get("flag") : new JsonPrimitive(0), "ministryFlag",
                    u.has("ministryFlag") ? u.get("ministryFlag") : new JsonPrimitive(0), "adminFlag",
                    u.has("adminFlag") ? u.get("adminFlag") : new JsonPrimitive(0), "adminMessage",
                    str(u, "adminMessage"), "menuList", menus));
        });
        on("login/getLogout", r -> {
            r.user.remove("token");
            return ok(null);
        });
        free("login/getSMSCheckOutPassword", r -> code(r.s("tel"), true));
        free("register/getSMSCheckOutRegister", r -> code(r.s("telephone"), false));
        free("login/getForgetThePassword", r -> {
            JsonObject u = st.first("user", "userName", r.s("tel"));
            if (u == null) {
                throw refuse("该手机号未注册");
            }
            checkCode(r.s("tel"), r.s("iCode"));
            u.addProperty("password", hash(newPassword(r.s("password"), r.s("passwordConfirm"))));
            u.remove("token");
            return ok(null);
        });
        free("register/register", r -> {
            String phone = r.s("userName");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw refuse("请输入正确的手机号");
            }
            if (st.first("user", "userName", phone) != null) {
                throw refuse("该手机号已注册");
            }
            String pw = newPassword(r.s("password"), r.s("passwordConfirm"));
            checkCode(phone, r.s("code"));
            // a registered user completes the profile (userStatus 11: the edit icon); the fields it reads start empty
            st.insert("user", J("userName", phone, "password", hash(pw), "trueName", "", "userStatus", 11,
                    "idNumber", "", "workUnit", "", "unitAttribute", "", "email", "", "majorWork", "",
                    "menus", new JsonArray(), "ufList", new JsonArray()));
            return ok(null);
        });
        on("sysUser/getUpdatePassword", r -> {
            if (r.s("oldPassword") == null || !Store.eq(r.user, "password", hash(r.s("oldPassword")))) {
                throw refuse("原密码错误");
            }
            r.user.addProperty("password", hash(newPassword(r.s("newPassword"), r.s("confirmPassword"))));
            r.user.remove("token");
            return ok(null);
        });
        on("sysUser/perfectPersonalLetter", r -> {
            if (str(r.user, "trueName").isEmpty()) {
                throw refuse("请完善个人信息");
            }
            return ok(null);
        });
        on("sysUser/getSysUser", r -> ok(userView(r.user)));
        on("sysUser/getUserPosition", r -> {
            set(r, r.user, "lng", "lat");
            return envelope(0, "位置已更新", null);
        });
        on("register/updateRegiserData", r -> {
            JsonObject u = r.user;
            set(r, u, "trueName", "idNumber", "workUnit", "unitAttribute", "userName");
            if (r.has("jsUnitStr")) {
                u.add("unitId", StubServer.value(r.s("jsUnitStr")));
            }
            if (r.has("projectFileUrl")) {
                JsonArray uf = new JsonArray();
                for (JsonElement f : list(u, "ufList")) {
                    if (!"1".equals(str(f.getAsJsonObject(), "fileType"))) {
                        uf.add(f);
                    }
                }
                uf.add(file(J("fileType", 1, "fileName", r.p.getOrDefault("fileName", ""), "suffixName",
                        r.p.getOrDefault("suffixName", ""), "projectFileUrl", r.s("projectFileUrl"), "thumbnailUrl",
                        r.p.getOrDefault("thumbnailUrl", ""), "projectFileSize", r.p.getOrDefault("projectfilesize", ""),
                        "fileTypeName", "头像")));
                u.add("ufList", uf);
            }
            return ok(userView(u));
        });
        on("sysUser/getUserMessage", r -> page(r, st.find("message", "userId", r.uid())));
        on("sysUser/getUserMessageDel", r -> {
            Set<String> ids = csv(r.s("infoIds"));
            st.delete("message", m -> Store.eq(m, "userId", r.uid()) && ids.contains(str(m, "id")));
            return ok(null);
        });
        on("sysUser/getUserMessageUpdate", r -> ok(one("message", r.s("infoId")).deepCopy()));
        on("uploadFile/uploadImage", r -> ok(upload(r, "file", null)));
        free("register/uploadRegisterFile", r -> ok(upload(r, "projectFileUrl", "thumbnailUrl")));
        on("appVersion/appVersion", r -> ok(latestVersion()));
        on("appVersion/checkVersion", r -> ok(new JsonPrimitive(
                r.i("version", 0) < Integer.parseInt(str(latestVersion(), "recognit")) ? 1 : 0)));
        on("hiddenAcceptance/isAudit", r -> {
            JsonObject f = st.first("auditFlag", "fileCode", r.s("fileCode"));
            return ok(new JsonPrimitive(f == null ? 2 : f.get("audit").getAsInt()));
        });
        on("puttedForward/getButtonStatus", r -> ok(new JsonPrimitive(str(r.user, "buttonStatus").isEmpty()
                ? "2" : str(r.user, "buttonStatus"))));
        on("systemInfo/checkStatus", r -> {
            JsonObject param = parse(r.s("parameter")).getAsJsonObject();
            JsonObject qt = one("qualityTest", str(param, "qualityTestId"));
            int a = qt.has("auditResult") ? qt.get("auditResult").getAsInt() : 0;
            String icon = String.valueOf(r.s("icon"));
            boolean pending = icon.equals("10044_to_do") ? a == 1 || a == 5 : icon.equals("10044_to_audit") ? a == 4
                    : icon.equals("10044_no_pass") && a == 5;
            if (!pending) {
                throw refuse("该任务已处理");
            }
            return ok(null);
        });
        on("video/getUserSig", r -> ok(new JsonPrimitive(hash(str(r.user, "token")))));
        on("video/videoDoesItexist", r -> {
            if (st.first("videoRoom", "roomId", r.s("roomId")) == null) {
                throw refuse("视频通话已结束");
            }
            return ok(null);
        });
        on("video/videoHeartBeat", r -> {
            JsonObject room = st.first("videoRoom", "roomId", r.s("roomId"));
            if (room == null) {
                throw refuse("视频通话已结束");
            }
            room.add("inRoom", r.user.get("id"));
            room.addProperty("heartBeat", System.currentTimeMillis());
            st.save();
            return ok(null);
        });
        on("video/videoEnd", r -> {
            st.delete("videoRoom", o -> Store.eq(o, "roomId", r.s("roomId")));
            return ok(null);
        });
    }

    private JsonObject latestVersion() {
        JsonObject best = null;
        for (JsonObject v : st.list("appVersion")) {
            if (best == null || Integer.parseInt(str(v, "recognit")) > Integer.parseInt(str(best, "recognit"))) {
                best = v;
            }
        }
        if (best == null) {
            throw refuse("没有版本信息");
        }
        return best;
    }

    /** Issues a 6-digit code for a phone (registered or not, as asked); prints it: no SMS here. */
    private JsonObject code(String phone, boolean mustExist) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        boolean exists = st.first("user", "userName", phone) != null;
        if (exists != mustExist) {
            throw refuse(mustExist ? "该手机号未注册" : "该手机号已注册");
        }
        String code = StubServer.newCode();
        st.delete("smsCode", c -> Store.eq(c, "tel", phone));
        st.insert("smsCode", J("tel", phone, "code", code));
        System.out.println("stub server: verification code for " + phone + ": " + code);
        return envelope(0, "验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        JsonObject c = st.first("smsCode", "tel", phone);
        if (c == null || code == null || !Store.eq(c, "code", code)
                || System.currentTimeMillis() - c.get("createTime").getAsLong() > 5 * 60 * 1000) {
            throw refuse("验证码错误或已过期");
        }
        st.delete("smsCode", o -> o == c);
    }

    private static String newPassword(String pw, String confirm) {
        if (pw == null || pw.length() < 6 || pw.length() > 20) {
            throw refuse("密码长度为6-20位");
        }
        if (!pw.equals(confirm)) {
            throw refuse("两次输入的密码不一致");
        }
        return pw;
    }

    /** Saves a multipart upload (and its optional thumbnail part); returns the file's fields. */
    private JsonObject upload(StubServer.Req r, String part, String thumbPart) throws Exception {
        StubServer.Upload u = r.files.get(part);
        if (u == null) {
            throw refuse("没有收到文件");
        }
        String rel = srv.saveUpload(u);
        String suffix = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.') + 1) : "";
        boolean image = suffix.toLowerCase(Locale.ROOT).matches("jpe?g|png|gif|bmp|webp");
        String thumb = thumbPart != null && r.files.containsKey(thumbPart) ? srv.saveUpload(r.files.get(thumbPart))
                : image ? rel : "";
        return J("fileName", r.p.getOrDefault("filename", u.fileName), "fileSize", String.valueOf(u.bytes.length),
                "suffixName", r.p.getOrDefault("suffixName", suffix), "projectFileUrl", rel, "thumbnailUrl", thumb);
    }

    // ---- directory: units, people, experts, standards ----

    private void people() {
        free("register/seletAdminList", r -> ok(J("unitList", arr(st.list("unit")))));
        free("register/seletCJUnitList", r -> ok(J("unitList", arr(search(r, st.list("unit"), "unitName", "unitName")))));
        on("qualificationQuery/getEnterpriseQualification", r -> page(r, search(r, st.list("unit"), "unitName", "unitName")));
        on("qualificationQuery/getEnterpriseQualificationInfo", r -> {
            JsonObject u = one("unit", r.s("unitId")).deepCopy();
            u.add("unitType", firstOr(st.get("unitType", str(u, "typeId")), J("typeName", str(u, "typeName"))));
            u.add("unitFileVOList", list(u, "unitFileVOList"));
            return ok(u);
        });
        on("qualificationQuery/getUserCertificate", r -> page(r, views(search(r, st.list("user"), "trueName", "trueName", "workUnit"))));
        on("qualificationQuery/getUserCertificateInfo", r -> ok(userView(one("user", r.s("toUserId")))));
        on("randomCheck/loadUnitByType", r -> ok(arr(unitRows(r))));
        on("randomCheck/loadUnitRelationByType", r -> ok(arr(unitRows(r))));
        on("randomCheck/loadByUnitId", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : st.find("user", "unitId", r.s("unitId"))) {
                JsonObject v = userView(u);
                v.addProperty("unitName", str(v.getAsJsonObject("unit"), "unitName"));
                rows.add(v);
            }
            return ok(arr(rows));
        });
        on("miitProject/setEchoUsers", r -> ok(arr(views(search(r, st.list("user"), "search", "trueName", "userName")))));
        on("miitTask/listExpert", r -> ok(J("experts", arr(eq(r, search(r, st.list("expert"), "trueName", "trueName"),
                "majorId")), "majors", arr(st.list("major")))));
        on("standardSpecification/getStandardSpecificationPage", r -> page(r, search(r, st.list("standard"), "fuzzySearch", "standardName")));
        on("standardSpecification/selectStripeBarListByPage", r -> page(r, search(r, st.list("stripe"), "fuzzySearch", "content", "standardName", "title")));
        on("standardSpecification/getStandardSpecificationInfo", r -> {
            JsonObject s = one("standard", r.s("standardLibraryId")).deepCopy();
            JsonArray content = new JsonArray();
            for (JsonObject c : st.find("stripe", "standardId", s.get("id").getAsString())) {
                content.add(J("id", c.get("id"), "title", str(c, "title"), "content", str(c, "content")));
            }
            s.addProperty("contentCode", content.toString());
            s.add("standardLevelList", list(s, "standardLevelList"));
            return ok(s);
        });
        on("miitTask/expertDebatPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : search(r, st.list("doubt"), "title", "title")) {
                // type 0 all, 1 to answer (flag 1, no reply of mine yet), 2 those I answered
                boolean mine = filter(list(d, "debats").asList(), b -> Store.eq(b.getAsJsonObject(), "userId", r.uid())).size() > 0;
                if ("1".equals(r.s("type")) && (mine || !Store.eq(d, "flag", 1)) || "2".equals(r.s("type")) && !mine) {
                    continue;
                }
                JsonObject v = d.deepCopy();
                v.addProperty("nums", list(d, "debats").size());
                rows.add(v);
            }
            return page(r, rows);
        });
        on("miitTask/problemDoubtInfo", r -> {
            JsonArray a = new JsonArray();
            a.add(one("doubt", r.s("id")));
            return ok(a);
        });
        on("miitTask/debatAdd", r -> {
            JsonObject d = one("doubt", r.s("doubtId"));
            JsonArray debats = list(d, "debats");
            debats.add(J("id", st.nextId(), "userId", r.uid(), "reply", r.s("reply"), "trueName", str(r.user, "trueName"), "createTime",
                    System.currentTimeMillis()));
            d.add("debats", debats);
            return ok(null);
        });
    }

    private static JsonElement firstOr(JsonElement a, JsonElement b) {
        return a != null ? a : b;
    }

    private List<JsonObject> views(List<JsonObject> users) {
        List<JsonObject> out = new ArrayList<>();
        users.forEach(u -> out.add(userView(u)));
        return out;
    }

    private List<JsonObject> unitRows(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : eq(r, st.list("unit"), "unitType=typeId,unitId=id")) {
            JsonObject v = u.deepCopy();
            v.add("unitId", u.get("id"));
            rows.add(v);
        }
        return rows;
    }

    // ---- cases ----

    /** The app's case-list status tab (see CaseFragment and CaseListFragment) as the stored status. */
    private static final Map<String, Integer> CASE_TAB = Map.of("1", 6, "2", 4, "4", 2, "5", 5);

    private void cases() {
        on("puttedForward/getPuttedForwardPage", r -> {
            Integer status = r.has("status") ? CASE_TAB.get(r.s("status")) : null;
            List<JsonObject> rows = st.find("caseLibrary", c -> status == null ? Store.eq(c, "creater", r.uid())
                    : Store.eq(c, "status", status) && (status == 6 || status == 4 || Store.eq(c, "creater", r.uid())));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : search(r, rows, "fuzzySearch", "caseName", "caseContent")) {
                out.add(caseView(c));
            }
            return page(r, out);
        });
        on("puttedForward/getPuttedForwardInfo", r -> ok(caseView(one("caseLibrary", r.s("caseLibraryId")))));
        on("puttedForward/getPuttedForwardInsert", r -> ok(caseSaved(r, save(r, "caseLibrary", "sfList", null, null))));
        on("puttedForward/updateCaseLibrary", r -> ok(caseSaved(r, save(r, "caseLibrary", "sfList", "editFlag", null)).get("id")));
        on("puttedForward/delCaseLibrary", r -> {
            done(r.s("id"));
            return ok(new JsonPrimitive(del("caseLibrary", r.s("id"))));
        });
        on("puttedForward/getPuttedForwardAudit", r -> {
            JsonObject c = one("caseLibrary", r.has("caseId") ? r.s("caseId") : str(one("caseAudit", r.s("id")), "caseId"));
            boolean pass = "2".equals(r.s("auditResult"));
            c.addProperty("status", pass ? 6 : 5);
            JsonObject a = st.get("caseAudit", r.s("id"));
            if (a != null) {
                set(r, a, "auditResult");
            }
            done(c.get("id"), 11);
            audited(r, c, "案例", pass ? 6 : 5, r.s("auditRemark"), null);
            message(c.get("creater").getAsLong(), "案例" + (pass ? "审核通过" : "审核未通过"), str(c, "caseName"), "case", null);
            return ok(null);
        });
        on("puttedForward/getCaseTypeEcho", r -> page(r, st.list("caseType")));
        on("supervisionTask/getCaseTypeEcho", r -> page(r, st.list("caseType")));
        on("miitTask/caseTypes", r -> ok(J("caseTypes", arr(st.list("caseType")), "projectCategories",
                arr(st.list("category")), "standardLibraries", arr(st.list("standard")), "stripeContents", arr(st.list("stripe")))));
    }

    /** A case with its type, categories, clauses, files and its audit joined. */
    private JsonObject caseView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject type = st.get("caseType", str(c, "caseType"));
        v.add("caseTypeObj", type == null ? J("caseName", "") : type);
        v.addProperty("categoryTypeName", str(type, "caseName"));
        v.addProperty("text", str(c, "caseContent"));
        v.add("categoryList", arr(byIds("category", csv(str(c, "categoryIds")))));
        v.add("stripeList", arr(byIds("stripe", csv(str(c, "stripes")))));
        JsonArray contents = new JsonArray();
        for (JsonElement e : list(c, "standardContents")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (!o.has("id")) {
                o.addProperty("id", contents.size() + 1);
            }
            contents.add(o);
        }
        v.add("standardContentList", contents);
        v.add("sfList", list(c, "sfList"));
        List<JsonObject> audits = st.find("caseAudit", "caseId", c.get("id").getAsString());
        v.add("caseAudit", audits.isEmpty() ? JsonNull.INSTANCE : audits.get(audits.size() - 1));
        return v;
    }

    /** Submitted for audit (status 4): an open audit and a to-do item for each auditor. */
    private JsonObject caseSaved(StubServer.Req r, JsonObject c) {
        if (Store.eq(c, "status", 4)) {
            JsonObject a = st.insert("caseAudit", J("caseId", c.get("id"), "auditResult", 0));
            List<Long> to = new ArrayList<>();
            auditors().forEach(u -> to.add(u.get("id").getAsLong()));
            done(c.get("id"), 11);
            work(to, 11, "案例", c, a.get("id"), r);
        }
        return c;
    }

    // ---- supervision tasks, random checks, quality tests ----

    private void supervision() {
        on("supervisionTask/getSupervisionTaskPage", r -> page(r, search(r, st.list("supervisionTask"), "fuzzySearch", "taskName")));
        on("supervisionTask/getSupervisionTaskInfo", r -> {
            JsonObject t = one("supervisionTask", r.s("taskId")).deepCopy();
            t.add("projectVOList", arr(byIds("project", list(t, "projectIds"))));
            List<JsonObject> us = users(list(t, "userIds"));
            us.forEach(u -> u.add("expertMajorList", list(u, "expertMajorList")));
            t.add("userVOList", arr(us));
            return ok(t);
        });
        on("supervisionTask/getProjectNameList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : byIds("project", list(one("supervisionTask", r.s("taskId")), "projectIds"))) {
                JsonObject v = p.deepCopy();
                List<JsonObject> mine = st.find("qualityTest", q -> Store.eq(q, "projectId", p.get("id").getAsString())
                        && Store.eq(q, "taskId", r.s("taskId")) && Store.eq(q, "creater", r.uid()));
                v.add("qualityTestId", mine.isEmpty() ? new JsonPrimitive(0) : mine.get(0).get("id"));
                rows.add(v);
            }
            return ok(J("projectVOList", arr(rows)));
        });
        on("supervisionTask/getQualityTestingPage", r -> testPage(r, eq(r, st.list("qualityTest"), "taskId,type=checkType")));
        on("randomCheck/getQualityTestingPage", r -> testPage(r, eq(r, st.find("qualityTest", q ->
                Store.eq(q, "projectId", r.s("projectId")) || Store.eq(q, "taskId", r.s("projectId"))), "type=checkType")));
        on("qualityManagement/getQualityManagementPage", r -> page(r, st.find("qualityTest", "projectId", r.s("projectId"))));
        on("supervisionTask/getQualityTestInfo", r -> ok(testInfo(one("qualityTest", r.s("qualityTestId")))));
        on("supervisionTask/getSupervisoryRecordCreate", r -> ok(testSaved(r, save(r, "qualityTest",
                "qualityTestFileList", null, null), true)));
        on("supervisionTask/getSupervisionRecordSave", r -> {
            JsonObject q = checkType(r, save(r, "qualityTest", "qualityTestFileList", null, null));
            return ok(testSaved(r, q, !"1".equals(r.s("status"))));
        });
        on("randomCheck/getRandomCheckCreate", r -> {
            if (!r.has("projectId")) {
                JsonObject p = st.insert("project", stamp(r, set(r, J("random", 1), "projectName", "province", "city",
                        "county", "qcheckId", "unitAddress", "sumInvest", "startDateS", "endDateS")));
                p.addProperty("qcheckName", str(st.get("unit", str(p, "qcheckId")), "unitName"));
                for (JsonElement u : parse(r.s("unitJson")).getAsJsonArray()) {
                    JsonObject pu = u.getAsJsonObject().deepCopy();
                    pu.remove("id");
                    pu.add("projectId", p.get("id"));
                    st.insert("projectUnit", pu);
                }
                r.p.put("projectId", str(p, "id"));
            }
            // a new record here is a random check; an edit (id) keeps its kind (a routine record is edited here too)
            JsonObject q = checkType(r, save(r, "qualityTest", "qualityTestFileList", null, r.has("id") ? null : J("random", 1)));
            q.remove("unitJson");
            return ok(testSaved(r, q, !"1".equals(r.s("status"))));
        });
        on("randomCheck/getRandomCheckProjectPage", r -> page(r, search(r, st.find("project", p ->
                Store.eq(p, "random", 1) || !st.find("qualityTest", q -> Store.eq(q, "random", 1)
                        && Store.eq(q, "projectId", p.get("id").getAsString())).isEmpty()), "fuzzySearch", "projectName")));
        on("randomCheck/getRandomCheckProjectCreatePage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : search(r, st.list("project"), "fuzzySearch", "projectName")) {
                JsonObject v = p.deepCopy();
                List<JsonObject> units = st.find("projectUnit", "projectId", p.get("id").getAsString());
                if (!units.isEmpty()) {
                    units.get(0).entrySet().forEach(e -> {
                        if (!v.has(e.getKey())) {
                            v.add(e.getKey(), e.getValue());
                        }
                    });
                }
                v.addProperty("flag_1", str(p, "checkNo").isEmpty() ? 1 : 0); // 1: not yet declared for supervision
                rows.add(v);
            }
            return page(r, rows);
        });
        on("randomCheck/getProjectEcho", r -> {
            JsonObject p = projectView(one("project", r.s("projectId")));
            List<JsonObject> qs = st.find("qualityTest", q -> Store.eq(q, "projectId", r.s("projectId")) && Store.eq(q, "random", 1));
            if (!qs.isEmpty()) {
                JsonObject last = qs.get(qs.size() - 1);
                for (String k : new String[]{"supervisor", "checkDate", "declareCheckNo"}) {
                    if (last.has(k)) {
                        p.add(k, last.get(k));
                    }
                }
            }
            p.add("projectUnitList", p.get("units"));
            return ok(J("isNeed", p.has("isNeed") ? p.get("isNeed") : new JsonPrimitive(0), "info", p,
                    "unitList", arr(st.list("unit")), "listUnitType", arr(st.list("unitType"))));
        });
        on("randomCheck/getUnitQcheckNameEcho", r -> ok(J("unitList", arr(st.list("unit")), "listUnitType", arr(st.list("unitType")))));
        on("randomCheck/unitsByProjectId", r -> ok(arr(st.find("projectUnit", "projectId", r.s("projectId")))));
        on("randomCheck/getProjectNameCheck", r -> {
            if (st.first("project", "projectName", r.s("projectName")) != null) {
                throw refuse("项目名称已存在");
            }
            return ok(null);
        });
        on("qualityManagement/rectification", r -> {
            JsonObject q = one("qualityTest", r.s("qualityTestId"));
            JsonObject a = st.insert("qualityTestAudit", stamp(r, J("qualityTestId", q.get("id"),
                    "feedbackContent", r.p.getOrDefault("feedbackContent", ""), "auditDescr", "")));
            q.add("auditResult", StubServer.value(r.s("status")));
            q.add("qualityTestAudit", a);
            q.add("auditId", a.get("id"));
            if ("4".equals(r.s("status"))) {
                JsonObject param = J("qualityTestId", q.get("id"), "auditId", a.get("id"));
                for (JsonObject u : auditors()) {
                    message(u.get("id").getAsLong(), "整改待审核", projectName(q) + " 的整改反馈待审核", "10044_to_audit", param);
                }
                List<Long> to = new ArrayList<>();
                auditors().forEach(u -> to.add(u.get("id").getAsLong()));
                work(to, q.has("random") ? 12 : 13, "整改通知", q, a.get("id"), r);
            }
            return ok(null);
        });
        on("supervisionTask/getQualityTestAudit", r -> {
            // every audit screen sends 2 to agree and 1 to reject: the record passes (6) or fails (5)
            r.p.put("auditResult", "2".equals(r.s("auditResult")) ? "6" : "1".equals(r.s("auditResult")) ? "5" : r.s("auditResult"));
            JsonObject a = st.get("qualityTestAudit", r.s("id"));
            JsonObject q = a != null ? one("qualityTest", str(a, "qualityTestId")) : one("qualityTest", r.s("id"));
            if (a == null) {
                a = st.insert("qualityTestAudit", J("qualityTestId", q.get("id"), "feedbackContent", ""));
            }
            set(r, a, "auditDescr", "auditResult");
            q.add("auditResult", StubServer.value(r.s("auditResult")));
            q.add("qualityTestAudit", a);
            done(q.get("id"), 12, 13);
            audited(r, q, "整改通知", r.s("auditResult"), r.s("auditDescr"), null);
            caseFrom(r, q);
            long to = a.has("creater") ? a.get("creater").getAsLong() : q.get("creater").getAsLong();
            JsonObject param = J("qualityTestId", q.get("id"), "auditId", a.get("id"));
            if ("6".equals(r.s("auditResult"))) {
                message(to, "整改审核通过", projectName(q) + " 的整改已通过审核", "10044_pass", param);
            } else if ("5".equals(r.s("auditResult"))) {
                message(to, "整改审核未通过", projectName(q) + " 的整改未通过审核: " + str(a, "auditDescr"), "10044_no_pass", param);
            }
            return ok(null);
        });
    }

    /** The record forms send no type: flag-3 users write supervision records (2), others expert opinions (1). */
    private JsonObject checkType(StubServer.Req r, JsonObject q) {
        if (!q.has("checkType")) {
            q.addProperty("checkType", Store.eq(r.user, "flag", 3) ? 2 : 1);
        }
        return q;
    }

    /** Quality-test page with dataOthers{id}: today's draft (auditResult 2) of this user. */
    private JsonObject testPage(StubServer.Req r, List<JsonObject> rows) {
        JsonObject out = page(r, rows);
        out.add("dataOthers", draft(r, rows, "auditResult", 2));
        return out;
    }

    private JsonElement draft(StubServer.Req r, List<JsonObject> rows, String statusField, int draft) {
        for (JsonObject o : rows) {
            if (Store.eq(o, "creater", r.uid()) && Store.eq(o, statusField, draft)
                    && o.get("createTime").getAsLong() >= StubServer.startOfToday()) {
                return J("id", o.get("id"));
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A saved quality test: saved (2), or submitted (1 to be rectified when a problem was found, else 3). */
    private JsonObject testSaved(StubServer.Req r, JsonObject q, boolean submitted) {
        q.addProperty("auditResult", !submitted ? 2 : Store.eq(q, "isProblem", 1) ? 1 : 3);
        if (!q.has("qualityTestAudit")) {
            q.add("qualityTestAudit", J("feedbackContent", "", "auditDescr", ""));
        }
        if (submitted) {
            caseFrom(r, q);
        }
        if (submitted && Store.eq(q, "isProblem", 1)) {
            Set<Long> to = new HashSet<>();
            for (JsonObject pu : st.find("projectUnit", "projectId", str(q, "projectId"))) {
                if ("7".equals(str(pu, "unitPlatform")) && pu.has("userId")) {
                    to.add(pu.get("userId").getAsLong());
                }
            }
            if (to.isEmpty()) {
                to.add(q.get("creater").getAsLong());
            }
            for (Long u : to) {
                message(u, "整改通知", projectName(q) + " 存在问题，请整改: " + str(q, "existProblem"), "10044_to_do",
                        J("qualityTestId", q.get("id"), "auditId", 0));
            }
        }
        return q;
    }

    /**
     * A region as "province/city/county" names, from either form the app sends: region ids from
     * getRegion.json (the random check's add screen) or the picker's indexes into province_data.json
     * (the project search, the seeded projects). Both are the app's assets.
     */
    private static String regionName(String province, String city, String county) {
        if (province.matches("\\d{6}")) {
            return Regions.NAMES.get(province) + "/" + Regions.NAMES.get(city) + "/" + Regions.NAMES.getOrDefault(county, "");
        }
        if (!(province + city + county).matches("\\d+")) {
            return province + "/" + city + "/" + county;
        }
        JsonObject p = Regions.PROVINCES.get(Integer.parseInt(province)).getAsJsonObject();
        JsonObject c = p.getAsJsonArray("cityList").get(Integer.parseInt(city)).getAsJsonObject();
        JsonArray area = c.getAsJsonArray("area");
        int a = Integer.parseInt(county);
        return str(p, "name") + "/" + str(c, "name") + "/" + (a < area.size() ? area.get(a).getAsString() : "");
    }

    /** The app's two region files, read once, on the first search by region. */
    private static final class Regions {
        static final JsonArray PROVINCES = asset("province_data.json").getAsJsonArray();
        static final Map<String, String> NAMES = new HashMap<>(); // getRegion.json: region id to name

        static {
            for (JsonElement e : asset("getRegion.json").getAsJsonObject().getAsJsonArray("data")) {
                NAMES.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "regionName"));
            }
        }
    }

    private static JsonElement asset(String name) {
        try {
            return parse(Files.readString(Paths.get("src/main/assets", name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A project with its region names and its units joined. */
    private JsonObject projectView(JsonObject p) {
        JsonObject v = p.deepCopy();
        List<JsonObject> units = st.find("projectUnit", "projectId", p.get("id").getAsString());
        v.add("units", arr(units));
        v.addProperty("regionName", (str(p, "provinceRegionName") + str(p, "cityRegionName") + str(p, "countyRegionName")));
        v.add("projectVO", p.deepCopy());
        return v;
    }

    /** getQualityTestInfo: the record joined with its project and the project's units. */
    private JsonObject testInfo(JsonObject q) {
        JsonObject p = st.get("project", str(q, "projectId"));
        JsonObject info = q.deepCopy();
        JsonObject pv = p == null ? new JsonObject() : projectView(p);
        for (String k : new String[]{"regionName", "provinceRegionName", "cityRegionName", "countyRegionName",
                "unitAddress", "sumInvest", "qcheckId", "qcheckName", "checkNo", "jsummaryStartDate", "jsummaryEndDate"}) {
            if (pv.has(k) && !info.has(k)) {
                info.add(k, pv.get(k));
            }
        }
        if (!info.has("declareCheckNo")) { // the screens read the project's declaration number under this name
            info.addProperty("declareCheckNo", str(info, "checkNo"));
        }
        info.add("projectVO", p == null ? new JsonObject() : p);
        info.add("qualityTestFileList", list(q, "qualityTestFileList"));
        info.add("caseLibrary", J("caseName", str(q, "caseName"), "caseType", str(q, "caseType"), "caseTypeName",
                str(st.get("caseType", str(q, "caseType")), "caseName")));
        return J("info", info, "units", pv.has("units") ? pv.get("units") : new JsonArray(), "unitList",
                arr(st.list("unit")), "listUnitType", arr(st.list("unitType")), "isNeed",
                p != null && p.has("isNeed") ? p.get("isNeed") : new JsonPrimitive(0));
    }

    // ---- acceptance, logs, records ----

    /**
     * A project list for a form kind: status 1 keeps projects without such forms, 2 those with;
     * flag1/flag2 (1 ascending, 2 descending) sort by creation or by number of forms.
     */
    private JsonObject projects(StubServer.Req r, String coll, Predicate<JsonObject> kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : search(r, st.list("project"), "projectName", "projectName")) {
            int n = st.find(coll, o -> kind.test(o) && Store.eq(o, "projectId", p.get("id").getAsString())).size();
            if (("1".equals(r.s("status")) && n > 0) || ("2".equals(r.s("status")) && n == 0)) {
                continue;
            }
            JsonObject v = p.deepCopy();
            v.addProperty("countSum", n);
            v.addProperty("num", n);
            v.addProperty("text", n);
            v.addProperty("relations", n);
            rows.add(v);
        }
        String sort = r.has("flag2") ? "countSum" : "createTime";
        boolean asc = "1".equals(r.has("flag2") ? r.s("flag2") : r.s("flag1"));
        rows.sort((a, b) -> {
            int c = Long.compare(a.has(sort) ? a.get(sort).getAsLong() : 0, b.has(sort) ? b.get(sort).getAsLong() : 0);
            return asc ? c : -c;
        });
        return slice(r, rows);
    }

    private void logs(String prefix, String coll, String idParam, String fileField, String statusField, JsonObject fixed,
                      String... paths) {
        on(prefix + paths[0], r -> projects(r, coll, o -> true));
        on(prefix + paths[1], r -> {
            List<JsonObject> rows = st.find(coll, "projectId", r.s("projectId"));
            JsonObject out = page(r, rows);
            out.add("dataOthers", draft(r, rows, statusField, 1));
            return out;
        });
        on(prefix + paths[2], r -> {
            JsonObject o = one(coll, r.s(idParam)).deepCopy();
            o.add(fileField, list(o, fileField));
            return ok(o);
        });
        on(prefix + paths[3], r -> ok(save(r, coll, fileField, statusField, fixed)));
    }

    private static final String[] RECORD_FILES = {"", "talkFileList", "stationFileList", "inspectFileList"};
    private static final String[] RECORD_STATUS = {"", "talkStatus", "stationStatus", "inspectStatus"};

    private void acceptanceAndLogs() {
        logs("supervisionLog/", "supervisionLog", "supervisorLogId", "supervisorFileList", "supervisorStatus", null,
                "getSupervisionProjectPage", "getSupervisionLogPage", "getSupervisionLogInfo", "getSupervisionLogSave");
        logs("constructionLog/", "constructLog", "constructLogId", "constructFileList", "constructionStatus", null,
                "getConstructProjectPage", "getConstructLogPage", "getConstructLogInfo", "getConstructLogSave");
        on("supervisionRecord/getSupervisionRecordProjectPage", r -> projects(r, "supervisionRecord", o -> true));
        on("supervisionRecord/getSupervisionRecordPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.find("supervisionRecord", "projectId", r.s("projectId"))) {
                JsonObject v = o.deepCopy();
                v.add("formId", o.get("id"));
                v.add("inspectStatus", o.get("status"));
                if (!v.has("workContent")) {
                    v.addProperty("workContent", str(o, Store.eq(o, "projectCategory", 1) ? "talkContent" : "workProcedure"));
                }
                rows.add(v);
            }
            JsonObject out = page(r, rows);
            out.add("dataOthers", draft(r, st.find("supervisionRecord", "projectId", r.s("projectId")), "status", 1));
            return out;
        });
        on("supervisionRecord/getSupervisionRecordInfo", r -> {
            int kind = r.i("status", 1);
            JsonObject p = st.get("project", r.has("pId") ? r.s("pId") : null);
            JsonObject o = r.has("id") ? one("supervisionRecord", r.s("id")).deepCopy() : null;
            if (p == null && o != null) {
                p = st.get("project", str(o, "projectId"));
            }
            String category = str(p, "category");
            JsonArray units = p == null ? new JsonArray() : arr(st.find("projectUnit", "projectId", str(p, "id")));
            if (o == null) {
                return ok(J("category", category, "unitList", units));
            }
            o.add(RECORD_FILES[kind], list(o, RECORD_FILES[kind]));
            if (kind == 1) {
                return ok(J("slVo", o, "category", category, "unitList", units));
            }
            if (kind == 3) {
                o.addProperty("categoryName", category);
                return ok(J("obj", o, "category", category));
            }
            o.addProperty("category", category);
            return ok(o);
        });
        String[] saves = {"", "getTalkLogSave", "getStationLogSave", "getInspectLogSave"};
        for (int k = 1; k <= 3; k++) {
            int kind = k;
            on("supervisionRecord/" + saves[k], r -> ok(save(r, "supervisionRecord", RECORD_FILES[kind],
                    RECORD_STATUS[kind], J("projectCategory", kind))));
        }
        on("hiddenAcceptance/getHiddenAcceptanceProjectPage", r -> {
            JsonObject out = projects(r, "visaTrack", o -> true);
            out.getAsJsonArray("data").forEach(e -> e.getAsJsonObject().add("relations", e.getAsJsonObject().get("countSum"))); // the list shows it as the visa count
            return out;
        });
        on("hiddenAcceptance/getHiddenAcceptanceProjectRecord", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : st.find("visaTrack", "projectId", r.s("projectId"))) {
                JsonObject v = t.deepCopy();
                v.addProperty("num", st.find("visaItem", "trackId", t.get("id").getAsString()).size());
                rows.add(v);
            }
            return page(r, rows);
        });
        on("hiddenAcceptance/getHiddenAcceptanceProjectInfo", r -> {
            JsonObject t = one("visaTrack", r.s("projectVisaId")).deepCopy();
            t.add("pviList", arr(st.find("visaItem", "trackId", t.get("id").getAsString())));
            return ok(t);
        });
        on("hiddenAcceptance/getHiddenProjectVisaInfo", r -> ok(one("visaItem", r.s("projectVisaInfoId"))));
        on("hiddenAcceptance/getProjectVisaInfoInsert", r -> {
            boolean newTrack = !r.has("trackId") && !r.has("id");
            if (newTrack) {
                JsonObject t = st.insert("visaTrack", stamp(r, J("projectId", StubServer.value(r.s("projectId")), "status", 1)));
                r.p.put("trackId", str(t, "id"));
            }
            JsonObject item = save(r, "visaItem", "projectVisaFileList", null, null);
            return ok(newTrack ? J("id", item.get("trackId")) : item);
        });
        on("hiddenAcceptance/getProjectVisaSubmit", r -> {
            JsonObject t = set(r, one("visaTrack", r.s("id")), "visaDateS", "status");
            t.addProperty("num", st.find("visaItem", "trackId", r.s("id")).size());
            return ok(t);
        });
        on("hiddenAcceptance/getProjectVisaInfoDel", r -> {
            int n = del("visaItem", r.s("infoId"));
            if (r.has("id")) { // sent with the last item: the whole visa record goes (the app says so before)
                del("visaTrack", r.s("id"));
            }
            return ok(new JsonPrimitive(n));
        });
        on("hiddenAcceptance/hiddenAcceptanceProjectDel", r -> {
            st.delete("visaItem", o -> Store.eq(o, "trackId", r.s("id")));
            return ok(new JsonPrimitive(del("visaTrack", r.s("id"))));
        });
        on("qualityManagement/getQualityManagementProjectPage", r -> {
            JsonObject out = projects(r, "qualityTest", o -> true);
            for (JsonElement e : out.getAsJsonArray("data")) { // category here is the record kind: 1 platform, 2 random
                JsonObject p = e.getAsJsonObject();
                p.addProperty("category", Store.eq(p, "random", 1) || !st.find("qualityTest", q -> Store.eq(q, "random", 1)
                        && Store.eq(q, "projectId", str(p, "id"))).isEmpty() ? 2 : 1);
            }
            return out;
        });
    }

    // ---- project archive (project/) ----

    private void archive() {
        on("project/pageProject", r -> {
            List<JsonObject> rows = search(r, st.list("project"), "projectName", "projectName");
            if (r.has("province")) { // the picked region, matched by name in whichever form a project stores it
                String picked = regionName(r.s("province"), r.s("city"), r.s("county"));
                rows = filter(rows, p -> picked.equals(regionName(str(p, "province"), str(p, "city"), str(p, "county"))));
            }
            String filed = r.s("status"); // 0 all, 1 unfiled, 2 filed: filed means a filing time (jsummaryEndDate)
            if ("1".equals(filed) || "2".equals(filed)) {
                rows = filter(rows, p -> str(p, "jsummaryEndDate").isEmpty() == "1".equals(filed));
            }
            String unit = r.has("projectUnits") ? str(parse(r.s("projectUnits")).getAsJsonArray().get(0).getAsJsonObject(), "unitName") : "";
            if (!unit.isEmpty()) {
                rows = filter(rows, p -> !st.find("projectUnit", u -> Store.eq(u, "projectId", p.get("id").getAsString())
                        && str(u, "unitName").contains(unit)).isEmpty());
            }
            JsonObject out = page(r, rows);
            out.add("dataOthers", new JsonArray());
            return out;
        });
        on("project/info", r -> {
            JsonObject p = one("project", r.s("projectId"));
            return ok(J("pVO", p, "pUnitList", arr(st.find("projectUnit", "projectId", r.s("projectId"))),
                    "fileList", list(p, "fileList"), "auditList", arr(st.find("audit", "formId", r.s("projectId"))),
                    "contentList", list(p, "contentList"), "managerUnit", p.has("managerUnit") ? p.get("managerUnit") : new JsonObject(), "managerUserList",
                    list(p, "managerUserList"), "specialUserList", list(p, "specialUserList"), "pUserList", list(p, "pUserList")));
        });
        on("project/projectDeclareInfo", r -> {
            JsonObject p = one("project", r.s("projectId"));
            JsonObject d = p.has("declare") ? p.getAsJsonObject("declare").deepCopy() : J("status", 0,
                    "projectDeclareInfo", new JsonObject(), "projectDetailInfoList", new JsonArray(),
                    "projectDetailFiles", new JsonArray(), "declareFileList", new JsonArray());
            d.add("qtList", arr(st.find("qualityTest", "projectId", r.s("projectId"))));
            return ok(d);
        });
        on("project/acceptInfo", r -> ok(firstOr(one("project", r.s("projectId")).get("accept"),
                J("type", 0, "info", new JsonObject(), "files", new JsonArray()))));
        on("project/crecordInfo", r -> ok(firstOr(one("project", r.s("projectId")).get("crecord"),
                J("status", 0, "info", J("list", new JsonArray())))));
        on("project/files", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.find("projectDoc", "projectId", r.s("projectId"))) {
                JsonObject v = d.deepCopy();
                v.add("formId", d.get("id"));
                v.add("formStatus", firstOr(d.get("status"), new JsonPrimitive(0)));
                rows.add(v);
            }
            return ok(arr(rows));
        });
        Handler doc = r -> {
            JsonObject d = r.has("formId") ? st.get("projectDoc", r.s("formId")) : null;
            if (d == null) {
                List<JsonObject> ds = eq(r, st.list("projectDoc"), "projectId,fileCode");
                d = ds.isEmpty() ? J("fileCode", r.s("fileCode"), "projectId", r.s("projectId")) : ds.get(ds.size() - 1);
            }
            return ok(J("obj", d, "selectList", list(d, "selectList"), "selectList2", list(d, "selectList2"),
                    "unitName", str(d, "unitName")));
        };
        on("project/fileInfo", doc);
        on("project/fileListInfo", doc);
        on("project/fileList", r -> page(r, eq(r, st.list("projectDoc"), "projectId,fileCode")));
        on("project/discloseProjectPage", r -> projects(r, "projectDoc", o -> Store.eq(o, "fileCode", 10041)));
        on("project/securityCheckProjectPage", r -> projects(r, "projectDoc", o -> Store.eq(o, "fileCode", 10026)));
        on("project/discloseSave", r -> ok(save(r, "projectDoc", "selectList", null, J("fileCode", 10041)).get("id")));
        on("project/securityCheckSave", r -> ok(save(r, "projectDoc", "selectList", null, J("fileCode", 10026)).get("id")));
    }

    // ---- inspected projects and check logs (miitProject/, miitTask/) ----

    private void inspections() {
        on("miitProject/pageProject", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> found = search(r, st.list("miitProject"), "projectName", "projectName");
            if (r.has("checkStatus") && !"0".equals(r.s("checkStatus"))) {
                found = eq(r, found, "checkStatus");
            }
            for (JsonObject p : found) {
                if (r.has("unitName") && st.find("miitProjectUnit", u -> Store.eq(u, "projectId", p.get("id").getAsString())
                        && str(u, "unitName").contains(r.s("unitName"))).isEmpty()) {
                    continue;
                }
                rows.add(miitView(p));
            }
            return page(r, rows);
        });
        on("miitProject/info", r -> {
            JsonObject p = one("miitProject", r.s("id"));
            return ok(J("miitProject", p, "miitProjectUnits", arr(st.find("miitProjectUnit", "projectId", r.s("id"))),
                    "miitContents", list(p, "miitContents")));
        });
        on("miitProject/setEcho", r -> {
            JsonObject p = one("miitProject", r.s("projectId"));
            return ok(J("formId", firstOr(p.get("formId"), new JsonPrimitive(0)), "formSchedules", arr(st.list("formSchedule")),
                    "auxiliaryUser", userView(st.get("user", str(p, "auxiliaryId")))));
        });
        on("miitProject/projectSet", r -> {
            JsonObject p = one("miitProject", r.s("projectId"));
            set(r, p, "auxiliaryId", "formId");
            return ok(null);
        });
        on("miitProject/pageSubProject", r -> page(r, st.find("miitSubproject", "projectId", r.s("projectId"))));
        on("miitProject/subProjectAddEcho", r -> ok(J("fields", arr(subFields(null)), "auxiliaryUser",
                userView(st.get("user", str(st.get("miitProject", r.s("projectId")), "auxiliaryId"))))));
        on("miitProject/subProjectUpdateEcho", r -> {
            JsonObject s = one("miitSubproject", r.s("id"));
            return ok(J("miitSubproject", s, "fields", arr(subFields(s)), "auxiliaryUser",
                    userView(st.get("user", str(s, "auxiliaryId")))));
        });
        on("miitProject/subProjectAddOrUpdate", r -> ok(save(r, "miitSubproject", null, null, null)));
        on("miitProject/subProjectDel", r -> ok(new JsonPrimitive(del("miitSubproject", r.s("id")))));
        on("miitTask/pageTask", r -> {
            List<JsonObject> rows = search(r, st.list("checkTask"), "taskName", "taskName");
            return page(r, filter(rows, t -> list(t, "userIds").contains(new JsonPrimitive(r.uid()))
                    || list(t, "userIds").size() == 0));
        });
        on("miitTask/info", r -> {
            JsonObject t = one("checkTask", r.s("id"));
            return ok(J("miitTask", t, "miitProjects", arr(byIds("miitProject", list(t, "projectIds"))), "users",
                    arr(users(list(t, "userIds")))));
        });
        on("miitTask/taskProject", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : byIds("miitProject", list(one("checkTask", r.s("taskId")), "projectIds"))) {
                if (!r.has("proejctName") || str(p, "projectName").contains(r.s("proejctName"))) {
                    rows.add(miitView(p));
                }
            }
            return ok(arr(rows));
        });
        // the task's groups that hold the asking user (a group's userIds)
        on("miitTask/taskGroup", r -> ok(arr(filter(st.find("checkGroup", "taskId", r.s("taskId")),
                g -> list(g, "userIds").contains(new JsonPrimitive(r.uid()))))));
        on("miitTask/downloadTask", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : filter(st.list("checkTask"), t -> list(t, "userIds").contains(new JsonPrimitive(r.uid()))
                    || list(t, "userIds").size() == 0)) {
                JsonObject v = t.deepCopy();
                JsonArray ps = new JsonArray();
                for (JsonObject p : byIds("miitProject", list(t, "projectIds"))) {
                    JsonObject pv = miitView(p);
                    JsonObject kind = st.first("category", "categoryName", str(p, "categoryName"));
                    pv.add("typeId", kind == null ? new JsonPrimitive(0) : kind.get("id"));
                    pv.add("subprojects", arr(st.find("miitSubproject", "projectId", p.get("id").getAsString())));
                    pv.add("data", new JsonArray());
                    ps.add(pv);
                }
                v.add("proejcts", ps);
                v.add("users", arr(users(list(t, "userIds"))));
                rows.add(v);
            }
            return ok(arr(rows));
        });
        on("miitTask/downloadSql", r -> new JsonPrimitive(offlineSql()));
        on("miitTask/checks", r -> ok(arr(st.list("check"))));
        on("miitTask/pageCheckLog", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : eq(r, st.list("checkLog"), "projectId,taskId")) {
                rows.add(logView(l));
            }
            return page(r, rows);
        });
        on("miitTask/checkAuthority", r -> {
            JsonObject l = one("checkLog", r.s("formId"));
            if (!Store.eq(l, "creater", r.uid())) {
                throw refuse(true, "只有检查人本人可以" + ("2".equals(r.s("type")) ? "删除" : "修改") + "这条检查记录");
            }
            return ok(null);
        });
        on("miitTask/checkLogDel", r -> {
            st.delete("substance", s -> Store.eq(s, "checkLogId", r.s("id")));
            done(r.s("id"));
            return ok(new JsonPrimitive(del("checkLog", r.s("id"))));
        });
        on("miitTask/checkLogAddEcho", r -> ok(addEcho(r, st.get("miitProject", r.s("projectId")))));
        on("miitTask/checkLogAdd", r -> ok(new JsonPrimitive(checkLogSaved(r).get("id").getAsString())));
        on("miitTask/checkLogUpdate", r -> ok(checkLogSaved(r)));
        on("miitTask/checkUpdateEcho", r -> {
            JsonObject l = one("checkLog", r.s("id"));
            JsonObject out = addEcho(r, st.get("miitProject", str(l, "projectId")));
            JsonObject v = logView(l);
            out.add("miitCheckLog", v);
            out.addProperty("checkName", str(v.getAsJsonObject("check"), "checkName"));
            out.add("checkUser", userView(st.get("user", str(l, "creater"))));
            out.add("substances", arr(st.find("substance", "checkLogId", str(l, "id"))));
            out.add("dutyUnits", out.get("miitProjectUnits"));
            // the edit screen takes the whole range tree from cateoryAll and the log's chosen ranges from cateorys
            Set<String> chosen = csv(str(l, "categoryIds"));
            JsonArray picked = new JsonArray();
            for (JsonElement f : list(out, "cateorys")) {
                JsonObject father = f.getAsJsonObject().deepCopy();
                father.add("categoryList", new JsonArray());
                list(f.getAsJsonObject(), "categoryList").forEach(c -> {
                    if (chosen.contains(str(c.getAsJsonObject(), "id"))) {
                        list(father, "categoryList").add(c);
                    }
                });
                picked.add(father);
            }
            out.add("cateoryAll", out.get("cateorys"));
            out.add("cateorys", picked);
            return ok(out);
        });
        on("miitTask/checkLogInfo", r -> ok(logInfo(one("checkLog", r.s("id")))));
        on("miitTask/checkLogAudit", r -> {
            JsonObject l = one("checkLog", r.s("formId"));
            set(r, l, "status", "auditRemark");
            done(l.get("id"), 1, 2, 8, 9);
            JsonObject check = st.get("check", str(l, "checkId"));
            work(List.of(l.get("creater").getAsLong()), ("6".equals(r.s("status")) ? 8 : 6) + (check != null
                    && Store.eq(check, "type", 1) ? 0 : 1), check != null && Store.eq(check, "type", 2) ? "行为检查" : "实体检查", l, l.get("taskId"), r);
            audited(r, l, "检查记录审核", r.s("status"), r.s("auditRemark"), logInfo(l));
            message(l.get("creater").getAsLong(), "检查记录已审核", projectName(l) + ": " + r.p.getOrDefault("auditRemark", ""), "check", null);
            return ok(null);
        });
        on("miitTask/checkLogConfirm", r -> {
            JsonObject f = parse(r.s("file")).getAsJsonObject();
            JsonObject unit = st.get("miitProjectUnit", r.s("projectUnitId"));
            JsonObject l = null;
            for (JsonObject s : byIds("substance", csv(r.s("problemIds")))) {
                s.addProperty("confirmed", 1);
                l = st.get("checkLog", str(s, "checkLogId"));
            }
            if (l != null) {
                l.add("miitFile", J("fileUrl", str(f, "fileUrl"), "unitName", str(unit, "unitName")));
                l.add("confirmUnit", J("fileUrl", str(f, "fileUrl"), "unitName", str(unit, "unitName")));
                l.add("confirmUser", J("trueName", str(r.user, "trueName")));
                done(l.get("id"), 6, 7);
            }
            return ok(null);
        });
        on("miitTask/projectUnits", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : st.find("miitProjectUnit", "projectId", r.s("projectId"))) {
                JsonObject v = u.deepCopy();
                v.add("projectUnitId", u.get("id"));
                v.addProperty("nums", st.find("substance", s -> Store.eq(s, "projectId", r.s("projectId"))
                        && s.toString().contains("\"projectUnitId\":" + u.get("id"))).size());
                v.add("list", list(u, "list"));
                rows.add(v);
            }
            return ok(arr(rows));
        });
        on("miitTask/rectificationNoticeAdd", r -> {
            int days = r.i("rectificationDays", 7);
            for (JsonObject s : byIds("substance", csv(r.s("substanceIds")))) {
                s.addProperty("status", 2);
                s.addProperty("rectificationDays", days);
                s.addProperty("rectificationEnd", System.currentTimeMillis() + days * 86400000L);
                work(List.of(s.get("creater").getAsLong()), 3, "整改通知", s, s.get("taskId"), r);
            }
            return ok(null);
        });
        // status "1" asks for the problems the unit must rectify (待整改, 2), "5" for the answers to audit; any other
        // (0, 2, 6: the notice screens and tabs, which mark or drop the unpublished 1 themselves) for all of them
        on("miitTask/rectificationAddEcho", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : eq(r, st.list("substance"), "projectId,taskId,problemId=id")) {
                JsonObject v = s.deepCopy();
                v.add("logId", s.get("checkLogId")); // the notice's edit icon opens the problem's check by it
                rows.add(v);
            }
            String status = "1".equals(r.s("status")) ? "2" : r.s("status");
            return ok(J("substances", arr("1".equals(r.s("status")) || "5".equals(status) ? filter(rows, o -> Store.eq(o, "status", status)) : rows)));
        });
        on("miitTask/rectificationAdd", r -> {
            for (JsonElement e : parse(r.s("rectification")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject s = one("substance", str(in, "problemId"));
                s.addProperty("feedback", str(in, "feedback"));
                s.add("rectificationFiles", list(in, "files"));
                s.addProperty("status", 5);
                done(s.get("id"), 3, 4);
                List<Long> to = new ArrayList<>();
                auditors().forEach(u -> to.add(u.get("id").getAsLong()));
                work(to, 5, "整改反馈", s, s.get("taskId"), r);
            }
            return ok(null);
        });
        on("miitTask/rectificationAudit", r -> ok(auditSubstances(r, "整改反馈", 5)));
        on("miitTask/appealAudit", r -> ok(auditSubstances(r, "申诉", 10)));
        on("miitTask/appealAdd", r -> {
            for (JsonElement e : parse(r.s("appeals")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject s = one("substance", str(in, "problemId"));
                s.add("appeal", J("content", str(in, "content"), "files", list(in, "files"), "projectUnitId",
                        r.p.getOrDefault("projectUnitId", ""), "trueName", str(r.user, "trueName")));
                s.addProperty("auditStatus", 4);
                List<Long> to = new ArrayList<>();
                auditors().forEach(u -> to.add(u.get("id").getAsLong()));
                work(to, 10, "申诉", s, s.get("taskId"), r);
            }
            return ok(null);
        });
        on("miitTask/toAuditAppealInfo", r -> {
            JsonObject s = one("substance", r.has("formId") ? r.s("formId") : r.s("problemId")).deepCopy();
            JsonObject p = st.get("miitProject", str(s, "projectId"));
            // the appeal's own id, which the audit screen sends back as "id": the appeal lives on its problem here
            s.add("taskId", s.get("id"));
            JsonObject a = s.getAsJsonObject("appeal"); // the screens read it as they read a rectification answer
            if (a != null) {
                s.addProperty("feedback", str(a, "content"));
                s.add("rectificationFiles", list(a, "files"));
                s.addProperty("unitName", str(st.get("miitProjectUnit", str(a, "projectUnitId")), "unitName"));
            }
            return ok(J("checkUserName", str(s, "createName"), "substances", arr(List.of(s)), "contractorUnit",
                    J("unitName", str(p, "contractorUnit")), "miitProjectUnits", arr(st.find("miitProjectUnit", "projectId", str(s, "projectId")))));
        });
        on("miitTask/auditRecords", r -> ok(arr(st.find("audit", "formId", r.s("formId")))));
        on("miitTask/workPage", r -> {
            Map<String, Set<Integer>> kinds = Map.of("1", Set.of(10), "2", Set.of(3, 4, 12, 13), "3", Set.of(5),
                    "4", Set.of(5), "5", Set.of(1, 2, 6, 7, 8, 9), "6", Set.of(11));
            Set<Integer> k = r.has("flag2") ? kinds.get(r.s("flag2")) : null;
            List<JsonObject> rows = search(r, st.find("workItem", w -> Store.eq(w, "userId", r.uid())
                    && (k == null || k.contains(w.get("type").getAsInt()))), "search", "projectName", "auditItem");
            rows.sort("1".equals(r.s("flag1")) ? StubServer.newestFirst().reversed() : StubServer.newestFirst());
            return slice(r, rows);
        });
        on("miitTask/workHistoryPage", r -> page(r, st.find("history", "userId", r.uid())));
        on("miitTask/workHistoryInfo", r -> ok(one("history", r.s("id"))));
    }

    private JsonObject miitView(JsonObject p) {
        JsonObject v = p.deepCopy();
        String id = p.get("id").getAsString();
        v.addProperty("checkLogNums", st.find("checkLog", "projectId", id).size());
        v.addProperty("subprojectNums", st.find("miitSubproject", "projectId", id).size());
        v.add("units", arr(st.find("miitProjectUnit", "projectId", id)));
        v.addProperty("auxiliaryUser", str(st.get("user", str(p, "auxiliaryId")), "trueName"));
        return v;
    }

    /**
     * The sub-project form template with a sub-project's values: a field with a "column" reads
     * that column of the sub-project (the first three: projectName, location, address), the others
     * the posted value list [{fieldId,dataValue}].
     */
    private List<JsonObject> subFields(JsonObject sub) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.list("subProjectField")) {
            JsonObject v = f.deepCopy();
            String dv = f.has("column") ? str(sub, str(f, "column")) : "";
            JsonElement values = sub == null ? null : sub.get("value");
            for (JsonElement e : values != null && values.isJsonArray() ? values.getAsJsonArray() : new JsonArray()) {
                if (e.isJsonObject() && str(e.getAsJsonObject(), "fieldId").equals(str(f, "id"))) {
                    dv = str(e.getAsJsonObject(), "dataValue");
                }
            }
            v.addProperty("datavalue", dv);
            out.add(v);
        }
        return out;
    }

    private JsonObject logView(JsonObject l) {
        JsonObject v = l.deepCopy();
        JsonObject check = st.get("check", str(l, "checkId"));
        v.add("check", check == null ? J("checkName", "", "type", 0) : check);
        v.addProperty("checkName", str(check, "checkName"));
        v.add("checkType", firstOr(check == null ? null : check.get("type"), new JsonPrimitive(0)));
        v.add("checkCategory", firstOr(check == null ? null : check.get("checkCategory"), new JsonPrimitive(1)));
        JsonObject group = st.get("checkGroup", str(l, "groupId"));
        v.add("selectGroup", group == null ? J("groupName", "") : group);
        v.addProperty("checkUser", str(l, "createName"));
        v.addProperty("projectName", projectName(l));
        v.addProperty("subprojectName", str(st.get("miitSubproject", str(l, "subprojectId")), "projectName"));
        v.addProperty("unitName", str(st.get("miitProjectUnit", str(l, "unitId")), "unitName"));
        return v;
    }

    private JsonObject logInfo(JsonObject l) {
        // a problem with no units of its own (an entity check's) has the log's unit, with the log's site person
        JsonObject unit = st.get("miitProjectUnit", str(l, "unitId"));
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject s : st.find("substance", "checkLogId", str(l, "id"))) {
            JsonObject v = s.deepCopy();
            if (list(s, "units").size() == 0) {
                v.add("units", arr(unit == null ? List.of() : List.of(J("projectUnitId", unit.get("id"), "typeId",
                        unit.get("typeId"), "typeName", str(unit, "typeName"), "unitName", str(unit, "unitName"), "user", str(l, "user")))));
            }
            subs.add(v);
        }
        List<String> unitIds = new ArrayList<>();
        subs.forEach(s -> list(s, "units").forEach(u -> unitIds.add(str(u.getAsJsonObject(), "projectUnitId"))));
        List<JsonObject> duty = new ArrayList<>();
        for (JsonObject u : byIds("miitProjectUnit", new HashSet<>(unitIds))) {
            JsonObject v = u.deepCopy();
            v.add("projectUnitId", u.get("id"));
            duty.add(v);
        }
        return J("miitCheckLog", logView(l), "checkUser", userView(st.get("user", str(l, "creater"))), "substances",
                arr(subs), "contents", list(l, "contents"), "miitFile",
                firstOr(l.get("miitFile"), JsonNull.INSTANCE), "confirmUser", firstOr(l.get("confirmUser"), JsonNull.INSTANCE),
                "confirmUnit", firstOr(l.get("confirmUnit"), JsonNull.INSTANCE), "checkName",
                str(st.get("check", str(l, "checkId")), "checkName"), "contractorUnit", str(st.get("miitProject",
                str(l, "projectId")), "contractorUnit"), "miitProjectUnits", arr(st.find("miitProjectUnit", "projectId",
                str(l, "projectId"))), "dutyUnits", arr(duty), "confirmUnits", arr(duty));
    }

    /**
     * The problem library of a check: its substance templates and the category tree. isCommit: 2
     * (submit for audit) when the auditFlag of fileCode "miitCheckLog" asks for an audit (1, as
     * isAudit answers), else 1 (submit as is).
     */
    private JsonObject addEcho(StubServer.Req r, JsonObject project) {
        JsonObject audit = st.first("auditFlag", "fileCode", "miitCheckLog");
        List<JsonObject> templates = st.find("substanceTemplate", "checkId", r.s("checkId"));
        Set<String> cats = csv(r.s("categoryIds"));
        List<JsonObject> fathers = new ArrayList<>();
        for (JsonObject c : st.list("checkCategory")) {
            if (!c.has("fatherId") || Store.eq(c, "fatherId", 0)) {
                JsonObject v = c.deepCopy();
                v.add("categoryList", arr(st.find("checkCategory", "fatherId", c.get("id").getAsString())));
                fathers.add(v);
            }
        }
        return J("substances", arr(cats.isEmpty() ? templates : filter(templates, t -> cats.contains(str(t, "categoryId")))),
                "cateorys", arr(fathers), "cateoryAll", arr(st.list("checkCategory")), "contractorUnit",
                str(project, "contractorUnit"), "miitProjectUnits", arr(project == null ? List.of()
                        : st.find("miitProjectUnit", "projectId", project.get("id").getAsString())),
                "substanceTemplate", arr(templates), "isCommit", audit != null && Store.eq(audit, "audit", 1) ? 2 : 1);
    }

    /**
     * miitTask/downloadSql: the check library, units, groups, cases and standards as the SQLite script
     * that offline/db/DBHelper runs, one statement a line, each ended by ";!#". A check-library
     * template gives one content, one violation and one substance row, all with its id; the project
     * kinds (the project's typeId in downloadTask) head the categories, a top-level check category
     * hangs under each kind; a substance applies (USE_LIMIT) to its category and that one's parent,
     * and lists the published cases (status 6).
     */
    private String offlineSql() {
        StringBuilder s = new StringBuilder();
        List<String> kinds = new ArrayList<>();
        st.list("category").forEach(c -> kinds.add(str(c, "id")));
        List<String> unitTypes = new ArrayList<>();
        sql(s, "ccims_miit_unit_type", "ID INTEGER,TYPE_NAME TEXT,FATHER_TYPE INTEGER");
        for (JsonObject u : st.list("unitType")) {
            unitTypes.add(str(u, "id"));
            sql(s, "ccims_miit_unit_type", u.get("id"), str(u, "typeName"), u.get("id"));
        }
        sql(s, "ccims_project_category", "ID INTEGER,FATHER_ID TEXT,CATEGORY_NAME TEXT");
        st.list("category").forEach(c -> sql(s, "ccims_project_category", c.get("id"), "0", str(c, "categoryName")));
        for (JsonObject c : st.list("checkCategory")) {
            for (String father : Store.eq(c, "fatherId", 0) ? kinds : List.of(str(c, "fatherId"))) {
                sql(s, "ccims_project_category", c.get("id"), father, str(c, "categoryName"));
            }
        }
        sql(s, "ccims_miit_check", "ID INTEGER,TYPE INTEGER,TYPE_ID INTEGER,CHECK_NAME TEXT");
        st.list("check").forEach(c -> sql(s, "ccims_miit_check", c.get("id"), str(c, "type"), str(c, "typeId"), str(c, "checkName")));
        sql(s, "ccims_miit_check_content", "ID INTEGER,CHECK_ID INTEGER,CHECK_CONTENT TEXT");
        sql(s, "ccims_miit_violation", "ID INTEGER,CONTENT_ID INTEGER,DESCR TEXT,CASES TEXT");
        sql(s, "ccims_miit_substance", "ID INTEGER,VIOLATION_ID INTEGER,DESCR TEXT,PROBLEM_BASIS TEXT,FEATURES TEXT,"
                + "CASES TEXT,USE_LIMIT TEXT,PROBLEM_IDS TEXT,TYPE_IDS TEXT");
        sql(s, "ccims_miit_substance_unit", "ID INTEGER,SUBSTANCE_ID INTEGER,TYPE_ID INTEGER,REMARK TEXT");
        List<String> cases = new ArrayList<>();
        st.find("caseLibrary", c -> Store.eq(c, "status", 6)).forEach(c -> cases.add(str(c, "id")));
        for (JsonObject t : st.list("substanceTemplate")) {
            sql(s, "ccims_miit_check_content", t.get("id"), str(t, "checkId"), str(t, "checkContent"));
            sql(s, "ccims_miit_violation", t.get("id"), t.get("id"), str(t, "descr"), "");
            JsonObject cat = st.get("checkCategory", str(t, "categoryId"));
            String useLimit = str(t, "categoryId") + (cat == null || Store.eq(cat, "fatherId", 0) ? "" : "," + str(cat, "fatherId"));
            sql(s, "ccims_miit_substance", t.get("id"), t.get("id"), str(t, "descr"), str(t, "problemBasis"),
                    str(t, "features"), String.join(",", cases), useLimit, "", String.join(",", unitTypes));
            unitTypes.forEach(u -> sql(s, "ccims_miit_substance_unit", null, t.get("id"), u, ""));
        }
        sql(s, "ccims_miit_project_unit", "ID INTEGER,PROJECT_ID INTEGER,TYPE_ID INTEGER,UNIT_NAME TEXT");
        st.list("miitProjectUnit").forEach(u -> sql(s, "ccims_miit_project_unit", u.get("id"), str(u, "projectId"),
                str(u, "typeId"), str(u, "unitName")));
        sql(s, "ccims_miit_task_group", "ID INTEGER,GROUP_NAME TEXT,USER_IDS TEXT,PROJET_IDS TEXT");
        for (JsonObject g : st.list("checkGroup")) {
            JsonObject t = st.get("checkTask", str(g, "taskId"));
            sql(s, "ccims_miit_task_group", g.get("id"), str(g, "groupName"), joined(list(g, "userIds")),
                    joined(list(t, "projectIds")));
        }
        sql(s, "ccims_case_type", "ID INTEGER,CASE_NAME TEXT");
        st.list("caseType").forEach(c -> sql(s, "ccims_case_type", c.get("id"), str(c, "caseName")));
        sql(s, "ccims_case_library", "ID INTEGER,CASE_NAME TEXT,CATEGORY_IDS TEXT,CASE_CONTENT TEXT,CASE_TYPE INTEGER,"
                + "UNIT_NAME TEXT,PROJECT_NAME TEXT,SUBPROJECT_NAME TEXT,FEEDBACK TEXT,STRIPES TEXT");
        st.list("caseLibrary").forEach(c -> sql(s, "ccims_case_library", c.get("id"), str(c, "caseName"),
                str(c, "categoryIds"), str(c, "caseContent"), str(c, "caseType"), str(c, "unitName"),
                str(c, "projectName"), "", str(c, "feedback"), str(c, "stripes")));
        sql(s, "ccims_problem_type", "ID INTEGER,TYPE_NAME TEXT");
        sql(s, "ccims_standard_library", "ID INTEGER,STANDARD_NAME TEXT,ISSUED_NUMBER TEXT,DISPATCH_AGENCY TEXT");
        sql(s, "ccims_standard_level", "ID INTEGER,STANDARD_ID INTEGER,CONTENT_CODE TEXT,LEVEL_NAME TEXT");
        sql(s, "ccims_stripe_content", "ID INTEGER,STANDARD_ID INTEGER,TITLE TEXT,CONTENT TEXT");
        sql(s, "ccims_miit_template_standard", "ID INTEGER,TEMPLATE_PROBLEM_ID INTEGER,STANDARD_ID INTEGER,TITLE TEXT,CONTENT TEXT");
        for (JsonObject d : st.list("standard")) {
            sql(s, "ccims_standard_library", d.get("id"), str(d, "standardName"), str(d, "issuedNumber"), str(d, "dispatchAgency"));
            JsonArray content = new JsonArray();
            st.find("stripe", "standardId", str(d, "id")).forEach(c -> content.add(J("id", c.get("id"), "title",
                    str(c, "title"), "content", str(c, "content"))));
            sql(s, "ccims_standard_level", d.get("id"), d.get("id"), content.toString(), str(d, "standardLevelName"));
        }
        for (JsonObject c : st.list("stripe")) {
            sql(s, "ccims_stripe_content", c.get("id"), str(c, "standardId"), str(c, "title"), str(c, "content"));
            sql(s, "ccims_miit_template_standard", c.get("id"), str(c, "typeId"), str(c, "standardId"), str(c, "title"), str(c, "content"));
        }
        return s.toString();
    }

    private static String joined(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return String.join(",", out);
    }

    /** One script line: with a column list (it holds a space) CREATE TABLE, else INSERT of the values. */
    private static void sql(StringBuilder s, String table, Object... values) {
        if (values.length == 1 && String.valueOf(values[0]).contains(" ")) {
            s.append("CREATE TABLE ").append(table).append(" (").append(values[0]).append(");!#\n");
            return;
        }
        List<String> v = new ArrayList<>();
        for (Object o : values) {
            String t = o == null || o instanceof JsonNull ? null : o instanceof JsonPrimitive ? ((JsonPrimitive) o).getAsString() : String.valueOf(o);
            v.add(t == null ? "NULL" : "'" + t.replace("'", "''").replaceAll("[\r\n]+", " ") + "'");
        }
        s.append("INSERT INTO ").append(table).append(" VALUES (").append(String.join(",", v)).append(");!#\n");
    }

    /** checkLogAdd/Update: the log, its substances (replaced), and on a submit for audit (status 5) a to-do item for the auditors. */
    private JsonObject checkLogSaved(StubServer.Req r) {
        JsonObject l = save(r, "checkLog", null, null, null);
        JsonElement subs = l.remove("substances");
        if (subs != null && subs.isJsonArray()) {
            st.delete("substance", s -> Store.eq(s, "checkLogId", l.get("id").getAsString()));
            for (JsonElement e : subs.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.remove("id");
                s.add("checkLogId", l.get("id"));
                s.add("projectId", l.get("projectId"));
                s.add("taskId", firstOr(l.get("taskId"), new JsonPrimitive(0)));
                if (!s.has("status")) {
                    s.addProperty("status", 1);
                }
                s.addProperty("auditStatus", 0);
                s.addProperty("subprojectName", str(st.get("miitSubproject", str(l, "subprojectId")), "projectName"));
                st.insert("substance", stamp(r, s));
            }
        }
        if ("5".equals(r.s("status"))) {
            JsonObject check = st.get("check", str(l, "checkId"));
            List<Long> to = new ArrayList<>();
            auditors().forEach(u -> to.add(u.get("id").getAsLong()));
            done(l.get("id"), 1, 2, 8, 9);
            work(to, Store.eq(check == null ? new JsonObject() : check, "type", 1) ? 1 : 2, Store.eq(check == null ? new JsonObject() : check, "type", 2) ? "行为检查" : "实体检查", l, l.get("taskId"), r);
        }
        return l;
    }

    /** rectificationAudit/appealAudit: audits = [{formId,status,auditRemark,isCase,caseName,caseType}]. */
    private JsonElement auditSubstances(StubServer.Req r, String what, int workType) {
        for (JsonElement e : parse(r.s("audits")).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject s = one("substance", in.has("formId") ? str(in, "formId") : str(in, "id"));
            s.add("status", StubServer.value(str(in, "status")));
            s.add("auditStatus", StubServer.value(str(in, "status")));
            s.addProperty("auditRemark", str(in, "auditRemark"));
            done(s.get("id"), workType);
            audited(r, s, what, str(in, "status"), str(in, "auditRemark"), null);
            if ("1".equals(str(in, "isCase"))) {
                StubServer.Req c = new StubServer.Req();
                c.p.put("isCase", "1");
                c.p.put("caseName", str(in, "caseName"));
                c.p.put("caseType", str(in, "caseType"));
                c.user = r.user;
                caseFrom(c, s);
            }
            message(s.get("creater").getAsLong(), what + "已审核", str(s, "descr") + " " + str(in, "auditRemark"), "check", null);
        }
        return null;
    }
}
