// Backend replacement, pay rolls (工资单): saved as drafts or submitted; a submitted pay roll passes the company's
// review at once (status 3, a stand-in for the people who review it); workers then sign their rows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.Store.*;

class PayRolls implements LaborServer.Area {
    private final Store db;

    PayRolls(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "appPayRoll/savePayRollAndDetail":
                return save(r);
            case "v116/appPayRoll/v116GetPayRollListByProjectCodeAndType":
                return page(list(r), r);
            case "v116/appPayDetailRoll/getPayRollDetailById": {
                JsonObject pr = need(r.s("id"));
                JsonArray out = new JsonArray();
                for (JsonElement e : pr.getAsJsonArray("details")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("recordDay", (int) d(row, "days"));
                    row.add("createDate", pr.get("createDate"));
                    out.add(row);
                }
                return page(out, r);
            }
            case "appPayRoll/submit": {
                JsonObject pr = need(r.s("id"));
                if (pr.get("saveStatus").getAsInt() != 1) throw new Fail("该工资单已提交");
                pr.addProperty("saveStatus", 2);
                pr.addProperty("status", 3);
                return null;
            }
            case "appPayDetailRoll/payRollDetailSign":
                return sign(db, "payrolls", r);
            case "appPayDetailRoll/getPayRollFlowDetailListByProjectCodeAndTeamSysNo":
                return page(perWorker(r), r);
            case "appPayDetailRoll/getPayrollAndSettlementDetailListByWorkerAndProjectCode":
                return page(history(r), r);
            case "salaryDetailApp/getLastedSalaryDetailInfo": {
                JsonArray out = new JsonArray();
                JsonObject last = null, lastRow = null;
                for (JsonElement e : db.list("payrolls")) {
                    JsonObject pr = e.getAsJsonObject(), row = db.find(pr.getAsJsonArray("details"), "idCardNumber", r.card());
                    if (row == null || pr.get("saveStatus").getAsInt() == 1) continue;
                    if (last == null || pr.get("createDate").getAsLong() > last.get("createDate").getAsLong()) {
                        last = pr;
                        lastRow = row;
                    }
                }
                if (last != null) out.add(o("projectName", s(db.project(s(last, "projectCode")), "projectName"),
                        "actualAmount", d(lastRow, "actualAmount"), "time", s(last, "createDate"), "type", last.get("type")));
                return out;
            }
            default:
                return LaborServer.NO;
        }
    }

    private JsonObject need(String id) {
        JsonObject pr = db.find("payrolls", "id", id);
        if (pr == null) throw new Fail("工资单不存在");
        return pr;
    }

    /** A worker signs a row of a reviewed pay roll or settlement (list "payrolls" or "settlements"). */
    static JsonElement sign(Store db, String list, Req r) {
        for (JsonElement e : db.list(list)) {
            JsonObject doc = e.getAsJsonObject(), row = db.find(doc.getAsJsonArray("details"), "id", r.s("id"));
            if (row == null) continue;
            int status = doc.get("status").getAsInt();
            if (status != 3 && status != 50) throw new Fail("尚未审核通过，暂不能签字");
            if (s(row, "isSign").equals("1")) throw new Fail("已签字，请勿重复签字");
            if (r.s("sign").isEmpty() || r.s("photo").isEmpty()) throw new Fail("请先签字并拍照");
            row.addProperty("isSign", "1");
            row.addProperty("sign", r.s("sign"));
            row.addProperty("iconSign", r.s("sign"));
            row.addProperty("photo", r.s("photo"));
            row.addProperty("iconPhoto", r.s("photo"));
            row.addProperty("remark", r.s("remark"));
            return null;
        }
        throw new Fail("记录不存在");
    }

    private JsonElement save(Req r) {
        JsonObject team = db.team(r.s("teamSysNo", "teamId"));
        if (team == null) throw new Fail("请选择项目");
        JsonArray rows = r.arr("detailList");
        if (rows.size() == 0) throw new Fail("请选择工友");
        boolean draft = r.s("saveStatus").equals("1");
        JsonArray details = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject in = e.getAsJsonObject(), p = db.needPerson(s(in, "idCardNumber"));
            details.add(o("id", db.id(), "idCardType", p.get("idCardType"), "idCardNumber", s(p, "idCardNumber"), "workerName", s(p, "workerName"),
                    "headImage", s(p, "headImage"), "days", d(in, "days"), "price", d(in, "price"), "payAmount", d(in, "payAmount"),
                    "actualAmount", d(in, "actualAmount"), "balanceAmount", d(in, "balanceAmount"), "isSign", "0", "sign", "", "photo", "",
                    "iconSign", "", "iconPhoto", "", "remark", "", "settled", false));
        }
        for (String id : r.s("accountId").split(",")) {
            JsonObject sheet = db.find("sheets", "id", id);
            if (sheet != null) sheet.addProperty("paid", true);
        }
        db.list("payrolls").add(o("id", db.id(), "type", r.i("type"), "projectCode", s(team, "projectCode"), "teamSysNo", s(team, "id"),
                "accountId", r.s("accountId"), "payMonth", r.s("payMonth"), "saveStatus", draft ? 1 : 2, "status", draft ? 0 : 3,
                "createDate", System.currentTimeMillis(), "details", details));
        return null;
    }

    /** Sums of pay/actual/balance over a document's rows (prefix "" or "settle"). */
    static JsonObject totals(JsonObject doc, String prefix) {
        double pay = 0, actual = 0, balance = 0;
        for (JsonElement e : doc.getAsJsonArray("details")) {
            JsonObject row = e.getAsJsonObject();
            pay += d(row, prefix.isEmpty() ? "payAmount" : "settlePayAmount");
            actual += d(row, prefix.isEmpty() ? "actualAmount" : "settleActualAmount");
            balance += d(row, prefix.isEmpty() ? "balanceAmount" : "settleBalanceAmount");
        }
        return o("payAmount", pay, "actualAmount", actual, "balanceAmount", balance);
    }

    /** Whether the caller leads the document's team. */
    static boolean mine(Store db, Req r, JsonObject doc) {
        return s(db.team(s(doc, "teamSysNo")), "leader").equals(s(db.account(r), "idCardNumber"));
    }

    private JsonArray list(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reversed(db.list("payrolls"))) {
            JsonObject pr = e.getAsJsonObject();
            if (!mine(db, r, pr) || !s(pr, "type").equals(r.s("type")) && !r.s("type").isEmpty()) continue;
            if (!r.s("projectCode").isEmpty() && !s(pr, "projectCode").equals(r.s("projectCode"))) continue;
            if (!r.s("teamSysNo").isEmpty() && !s(pr, "teamSysNo").equals(r.s("teamSysNo"))) continue;
            JsonObject row = totals(pr, "");
            for (String k : new String[]{"id", "saveStatus", "status", "createDate", "type", "teamSysNo", "projectCode"}) row.add(k, pr.get(k));
            row.addProperty("projectName", s(db.project(s(pr, "projectCode")), "projectName"));
            row.addProperty("teamName", s(db.team(s(pr, "teamSysNo")), "teamName"));
            out.add(row);
        }
        return out;
    }

    /** Per worker totals of the caller's submitted pay rolls in a project. */
    private JsonArray perWorker(Req r) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonElement e : db.list("payrolls")) {
            JsonObject pr = e.getAsJsonObject();
            if (!mine(db, r, pr) || pr.get("saveStatus").getAsInt() == 1) continue;
            if (!r.s("projectCode").isEmpty() && !s(pr, "projectCode").equals(r.s("projectCode"))) continue;
            for (JsonElement d : pr.getAsJsonArray("details")) {
                JsonObject row = d.getAsJsonObject();
                double[] t = sums.get(s(row, "idCardNumber"));
                if (t == null) sums.put(s(row, "idCardNumber"), t = new double[3]);
                t[0] += d(row, "payAmount");
                t[1] += d(row, "actualAmount");
                t[2] += d(row, "balanceAmount");
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject p = db.person(e.getKey());
            out.add(o("idCardType", s(p, "idCardType"), "idCardNumber", e.getKey(), "workerName", s(p, "workerName"), "headImage", s(p, "headImage"),
                    "isAuth", p.get("isAuth"), "payAmount", e.getValue()[0], "actualAmount", e.getValue()[1], "balanceAmount", e.getValue()[2]));
        }
        return out;
    }

    /** One worker's pay roll rows (documentType 1) and settlement rows (2) in the projects, newest first. */
    private JsonArray history(Req r) {
        JsonArray out = new JsonArray();
        java.util.List<String> codes = java.util.Arrays.asList(r.s("projectCode").split(","));
        for (JsonElement e : db.list("payrolls")) {
            JsonObject pr = e.getAsJsonObject(), row = db.find(pr.getAsJsonArray("details"), "idCardNumber", r.card());
            if (row == null || pr.get("saveStatus").getAsInt() == 1 || !r.s("projectCode").isEmpty() && !codes.contains(s(pr, "projectCode"))) continue;
            out.add(o("payAmount", d(row, "payAmount"), "actualAmount", d(row, "actualAmount"), "balanceAmount", d(row, "balanceAmount"),
                    "createDate", pr.get("createDate"), "documentType", 1, "projectName", s(db.project(s(pr, "projectCode")), "projectName")));
        }
        for (JsonElement e : db.list("settlements")) {
            JsonObject st = e.getAsJsonObject(), row = db.find(st.getAsJsonArray("details"), "idCardNumber", r.card());
            if (row == null || !r.s("projectCode").isEmpty() && !codes.contains(s(st, "projectCode"))) continue;
            out.add(o("payAmount", d(row, "settlePayAmount"), "actualAmount", d(row, "settleActualAmount"), "balanceAmount",
                    d(row, "settleBalanceAmount"), "createDate", st.get("createDate"), "documentType", 2,
                    "projectName", s(db.project(s(st, "projectCode")), "projectName")));
        }
        JsonArray sorted = new JsonArray();
        java.util.List<JsonElement> l = new java.util.ArrayList<>();
        for (JsonElement e : out) l.add(e);
        java.util.Collections.sort(l, new java.util.Comparator<JsonElement>() {
            public int compare(JsonElement a, JsonElement b) {
                return Long.compare(b.getAsJsonObject().get("createDate").getAsLong(), a.getAsJsonObject().get("createDate").getAsLong());
            }
        });
        for (JsonElement e : l) sorted.add(e);
        return sorted;
    }
}
