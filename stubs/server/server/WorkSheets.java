// Backend replacement, work sheets (计工单): created by a team leader, one row per worker, signed by each worker;
// rows can be edited until signed; sheets are offered for pay rolls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Store.*;

class WorkSheets implements LaborServer.Area {
    private final Store db;

    WorkSheets(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "appAccountDetail/save":
                return save(r);
            case "appAccountDetail/getAccountListByProjectCodeAndIsSign":
                return page(sheets(r, false), r);
            case "v116/appAccountDetail/v116GetAccountSelectList":
                return page(sheets(r, true), r);
            case "appAccountDetail/getAccountDetail": {
                JsonArray out = new JsonArray();
                for (String id : r.s("ids", "id").split(","))
                    for (JsonElement e : needSheet(id.trim()).getAsJsonArray("details")) out.add(row(e.getAsJsonObject()));
                return page(out, r);
            }
            case "appAccountDetail/updateSignById": {
                JsonObject row = needRow(r.s("id"));
                if (row.get("isSign").getAsInt() == 1) throw new Fail("该记录已签字");
                if (r.s("sign").isEmpty() || r.s("photo").isEmpty()) throw new Fail("请先签字并拍照");
                row.addProperty("isSign", 1);
                row.addProperty("sign", r.s("sign"));
                row.addProperty("photo", r.s("photo"));
                return null;
            }
            case "appAccountDetail/updateById": {
                JsonObject row = needRow(r.s("id"));
                if (row.get("isSign").getAsInt() == 1) throw new Fail("工友已签字，不能修改");
                if (!r.s("amount").matches("\\d+(\\.\\d{1,2})?")) throw new Fail("请输入正确的金额");
                row.add("payAmuont", el(r.d("amount")));
                row.addProperty("note", r.s("remark"));
                return null;
            }
            default:
                return LaborServer.NO;
        }
    }

    private JsonObject needSheet(String id) {
        JsonObject s = db.find("sheets", "id", id);
        if (s == null) throw new Fail("计工单不存在");
        return s;
    }

    private JsonObject needRow(String id) {
        for (JsonElement e : db.list("sheets")) {
            JsonObject row = db.find(e.getAsJsonObject().getAsJsonArray("details"), "id", id);
            if (row != null) return row;
        }
        throw new Fail("计工记录不存在");
    }

    /** The latest work sheet closing time of the person in the team (0 = none). */
    static long lastClosing(Store db, String teamId, String card) {
        long last = 0;
        for (JsonElement e : db.where("sheets", "teamSysNo", teamId))
            if (db.find(e.getAsJsonObject().getAsJsonArray("details"), "idCardNumber", card) != null)
                last = Math.max(last, e.getAsJsonObject().get("closingTime").getAsLong());
        return last;
    }

    private JsonElement save(Req r) {
        JsonObject team = db.team(r.s("teamSysNo", "teamId"));
        if (team == null) throw new Fail("请选择项目");
        JsonArray rows = r.arr("accountDetailList");
        if (rows.size() == 0) throw new Fail("请选择工友");
        if (r.s("closingTime").isEmpty()) throw new Fail("请选择截止日期");
        long closing = parseDay(r.s("closingTime"));
        JsonArray details = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject in = e.getAsJsonObject(), p = db.needPerson(s(in, "idCardNumber"));
            JsonObject row = in.deepCopy();
            row.addProperty("id", db.id());
            row.addProperty("workerName", s(p, "workerName"));
            row.addProperty("headImage", s(p, "headImage"));
            row.addProperty("closingTime", closing);
            row.addProperty("isSign", 0);
            // the line's pay: its work amount plus reward minus deduction (the header total is not trusted)
            row.add("totalAmount", el(d(in, "totalAmount")));
            row.add("payAmuont", el(d(in, "totalAmount") + d(in, "rewardAmount") - d(in, "punishAmount")));
            details.add(row);
        }
        db.list("sheets").add(o("id", db.id(), "projectCode", s(team, "projectCode"), "teamSysNo", s(team, "id"), "closingTime", closing,
                "accountPerson", r.s("accountPerson"), "createDate", System.currentTimeMillis(), "paid", false, "details", details));
        return null;
    }

    private JsonObject row(JsonObject detail) {
        JsonObject row = detail.deepCopy();
        row.add("payAmount", el(d(detail, "payAmuont")));
        row.addProperty("recordDay", (int) d(detail, "recordDay"));
        for (String k : new String[]{"sign", "photo", "note", "startDate", "endDate"}) if (!row.has(k) || row.get(k).isJsonNull()) row.addProperty(k, "");
        return row;
    }

    /** The caller's teams' sheets, newest first; forPay = only those not yet in a pay roll. */
    private JsonArray sheets(Req r, boolean forPay) {
        String me = s(db.account(r), "idCardNumber");
        JsonArray out = new JsonArray();
        for (JsonElement e : reversed(db.list("sheets"))) {
            JsonObject sh = e.getAsJsonObject(), team = db.team(s(sh, "teamSysNo"));
            if (!s(team, "leader").equals(me) && !s(sh, "accountPerson").equals(r.s("id"))) continue;
            if (!r.s("teamSysNo").isEmpty() && !s(team, "id").equals(r.s("teamSysNo"))) continue;
            if (forPay && sh.get("paid").getAsBoolean()) continue;
            int signed = 0;
            double total = 0;
            JsonArray rows = sh.getAsJsonArray("details");
            for (JsonElement detail : rows) {
                signed += detail.getAsJsonObject().get("isSign").getAsInt();
                total += d(detail.getAsJsonObject(), "payAmuont");
            }
            int isSign = signed == rows.size() ? 1 : 0;
            if (!r.s("isSign").isEmpty() && r.i("isSign") != isSign) continue;
            out.add(o("id", s(sh, "id"), "projectName", s(db.project(s(sh, "projectCode")), "projectName"), "projectCode", s(sh, "projectCode"),
                    "teamName", s(team, "teamName"), "teamSysNo", s(team, "id"), "closingTime", s(sh, "closingTime"), "workerCount", rows.size(),
                    "totalAmount", total, "isSign", isSign, "createDate", sh.get("createDate")));
        }
        return out;
    }
}
