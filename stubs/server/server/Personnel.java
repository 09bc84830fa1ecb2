// Backend replacement, people: profiles, real-name verification, workers added by a leader, head image and work
// kind, face enrolment and face matching (a stand-in, see identify), the QR profile pages, reward and bad records,
// certificates, safety helmets, health readings and labour contracts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import static server.Store.*;

class Personnel implements LaborServer.Area {
    private final Store db;

    Personnel(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "appPersonnel/getById": {
                JsonObject p = db.needPerson(r.card());
                JsonObject out = pick(p, "id", "workerName", "idCardNumber", "idCardType", "gender", "isAuth", "isFace", "address", "cellPhone", "headImage");
                out.addProperty("workKind", db.dictName("工种字典数据", s(p, "workId")));
                return out;
            }
            case "appPersonnel/updateImage": {
                if (r.s("headImage").isEmpty()) throw new Fail("请先上传头像");
                db.needPerson(r.card()).addProperty("headImage", r.s("headImage"));
                JsonArray out = new JsonArray();
                out.add(o("path", r.s("headImage")));
                return out;
            }
            case "appPersonnel/updateWorkId": {
                if (db.dictName("工种字典数据", r.s("workId")).isEmpty()) throw new Fail("请选择工种");
                db.needPerson(r.card()).addProperty("workId", r.s("workId"));
                return null;
            }
            case "appPersonnel/authPerson":
                return auth(r);
            case "appPersonnel/createPerson":
                return create(r);
            case "appPersonnel/input": {
                JsonObject p = db.needPerson(r.card());
                p.addProperty("isFace", "1");
                p.addProperty("faceImage", r.s("face", "images", "path"));
                return null;
            }
            case "faceRest/findFace":
                return findFace(r);
            case "faceRest/compareFace": {
                JsonObject p = identify(r, r.s("idImage", "images"));
                return el(p != null && s(p, "idCardNumber").equals(r.card()) ? 1 : 0);
            }
            case "faceRest/getIdFromImagePath": {
                if (!db.files.containsKey(r.s("path"))) throw new Fail("图片不存在");
                String id = db.id();
                db.list("faceImages").add(o("id", id, "path", r.s("path")));
                return el(id);
            }
            case "appPersonnel/getWorkerMasterFromQr":
                return profile(r);
            case "appPersonnel/getWorkerMasterFromQrBase": {
                JsonObject p = db.needPerson(r.card());
                JsonObject out = pick(p, "administrativePost", "politicsType", "idCardNumber", "cultureLevel", "school", "cellPhone", "email",
                        "currAddress", "address");
                out.addProperty("nationName", s(p, "nation"));
                out.addProperty("idCardType", "居民身份证");
                out.addProperty("isMarry", p.has("isMarry") ? p.get("isMarry").getAsInt() : 0);
                out.addProperty("graduationTime", p.has("graduationTime") ? p.get("graduationTime").getAsLong() : 0);
                return out;
            }
            case "appPersonnel/getWorkerMasterFromQrProject":
                return page(history(r.card()), r);
            case "appPersonnel/getWorkerMasterFromQrTrain":
                return page(db.where("trains", "idCardNumber", r.card()), r);
            case "appPersonnel/getWorkerMasterFromQrGoodBad":
                return page(reversed(db.where("goodBad", "idCardNumber", r.card())), r);
            case "appGoodRecords/addGoodRecord":
                return record(r, 0, r.s("teamSysNo"), r.s("goodRecordTypeCode"), r.s("goodRecordLevelType"), r.s("details"));
            case "badRecords/addBadRecords":
                return record(r, 1, "", r.s("badRecordType"), r.s("badRecordLevelType"), r.s("reason"));
            case "appCertification/addCertifications": {
                JsonObject p = db.needPerson(r.card());
                if (!db.files.containsKey(r.s("path"))) throw new Fail("请先上传证书照片");
                if (!p.has("certifications")) p.add("certifications", new JsonArray());
                p.getAsJsonArray("certifications").add(r.s("path"));
                return new JsonArray();
            }
            case "v120/safetyHelmetRest/uniformBindSafetyHelmet":
            case "v120/safetyHelmetRest/bindSafetyHelmet":
                return bindHelmet(r);
            case "v120/safetyHelmetRest/querySafetyHelmetByPerson": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.where("helmets", "idCardNumber", r.card()))
                    out.add(o("projectName", s(db.project(s(e.getAsJsonObject(), "projectCode")), "projectName"),
                            "helmetName", s(e.getAsJsonObject(), "name"), "imei", s(e.getAsJsonObject(), "imei")));
                return out;
            }
            case "v120/healthRest/getNowHealth": {
                JsonArray all = db.where("health", "idCardNumber", r.card());
                return all.size() == 0 ? null : health(all.get(all.size() - 1).getAsJsonObject());
            }
            case "v120/healthRest/getHealthListByDate": {
                JsonArray out = new JsonArray();
                for (JsonElement e : reversed(db.where("health", "idCardNumber", r.card())))
                    if (fmt("yyyy-MM-dd", e.getAsJsonObject().get("createDate").getAsLong()).equals(r.s("nowDate", "date")))
                        out.add(health(e.getAsJsonObject()));
                return page(out, r);
            }
            case "laborContract/getLaborContract": {
                JsonObject m = member(r.s("teamId"), r.card());
                if (s(m, "contractPath").isEmpty()) throw new Fail("该工友尚未签订劳动合同");
                return o("path", s(m, "contractPath"));
            }
            case "laborContract/saveLaborContract": {
                JsonObject m = member(r.s("teamId"), r.card());
                if (m == null) throw new Fail("该工友不在班组中");
                if (!db.files.containsKey(r.s("path"))) throw new Fail("请先上传签字后的合同");
                m.addProperty("isSign", 1);
                m.addProperty("contractPath", r.s("path"));
                m.addProperty("facePath", r.s("facePath"));
                return null;
            }
            default:
                return LaborServer.NO;
        }
    }

    private JsonObject member(String teamId, String card) {
        return db.find(db.where("members", "teamId", teamId), "idCardNumber", card);
    }

    private static JsonObject health(JsonObject h) {
        JsonObject out = pick(h, "temperature", "bloodOxygen", "createDate");
        out.addProperty("time", fmt("HH:mm", h.get("createDate").getAsLong()));
        return out;
    }

    private static String gender(String g) {
        return g.equals("女") || g.equals("1") ? "1" : "0";
    }

    private JsonElement auth(Req r) {
        JsonObject a = db.account(r);
        String card = r.s("idNumber", "idCardNumber").toUpperCase();
        if (a == null) throw new Fail("账号不存在");
        if (r.s("name", "workerName").isEmpty()) throw new Fail("请输入姓名");
        if (!card.matches("\\d{17}[\\dX]")) throw new Fail("身份证号码格式不正确");
        JsonObject other = db.find("accounts", "idCardNumber", card);
        if (other != null && other != a) throw new Fail("该身份证已被其他账号认证");
        JsonObject p = db.person(card);
        if (p == null) db.list("persons").add(p = o("id", db.id(), "idCardType", "1", "idCardNumber", card, "isFace", "0"));
        p.addProperty("workerName", r.s("name", "workerName"));
        p.addProperty("gender", gender(r.s("gender")));
        p.addProperty("nation", r.s("ethnic", "nation"));
        p.addProperty("address", r.s("address"));
        p.addProperty("birthday", parseDay(r.s("birthday")));
        if (!r.s("headImage").isEmpty()) p.addProperty("headImage", r.s("headImage"));
        if (!r.s("workId").isEmpty()) p.addProperty("workId", r.s("workId"));
        p.addProperty("cellPhone", s(a, "account"));
        p.addProperty("isAuth", "1");
        a.addProperty("idCardNumber", card);
        return null;
    }

    private JsonElement create(Req r) {
        String card = r.s("idNumber", "idCardNumber").toUpperCase();
        JsonObject team = db.team(r.s("teamId", "teamSysNo"));
        if (team == null) throw new Fail("请先选择班组");
        if (r.s("name", "workerName").isEmpty()) throw new Fail("请输入姓名");
        if (!card.matches("\\d{17}[\\dX]")) throw new Fail("身份证号码格式不正确");
        JsonObject p = db.person(card);
        if (p == null) {
            db.list("persons").add(p = o("id", db.id(), "idCardType", "1", "idCardNumber", card, "isAuth", "1", "isFace", "0",
                    "workerName", r.s("name", "workerName"), "gender", gender(r.s("gender")), "nation", r.s("ethnic", "nation"),
                    "address", r.s("address"), "birthday", parseDay(r.s("birthday")), "headImage", r.s("headImage"),
                    "cellPhone", r.s("cellPhone"), "workId", r.s("workKind", "workId")));
        }
        if (!new Teams(db).join(team, card)) throw new Fail("该人员已在班组中");
        return null;
    }

    /**
     * Stand-in for face comparison: the face is the person LaborServer.faceSeen names, else the person whose enrolled
     * face or head picture has the same bytes as the upload, else the caller; only enrolled faces are found.
     */
    private JsonObject identify(Req r, String image) {
        if (!LaborServer.faceSeen.isEmpty()) return enrolled(db.person(LaborServer.faceSeen));
        byte[] b = db.files.get(image);
        for (JsonElement e : db.list("persons")) {
            JsonObject p = enrolled(e.getAsJsonObject());
            if (p == null) continue;
            for (String k : new String[]{"faceImage", "headImage"})
                if (b != null && db.files.containsKey(s(p, k)) && Arrays.equals(b, db.files.get(s(p, k)))) return p;
        }
        return enrolled(db.person(s(db.account(r), "idCardNumber")));
    }

    private static JsonObject enrolled(JsonObject p) {
        return p != null && s(p, "isFace").equals("1") ? p : null;
    }

    private JsonElement findFace(Req r) {
        if (!db.files.containsKey(r.s("images"))) throw new Fail("未检测到人脸，请重试");
        JsonObject p = identify(r, r.s("images"));
        if (p == null) throw new Fail("未识别到已录入的人脸");
        if (!r.s("projectCode").isEmpty()) {
            boolean in = false;
            for (JsonElement m : db.memberships(s(p, "idCardNumber")))
                in |= s(db.team(s(m.getAsJsonObject(), "teamId")), "projectCode").equals(r.s("projectCode"));
            if (!in) throw new Fail(s(p, "workerName") + "不在此项目中");
        }
        return pick(p, "idCardType", "idCardNumber", "workerName", "headImage");
    }

    private JsonObject profile(Req r) {
        JsonObject p = db.needPerson(r.card()), resume = db.find("resumes", "idCardNumber", r.card());
        JsonArray certs = new JsonArray();
        for (JsonElement c : p.has("certNames") ? p.getAsJsonArray("certNames") : new JsonArray()) certs.add(c);
        for (JsonElement c : p.has("certifications") ? p.getAsJsonArray("certifications") : new JsonArray()) certs.add("资格证书");
        return o("certifications", certs, "workerName", s(p, "workerName"), "headImage", s(p, "headImage"),
                "workTypeName", db.dictName("工种字典数据", s(p, "workId")), "birthday", p.has("birthday") ? p.get("birthday") : el(0),
                "workYears", resume == null ? 0 : resume.get("workYears").getAsInt(), "gender", s(p, "gender").equals("1") ? 1 : 0);
    }

    private JsonArray history(String card) {
        JsonArray out = new JsonArray();
        JsonObject p = db.needPerson(card);
        for (JsonElement e : reversed(db.where("members", "idCardNumber", card))) {
            JsonObject m = e.getAsJsonObject(), t = db.team(s(m, "teamId")), project = db.project(s(t == null ? m : t, "projectCode"));
            out.add(o("projectName", s(project, "projectName"), "projectDescription", s(project, "projectDescription"),
                    "entryTime", m.has("entryTime") ? fmt("yyyy-MM-dd", m.get("entryTime").getAsLong()) : "",
                    "exitTime", m.has("exitTime") ? fmt("yyyy-MM-dd", m.get("exitTime").getAsLong()) : "至今",
                    "workTypeName", db.dictName("工种字典数据", s(p, "workId")), "teamName", s(t, "teamName")));
        }
        return out;
    }

    private JsonElement record(Req r, int grType, String teamId, String type, String level, String details) {
        JsonObject p = db.needPerson(r.card()), project = db.project(r.s("projectCode"));
        if (project == null) throw new Fail("请选择项目");
        String dict = grType == 0 ? "工人奖励类别" : "不良记录类别";
        if (db.dictName(dict, type).isEmpty()) throw new Fail("请选择类别");
        if (db.dictName(grType == 0 ? "奖励级别" : "事件级别", level).isEmpty()) throw new Fail("请选择级别");
        if (r.s("occurrenceDate").isEmpty()) throw new Fail("请选择发生日期");
        if (details.isEmpty()) throw new Fail("请输入事由");
        String teamName = s(db.team(teamId), "teamName");
        for (JsonElement m : db.memberships(s(p, "idCardNumber"))) {
            JsonObject t = db.team(s(m.getAsJsonObject(), "teamId"));
            if (teamName.isEmpty() && s(t, "projectCode").equals(s(project, "projectCode"))) teamName = s(t, "teamName");
        }
        db.list("goodBad").add(o("idCardNumber", s(p, "idCardNumber"), "grType", grType, "projectName", s(project, "projectName"),
                "teamName", teamName, "time", parseDay(r.s("occurrenceDate")), "typeName", db.dictName(dict, type),
                "levName", db.dictName(grType == 0 ? "奖励级别" : "事件级别", level), "details", details,
                "processResult", r.s("processResult"), "createUser", r.s("createUser")));
        return null;
    }

    private JsonElement bindHelmet(Req r) {
        db.needPerson(r.card());
        if (db.project(r.s("projectCode")) == null) throw new Fail("请选择项目");
        if (r.s("imei").isEmpty()) throw new Fail("安全帽二维码无效");
        JsonObject h = db.find("helmets", "imei", r.s("imei"));
        if (h != null && !s(h, "idCardNumber").equals(r.card())) throw new Fail("该安全帽已被他人绑定");
        if (h != null) db.list("helmets").remove(h);
        db.list("helmets").add(o("imei", r.s("imei"), "name", r.s("name"), "projectCode", r.s("projectCode"), "idCardNumber", r.card()));
        return null;
    }
}
