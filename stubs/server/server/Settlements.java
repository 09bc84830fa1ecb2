// Backend replacement, settlements (结算单): sum up the workers' unsettled pay-roll rows, create a settlement (which
// passes the company's review at once, status 3, a stand-in), list it and let workers sign their rows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import static server.Store.*;

class Settlements implements LaborServer.Area {
    private final Store db;

    Settlements(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo":
                return balances(r);
            case "appSettlement/addSettlementDto":
                return add(r);
            case "v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo": {
                JsonArray out = new JsonArray();
                for (JsonElement e : reversed(db.list("settlements"))) {
                    JsonObject st = e.getAsJsonObject();
                    if (!PayRolls.mine(db, r, st) || !r.s("projectCode").isEmpty() && !s(st, "projectCode").equals(r.s("projectCode"))) continue;
                    JsonObject row = PayRolls.totals(st, "settle");
                    for (String k : new String[]{"id", "createDate", "status", "saveStatus", "projectCode", "teamSysNo"}) row.add(k, st.get(k));
                    row.addProperty("projectName", s(db.project(s(st, "projectCode")), "projectName"));
                    row.addProperty("teamName", s(db.team(s(st, "teamSysNo")), "teamName"));
                    out.add(row);
                }
                return page(out, r);
            }
            case "v116/appSettlement/getSettlementDetailById": {
                JsonObject st = db.find("settlements", "id", r.s("id"));
                if (st == null) throw new Fail("结算单不存在");
                JsonArray out = new JsonArray();
                for (JsonElement e : st.getAsJsonArray("details")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.add("createDate", st.get("createDate"));
                    out.add(row);
                }
                return out;
            }
            case "appSettlement/settlementDetailDtoSign":
                return PayRolls.sign(db, "settlements", r);
            default:
                return LaborServer.NO;
        }
    }

    /** Each worker's submitted, not yet settled pay-roll rows in the team, summed. */
    private JsonArray balances(Req r) {
        JsonArray workers = r.arr("workerList").size() > 0 ? r.arr("workerList") : r.arr("detailList");
        String teamId = r.s("teamSysNo", "teamId");
        JsonArray out = new JsonArray();
        for (JsonElement w : workers) {
            JsonObject p = db.needPerson(s(w.getAsJsonObject(), "idCardNumber"));
            double pay = 0, actual = 0, balance = 0;
            StringBuilder ids = new StringBuilder();
            for (JsonElement e : db.where("payrolls", "teamSysNo", teamId)) {
                if (e.getAsJsonObject().get("saveStatus").getAsInt() == 1) continue;
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("details")) {
                    JsonObject row = d.getAsJsonObject();
                    if (!s(row, "idCardNumber").equals(s(p, "idCardNumber")) || row.get("settled").getAsBoolean()) continue;
                    pay += d(row, "payAmount");
                    actual += d(row, "actualAmount");
                    balance += d(row, "balanceAmount");
                    ids.append(ids.length() > 0 ? "," : "").append(s(row, "id"));
                }
            }
            out.add(o("idCardType", p.get("idCardType"), "idCardNumber", s(p, "idCardNumber"), "workerName", s(p, "workerName"),
                    "headImage", s(p, "headImage"), "addPayAmount", pay, "addActualAmount", actual, "addBalanceAmount", balance,
                    "payrollDetailIds", ids.toString()));
        }
        return out;
    }

    private JsonElement add(Req r) {
        JsonObject team = db.team(r.s("teamSysNo", "teamId"));
        if (team == null) throw new Fail("请选择项目");
        JsonArray rows = r.arr("detailList");
        if (rows.size() == 0) throw new Fail("请选择工友");
        JsonArray details = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject in = e.getAsJsonObject(), p = db.needPerson(s(in, "idCardNumber"));
            JsonObject row = o("id", db.id(), "idCardType", p.get("idCardType"), "idCardNumber", s(p, "idCardNumber"),
                    "workerName", s(p, "workerName"), "headImage", s(p, "headImage"), "payrollDetailIds", s(in, "payrollDetailIds"),
                    "isSign", "0", "sign", "", "photo", "", "iconSign", "", "iconPhoto", "", "remark", "");
            for (String k : new String[]{"addPayAmount", "addActualAmount", "addBalanceAmount", "punishAmount", "rewardAmount",
                    "settlePayAmount", "settleActualAmount"}) row.add(k, el(d(in, k)));
            // what is still owed, as a pay roll's balance is 应发 less 实发: 结算应发 + 奖励 - 惩罚 - 结算实发
            row.add("settleBalanceAmount", el(d(in, "settlePayAmount") + d(in, "rewardAmount") - d(in, "punishAmount") - d(in, "settleActualAmount")));
            details.add(row);
            for (JsonElement pr : db.where("payrolls", "teamSysNo", s(team, "id")))
                for (JsonElement d : pr.getAsJsonObject().getAsJsonArray("details"))
                    if (Arrays.asList(s(in, "payrollDetailIds").split(",")).contains(s(d.getAsJsonObject(), "id")))
                        d.getAsJsonObject().addProperty("settled", true);
        }
        db.list("settlements").add(o("id", db.id(), "projectCode", s(team, "projectCode"), "teamSysNo", s(team, "id"),
                "createUser", r.s("createUser"), "createDate", System.currentTimeMillis(), "status", 3, "saveStatus", 0, "details", details));
        return null;
    }
}
