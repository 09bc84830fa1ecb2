// Backend replacement, attendance: phone check-ins (checked against the project's geofences), day and month
// records, day counts, and the leader's team summaries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static server.Store.*;

class Attendance implements LaborServer.Area {
    private final Store db;

    Attendance(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "deviceRest/record":
            case "appPersonnel/record":
                return record(r);
            case "v116/deviceRest/v116GetDayRecord":
            case "appRecord/getDayRecord": {
                JsonArray out = new JsonArray();
                String day = r.s("date", "remark");
                for (JsonElement e : mine(r.card(), r.s("projectCode")))
                    if (s(e.getAsJsonObject(), "time").startsWith(day)) out.add(e);
                return page(out, r);
            }
            case "deviceRest/getMonthRecords":
            case "appRecord/getMonthRecords": {
                JsonArray out = new JsonArray();
                String month = r.s("month", "remark", "date");
                for (JsonElement d : days(db, r.card(), r.s("projectCode"))) if (d.getAsString().startsWith(month)) out.add(d);
                return out;
            }
            case "deviceRest/getAllRecordByProject":
            case "appRecord/getAllRecordByProject":
                return el(days(db, r.card(), r.s("projectCode")).size());
            case "appRecord/updateRecordById": {
                JsonObject rec = db.find("records", "id", r.s("id"));
                if (rec == null) throw new Fail("考勤记录不存在");
                rec.addProperty("isValid", r.s("isValid").isEmpty() ? "1" : r.s("isValid"));
                return null;
            }
            case "appRecord/getByClass":
                return byClass(r);
            case "appRecord/getByClassMemeber":
                return page(years(r.s("teamMemeberIdCardNumber"), leaderProjects(r.card())), r);
            case "appRecord/getRecordsByAll":
                return page(years(r.card(), null), r);
            default:
                return LaborServer.NO;
        }
    }

    private JsonArray mine(String card, String projectCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.where("records", "idCardNumber", card))
            if (projectCode.isEmpty() || s(e.getAsJsonObject(), "projectCode").equals(projectCode)) out.add(e);
        return out;
    }

    /** The distinct days ("yyyy-MM-dd", ascending) the person checked in on the project ("" = any project). */
    static JsonArray days(Store db, String card, String projectCode) {
        TreeSet<String> set = new TreeSet<>();
        for (JsonElement e : db.where("records", "idCardNumber", card)) {
            JsonObject rec = e.getAsJsonObject();
            if (projectCode.isEmpty() || s(rec, "projectCode").equals(projectCode)) set.add(s(rec, "time").substring(0, 10));
        }
        JsonArray out = new JsonArray();
        for (String d : set) out.add(d);
        return out;
    }

    private JsonElement record(Req r) {
        JsonObject p = db.needPerson(r.card()), project = db.project(r.s("projectCode"));
        if (project == null) throw new Fail("项目不存在");
        boolean in = false;
        for (JsonElement m : db.memberships(r.card()))
            in |= s(db.team(s(m.getAsJsonObject(), "teamId")), "projectCode").equals(s(project, "projectCode"));
        if (!in) throw new Fail("该人员不在此项目中");
        JsonObject recorder = db.find("accounts", "id", r.s("recordUserId", "userId"));
        String recorderName = recorder == null ? "" : s(db.person(s(recorder, "idCardNumber")), "workerName");
        String photo = r.s("images", "facePath", "photo");
        long now = System.currentTimeMillis();
        db.list("records").add(o("id", db.id(), "projectCode", s(project, "projectCode"), "idCardNumber", r.card(),
                "time", fmt("yyyy-MM-dd HH:mm:ss", now), "address", r.s("address"), "photo", photo, "iconPhoto", photo,
                "map", r.s("map", "mapShotPath"), "deviceWorkerName", s(p, "workerName"),
                "recordUserName", recorderName.equals(s(p, "workerName")) ? "" : recorderName,
                "isValid", inFence(project, r.s("lat"), r.s("lng")) ? "1" : "0", "type", r.s("type", "checkInType")));
        return null;
    }

    /** Whether the point lies within one of the project's geofences (or its own circle). */
    static boolean inFence(JsonObject project, String lat, String lng) {
        if (lat.isEmpty() || lng.isEmpty()) return false;
        JsonArray fences = project.has("positionList") ? project.getAsJsonArray("positionList").deepCopy() : new JsonArray();
        fences.add(pick(project, "lat", "lng", "radius"));
        for (JsonElement f : fences) {
            JsonObject g = f.getAsJsonObject();
            if (meters(d(g, "lat"), d(g, "lng"), Double.parseDouble(lat), Double.parseDouble(lng)) <= d(g, "radius")) return true;
        }
        return false;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonArray leaderProjects(String card) {
        JsonArray out = new JsonArray();
        for (JsonElement t : db.where("teams", "leader", card)) out.add(s(t.getAsJsonObject(), "projectCode"));
        return out;
    }

    /** Days per year and project, newest year first; projects limits to those codes (null = all). */
    private JsonArray years(String card, JsonArray projects) {
        TreeMap<String, TreeMap<String, Integer>> byYear = new TreeMap<>();
        for (JsonElement e : db.list("projects")) {
            String code = s(e.getAsJsonObject(), "projectCode");
            if (projects != null && !projects.contains(el(code))) continue;
            for (JsonElement d : days(db, card, code)) {
                TreeMap<String, Integer> y = byYear.get(d.getAsString().substring(0, 4));
                if (y == null) byYear.put(d.getAsString().substring(0, 4), y = new TreeMap<>());
                String name = s(e.getAsJsonObject(), "projectName");
                y.put(name, y.containsKey(name) ? y.get(name) + 1 : 1);
            }
        }
        JsonArray out = new JsonArray();
        for (String year : byYear.descendingKeySet()) {
            JsonArray list = new JsonArray();
            int total = 0;
            for (Map.Entry<String, Integer> p : byYear.get(year).entrySet()) {
                list.add(o("projectName", p.getKey(), "num", p.getValue()));
                total += p.getValue();
            }
            out.add(o("year", year, "totalNum", total, "projects", list));
        }
        return out;
    }

    /** The leader's team members with their check-in days in the leader's projects. */
    private JsonArray byClass(Req r) {
        JsonArray projects = leaderProjects(r.card());
        TreeSet<String> seen = new TreeSet<>();
        JsonArray out = new JsonArray();
        for (JsonElement t : db.where("teams", "leader", r.card()))
            for (JsonElement e : db.where("members", "teamId", s(t.getAsJsonObject(), "id"))) {
                JsonObject p = db.person(s(e.getAsJsonObject(), "idCardNumber"));
                if (!seen.add(s(p, "idCardNumber")) || !(s(p, "workerName") + s(p, "cellPhone")).contains(r.s("teamMemeber"))) continue;
                int total = 0, count = 0;
                for (JsonElement code : projects) total += days(db, s(p, "idCardNumber"), code.getAsString()).size();
                for (JsonElement t2 : db.where("teams", "leader", r.card()))
                    if (db.find(db.where("members", "teamId", s(t2.getAsJsonObject(), "id")), "idCardNumber", s(p, "idCardNumber")) != null) count++;
                out.add(o("idCardType", s(p, "idCardType"), "idCardNumber", s(p, "idCardNumber"), "headImage", s(p, "headImage"),
                        "workerName", s(p, "workerName"), "isAuth", s(p, "isAuth"), "cellPhone", s(p, "cellPhone"), "totalNum", total,
                        "projectsCount", count));
            }
        return page(out, r);
    }
}
