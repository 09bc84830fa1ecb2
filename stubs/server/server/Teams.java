// Backend replacement, projects and teams: project lists by member or leader, team search, members,
// entry/exit, invitations and join requests (these become messages), workmates.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Store.*;

class Teams implements LaborServer.Area {
    private final Store db;

    Teams(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "v116/appProject/v116GetProjectListByPerson":
                return page(projects(db.memberships(r.card()), r.i("projectStatus"), false), r);
            case "appProject/getProjectWorkerList":
                return projects(db.memberships(r.card()), 3, false);
            case "appTeam/getProjectListByTeamer":
                return projects(leaderTeams(r), r.i("projectStatus"), true);
            case "v116/appTeam/v116GetProjectListByTeamer":
                return page(projects(db.where("teams", "leader", r.card()), r.i("projectStatus"), true), r);
            case "appMclass/getMclassInfoLike":
                return searchTeams(r);
            case "appPersonnel/addClass":
                return apply(r);
            case "appMclass/getWorkerByKeyAndTeamId":
                return searchWorkers(r);
            case "appMessage/invitationAddTeam":
                return invite(r);
            case "appMclass/getPersonByClassId":
                return page(members(r), r);
            case "appPersonnel/getByClass":
                return byJoinStatus(r);
            case "appPersonnel/changePersonJoinStatus":
            case "appPersonnel/changePersonsJoinStatus":
                return changeJoinStatus(r);
            case "appAccountDetail/getWorkerMateList":
                return workmates(r);
            case "appPersonnel/addWorkerByQr": {
                JsonObject t = needTeam(r.s("teamId", "teamSysNo"));
                if (db.person(r.card()) == null) throw new Fail("未找到该工友信息");
                if (!join(t, r.card())) throw new Fail("该工友已在班组中");
                return null;
            }
            default:
                return LaborServer.NO;
        }
    }

    JsonObject needTeam(String id) {
        JsonObject t = db.team(id);
        if (t == null) throw new Fail("班组不存在");
        return t;
    }

    /** Projects of the given memberships or teams (status 1..5 filters), each with its team. */
    private JsonArray projects(JsonArray rows, int status, boolean teams) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject t = teams ? e.getAsJsonObject() : db.team(s(e.getAsJsonObject(), "teamId"));
            JsonObject p = db.project(s(t == null ? e.getAsJsonObject() : t, "projectCode")); // no team: a direct project member
            if (status >= 1 && status <= 5 && p.get("projectStatus").getAsInt() != status) continue;
            JsonObject row = pick(p, "projectCode", "projectName", "projectStatus", "radius", "lng", "lat", "deviceType", "projectId",
                    "projectManagerName", "positionList", "projectDescription");
            row.addProperty("teamId", s(t, "id"));
            row.addProperty("teamSysNo", s(t, "id"));
            row.addProperty("teamName", s(t, "teamName"));
            out.add(row);
        }
        return out;
    }

    /** Teams led by the card; when it leads none and the caller does, the caller's teams that card belongs to. */
    private JsonArray leaderTeams(Req r) {
        JsonArray own = db.where("teams", "leader", r.card());
        String me = s(db.account(r), "idCardNumber");
        if (own.size() > 0 || me.isEmpty() || me.equals(r.card())) return own;
        JsonArray out = new JsonArray();
        for (JsonElement m : db.memberships(r.card())) {
            JsonObject t = db.team(s(m.getAsJsonObject(), "teamId"));
            if (s(t, "leader").equals(me)) out.add(t);
        }
        return out;
    }

    private JsonObject member(String teamId, String card) {
        for (JsonElement e : db.where("members", "teamId", teamId))
            if (s(e.getAsJsonObject(), "idCardNumber").equals(card)) return e.getAsJsonObject();
        return null;
    }

    /** Adds the person to the team as waiting for entry (joinStatus 1); false when already in it. */
    boolean join(JsonObject team, String card) {
        JsonObject m = member(s(team, "id"), card);
        if (m != null && m.get("joinStatus").getAsInt() != 3) return false;
        if (m == null) db.list("members").add(m = o("teamId", s(team, "id"), "idCardNumber", card, "workerType", 1, "isSign", 0));
        m.addProperty("joinStatus", 1);
        m.addProperty("entryTime", System.currentTimeMillis());
        m.remove("exitTime");
        return true;
    }

    private JsonArray searchTeams(Req r) {
        String key = r.s("teamLeaderName");
        JsonArray out = new JsonArray();
        for (JsonElement e : db.list("teams")) {
            JsonObject t = e.getAsJsonObject(), leader = db.person(s(t, "leader"));
            if (!s(leader, "workerName").contains(key) && !s(t, "teamName").contains(key)) continue;
            JsonObject m = member(s(t, "id"), r.card());
            JsonObject acc = db.find("accounts", "idCardNumber", s(t, "leader"));
            out.add(o("id", s(t, "id"), "teamLeaderName", s(leader, "workerName"), "teamName", s(t, "teamName"),
                    "projectName", s(db.project(s(t, "projectCode")), "projectName"), "headImage", s(leader, "headImage"),
                    "joinStatus", m != null && m.get("joinStatus").getAsInt() != 3 ? 1 : 0, "teamLeaderId", s(acc, "id")));
        }
        return out;
    }

    private JsonElement apply(Req r) {
        JsonObject t = needTeam(r.s("teamId", "id")), p = db.person(r.card());
        if (p == null) throw new Fail("请先完成实名认证");
        JsonObject m = member(s(t, "id"), r.card());
        if (m != null && m.get("joinStatus").getAsInt() != 3) throw new Fail("您已在该班组中");
        JsonObject leader = db.find("accounts", "idCardNumber", s(t, "leader"));
        if (leader == null) throw new Fail("班组长尚未注册账号");
        for (JsonElement e : db.where("messages", "teamId", s(t, "id"))) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "type").equals("0") && s(x, "idCardNumber").equals(r.card())) throw new Fail("已提交申请，请等待班组长处理");
        }
        Messages.send(db, s(leader, "id"), s(p, "workerName"), s(p, "workerName") + "申请加入" + s(t, "teamName"), 0, s(t, "id"), r.card());
        return null;
    }

    private JsonArray searchWorkers(Req r) {
        JsonObject t = needTeam(r.s("teamId"));
        String key = r.s("key");
        JsonArray out = new JsonArray();
        for (JsonElement e : db.list("persons")) {
            JsonObject p = e.getAsJsonObject();
            String card = s(p, "idCardNumber");
            if (card.equals(s(t, "leader")) || !(s(p, "workerName") + card + s(p, "cellPhone")).contains(key)) continue;
            int flag = 0;
            for (JsonElement m : db.memberships(card))
                if (s(db.team(s(m.getAsJsonObject(), "teamId")), "projectCode").equals(s(t, "projectCode"))) flag = 1;
            JsonObject row = pick(p, "id", "workerName", "idCardNumber", "idCardType", "headImage");
            row.addProperty("entryFlag", flag);
            out.add(row);
        }
        return page(out, r);
    }

    private JsonElement invite(Req r) {
        JsonObject t = needTeam(r.s("teamId", "teamSysNo")), p = db.needPerson(r.card());
        JsonObject m = member(s(t, "id"), r.card());
        if (m != null && m.get("joinStatus").getAsInt() != 3) throw new Fail("该工友已在班组中");
        JsonObject acc = db.find("accounts", "idCardNumber", r.card());
        if (acc == null) throw new Fail("该工友尚未注册，无法接收邀请");
        String leaderName = s(db.person(s(t, "leader")), "workerName");
        Messages.send(db, s(acc, "id"), leaderName, leaderName + "邀请您加入" + s(db.project(s(t, "projectCode")), "projectName") + s(t, "teamName"),
                2, s(t, "id"), s(p, "idCardNumber"));
        return null;
    }

    private JsonArray members(Req r) {
        JsonObject t = needTeam(r.s("teamId", "id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : db.where("members", "teamId", s(t, "id"))) {
            JsonObject m = e.getAsJsonObject(), p = db.person(s(m, "idCardNumber"));
            if (m.get("joinStatus").getAsInt() == 3) continue;
            out.add(o("isSign", m.get("isSign"), "headImage", s(p, "headImage"), "idCardNumber", s(p, "idCardNumber"),
                    "idCardType", p.get("idCardType"), "isAuth", p.get("isAuth"), "workKindName", db.dictName("工种字典数据", s(p, "workId")),
                    "recordCount", Attendance.days(db, s(p, "idCardNumber"), s(t, "projectCode")).size(), "workerName", s(p, "workerName"),
                    "joinStatus", m.get("joinStatus"), "workerType", m.get("workerType")));
        }
        return out;
    }

    private JsonArray byJoinStatus(Req r) {
        JsonObject t = needTeam(r.s("id", "teamId"));
        int want = r.i("joinStatus");
        JsonArray out = new JsonArray();
        for (JsonElement e : db.where("members", "teamId", s(t, "id"))) {
            JsonObject m = e.getAsJsonObject(), p = db.person(s(m, "idCardNumber"));
            int js = m.get("joinStatus").getAsInt();
            if (js != want && !(want == 3 && js == 1)) continue;
            out.add(o("workerType", m.get("workerType"), "workerName", s(p, "workerName"), "idCardNumber", s(p, "idCardNumber"),
                    "idCardType", s(p, "idCardType"), "isAuth", p.get("isAuth"), "joinStatus", js, "headImage", s(p, "headImage")));
        }
        return page(out, r);
    }

    private JsonElement changeJoinStatus(Req r) {
        JsonObject t = needTeam(r.s("teamId", "teamSysNo"));
        int js = r.i("joinStatus");
        JsonArray workers = r.arr("workers");
        if (workers.size() == 0 && !r.card().isEmpty()) workers.add(o("idCardNumber", r.card()));
        if (workers.size() == 0) throw new Fail("请选择人员");
        if (js != 2 && js != 3) throw new Fail("进退场状态不正确");
        for (JsonElement w : workers) {
            JsonObject m = member(s(t, "id"), s(w.getAsJsonObject(), "idCardNumber"));
            if (m == null) throw new Fail("该人员不在班组中");
            if (js == 3 && m.get("workerType").getAsInt() == 0) throw new Fail("班组长不能退场");
        }
        for (JsonElement w : workers) {
            JsonObject m = member(s(t, "id"), s(w.getAsJsonObject(), "idCardNumber"));
            m.addProperty("joinStatus", js);
            m.addProperty(js == 2 ? "entryTime" : "exitTime", System.currentTimeMillis());
            if (js == 3) m.addProperty("comment", r.s("comment"));
        }
        return null;
    }

    private JsonArray workmates(Req r) {
        JsonObject t = needTeam(r.s("teamSysNo", "teamId"));
        String until = r.s("closingTime", "payMonth");
        JsonArray out = new JsonArray();
        for (JsonElement e : db.where("members", "teamId", s(t, "id"))) {
            JsonObject m = e.getAsJsonObject(), p = db.person(s(m, "idCardNumber"));
            int js = m.get("joinStatus").getAsInt();
            if (js == 3 || m.get("workerType").getAsInt() == 0) continue;
            String card = s(p, "idCardNumber");
            long last = WorkSheets.lastClosing(db, s(t, "id"), card);
            int days = 0;
            for (JsonElement d : Attendance.days(db, card, s(t, "projectCode"))) {
                String day = d.getAsString();
                if (r.s("payMonth").isEmpty() ? (day.compareTo(fmt("yyyy-MM-dd", last)) > 0 && (until.isEmpty() || day.compareTo(until) <= 0))
                        : day.startsWith(until.substring(0, Math.min(7, until.length())))) days++;
            }
            out.add(o("workerName", s(p, "workerName"), "idCardNumber", card, "idCardType", p.get("idCardType"),
                    "headImage", s(p, "headImage"), "lastTime", last == 0 ? "1970-01-01" : fmt("yyyy-MM-dd", last), "recordDay", days,
                    "price", m.has("price") ? m.get("price") : db.db.get("defaultPrice"), "workerType", db.dictName("工种字典数据", s(p, "workId"))));
        }
        return out;
    }
}
