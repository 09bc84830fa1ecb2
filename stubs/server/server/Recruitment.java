// Backend replacement, recruitment: job posts and their companies, personal and team resumes, applications (the
// company handles each at once, isDispose 1, a stand-in), collections and evaluations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Store.*;

class Recruitment implements LaborServer.Area {
    private final Store db;

    Recruitment(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "v120/recruitModularRest/getRecruitList":
                return page(posts(r), r);
            case "v120/recruitModularRest/getRecruitDetail": {
                JsonObject p = post(r.s("id"));
                p.addProperty("browseCount", p.get("browseCount").getAsInt() + 1);
                JsonObject out = row(p);
                out.addProperty("browseCount", p.get("browseCount").getAsInt());
                out.addProperty("recordCount", db.where("applies", "recruitId", s(p, "id")).size());
                out.addProperty("isEnshrine", collected(s(p, "id"), r.card()) != null ? 1 : 0);
                return out;
            }
            case "v120/recruitModularRest/getCompanyBaseData":
                return db.find("companies", "id", s(post(r.s("id")), "companyId"));
            case "v120/recruitModularRest/getRecruitEvaluateList":
                return page(reversed(db.where("evaluations", "recruitId", s(post(r.s("id")), "id"))), r);
            case "v120/recruitModularRest/saveRecruitEvaluate":
                return evaluate(r);
            case "v120/recruitModularRest/getPersonRecruitResume":
                return resume(r.card());
            case "v120/recruitModularRest/saveRecruitResumeWorker":
                return saveResume(r);
            case "v120/recruitApply/apply":
                return apply(r);
            case "v120/recruitApply/getApplyListByPerson": {
                JsonArray out = new JsonArray();
                for (JsonElement e : reversed(db.where("applies", "idCardNumber", r.card()))) {
                    JsonObject a = e.getAsJsonObject(), row = row(post(s(a, "recruitId")));
                    if (!(s(row, "recruitStation") + s(row, "companyName")).contains(r.s("keyword"))) continue;
                    for (String k : new String[]{"isDispose", "isEvaluate", "updateDate"}) row.add(k, a.get(k));
                    out.add(row);
                }
                return page(out, r);
            }
            case "v120/recruitApply/callMobile": {
                JsonObject p = post(r.s("id"));
                p.addProperty("callCount", p.has("callCount") ? p.get("callCount").getAsInt() + 1 : 1);
                return null;
            }
            case "v120/workerEnshrine/enshrine": {
                JsonObject p = post(r.s("id")), c = collected(s(p, "id"), r.card());
                if (r.s("type").equals("1") && c == null)
                    db.list("enshrines").add(o("recruitId", s(p, "id"), "idCardNumber", r.card(), "updateDate", System.currentTimeMillis()));
                if (r.s("type").equals("0") && c != null) db.list("enshrines").remove(c);
                return null;
            }
            case "v120/workerEnshrine/getPersonEnshrineList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : reversed(db.where("enshrines", "idCardNumber", r.card()))) {
                    JsonObject c = e.getAsJsonObject(), row = row(post(s(c, "recruitId")));
                    if (!(s(row, "recruitStation") + s(row, "companyName")).contains(r.s("keyword"))) continue;
                    row.add("updateDate", c.get("updateDate"));
                    row.addProperty("isResume", applied(s(c, "recruitId"), r.card()) != null ? "1" : "0");
                    out.add(row);
                }
                return page(out, r);
            }
            case "v120/recruitResumeClass/getResumeClassList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : reversed(db.where("classResumes", "idCardNumber", r.card())))
                    out.add(pick(e.getAsJsonObject(), "id", "workSets", "createDate"));
                return page(out, r);
            }
            case "v120/recruitResumeClass/getResumeClass": {
                JsonObject c = db.find("classResumes", "id", r.s("id"));
                if (c == null) throw new Fail("简历不存在");
                return c;
            }
            case "v120/recruitResumeClass/keepResumeClass":
                return keepClassResume(r);
            default:
                return LaborServer.NO;
        }
    }

    private JsonObject post(String id) {
        JsonObject p = db.find("posts", "id", id);
        if (p == null) throw new Fail("该职位不存在");
        return p;
    }

    private JsonObject collected(String recruitId, String card) {
        return db.find(db.where("enshrines", "recruitId", recruitId), "idCardNumber", card);
    }

    private JsonObject applied(String recruitId, String card) {
        return db.find(db.where("applies", "recruitId", recruitId), "idCardNumber", card);
    }

    private String works(String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            String n = db.dictName("工种字典数据", id.trim());
            if (!n.isEmpty()) b.append(b.length() > 0 ? "," : "").append(n);
        }
        return b.toString();
    }

    /** A post as the lists and the detail page read it. */
    private JsonObject row(JsonObject p) {
        JsonObject out = pick(p, "id", "recruitStation", "description", "salaryType", "salaryContent", "salaryText", "recruitType",
                "phone", "address", "ageStart", "ageEnd", "wealContent", "isDel");
        out.add("updateDate", p.get("updateDate"));
        out.addProperty("work", works(s(p, "workIds")));
        out.addProperty("companyName", s(db.find("companies", "id", s(p, "companyId")), "companyName"));
        return out;
    }

    private JsonArray posts(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reversed(db.list("posts"))) {
            JsonObject p = e.getAsJsonObject();
            if (!s(p, "isDel").equals("0") || !(s(p, "recruitStation") + s(p, "description") + works(s(p, "workIds"))).contains(r.s("keyword")))
                continue;
            boolean match = true;
            for (String k : new String[]{"provincesId", "citiesId", "areasId", "projectType", "recruitType"})
                match &= r.s(k).isEmpty() || r.s(k).equals(s(p, k));
            if (match && (r.s("workId").isEmpty() || ("," + s(p, "workIds") + ",").contains("," + r.s("workId") + ","))) out.add(row(p));
        }
        return out;
    }

    private JsonElement evaluate(Req r) {
        JsonObject p = post(r.s("id")), a = applied(s(p, "id"), r.card()), person = db.needPerson(r.card());
        if (a == null) throw new Fail("请先申请该职位");
        int score = r.i("score");
        if (score < 1 || score > 5) throw new Fail("请选择评分");
        if (r.s("evaluate").isEmpty()) throw new Fail("请输入评价内容");
        String mobile = r.s("mobile").length() >= 7 ? r.s("mobile") : s(person, "cellPhone");
        db.list("evaluations").add(o("recruitId", s(p, "id"), "idCardNumber", r.card(), "headImage", s(person, "headImage"),
                "mobile", mobile, "score", score, "evaluate", r.s("evaluate"), "createDate", System.currentTimeMillis()));
        a.addProperty("isEvaluate", 1);
        return null;
    }

    /** The personal resume, filled from the person's data until saved (id "" then). */
    private JsonElement resume(String card) {
        JsonObject p = db.person(card);
        if (p == null) return null;
        JsonObject res = db.find("resumes", "idCardNumber", card);
        String workId = res != null ? s(res, "workId") : s(p, "workId");
        JsonArray certs = new JsonArray();
        for (JsonElement c : p.has("certifications") ? p.getAsJsonArray("certifications") : new JsonArray()) certs.add(o("path", c));
        return o("id", s(res, "id"), "headImage", s(p, "headImage"), "gender", s(p, "gender").equals("1") ? 1 : 0,
                "birthday", p.has("birthday") ? p.get("birthday") : el(0), "cellPhone", s(p, "cellPhone"), "workId", workId,
                "workName", db.dictName("工种字典数据", workId), "idCardType", s(p, "idCardType"), "idCardNumber", card,
                "educationBackground", s(res, "educationBackground"), "educationBackgroundName", db.dictName("文化程度", s(res, "educationBackground")),
                "workYears", res == null ? 0 : res.get("workYears").getAsInt(), "experience", s(res, "experience"), "certifications", certs);
    }

    private JsonElement saveResume(Req r) {
        db.needPerson(r.card());
        if (db.dictName("工种字典数据", r.s("workId")).isEmpty()) throw new Fail("请选择工种");
        JsonObject res = db.find("resumes", "idCardNumber", r.card());
        if (res == null) db.list("resumes").add(res = o("id", db.id(), "idCardNumber", r.card()));
        res.addProperty("workId", r.s("workId"));
        res.addProperty("educationBackground", r.s("educationBackground"));
        res.addProperty("workYears", r.i("workYears"));
        res.addProperty("experience", r.s("experience"));
        return el(s(res, "id"));
    }

    private JsonElement apply(Req r) {
        JsonObject p = post(r.s("id"));
        db.needPerson(r.card());
        if (!s(p, "isDel").equals("0")) throw new Fail("该职位已删除");
        if (s(p, "recruitType").equals("1") && db.find("resumes", "idCardNumber", r.card()) == null) throw new Fail("请先添加个人简历");
        if (!s(p, "recruitType").equals("1") && db.find("classResumes", "id", r.s("resumeClass")) == null) throw new Fail("请选择班组简历");
        JsonObject a = applied(s(p, "id"), r.card());
        if (a != null && a.get("isDispose").getAsInt() == 0) throw new Fail("您已申请过该职位");
        if (a == null) db.list("applies").add(a = o("recruitId", s(p, "id"), "idCardNumber", r.card(), "isEvaluate", 0));
        a.addProperty("resumeClass", r.s("resumeClass"));
        a.addProperty("updateDate", System.currentTimeMillis());
        a.addProperty("isDispose", 1);
        return null;
    }

    private String region(String id, String given) {
        JsonObject reg = db.find("regions", "id", id);
        return reg != null ? s(reg, "name") : given;
    }

    private JsonElement keepClassResume(Req r) {
        JsonObject in = r.body, c = db.find("classResumes", "id", s(in, "id"));
        if (s(in, "workIdSets").isEmpty()) throw new Fail("请选择工种");
        if (s(in, "comPhone").isEmpty() || s(in, "comUsername").isEmpty()) throw new Fail("请填写联系人和联系电话");
        String card = r.card().isEmpty() ? s(c, "idCardNumber") : r.card();
        db.needPerson(card);
        JsonObject out = in.deepCopy();
        if (c == null) {
            out.addProperty("id", db.id());
            out.addProperty("createDate", System.currentTimeMillis());
            db.list("classResumes").add(out);
        } else {
            out.add("createDate", c.get("createDate"));
            db.list("classResumes").set(indexOf(c), out);
        }
        out.addProperty("idCardNumber", card);
        out.addProperty("idCardType", "1");
        out.addProperty("projectTypeName", db.dictName("项目分类", s(in, "projectType")));
        JsonArray sets = new JsonArray();
        for (String id : s(in, "workIdSets").split(","))
            if (!db.dictName("工种字典数据", id.trim()).isEmpty()) sets.add(o("work", db.dictName("工种字典数据", id.trim()), "workId", id.trim()));
        out.add("workSets", sets);
        for (String k : new String[]{"provinces", "cities", "areas", "wishProvinces", "wishCities", "wishAreas"})
            out.addProperty(k, region(s(in, k + "Id"), s(in, k)));
        if (!out.has("experience") || !out.get("experience").isJsonArray()) out.add("experience", new JsonArray());
        return null;
    }

    private int indexOf(JsonObject c) {
        JsonArray all = db.list("classResumes");
        for (int i = 0; i < all.size(); i++) if (all.get(i) == c) return i;
        return -1;
    }
}
