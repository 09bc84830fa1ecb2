// Backend replacement, messages: join requests (type 0), notices (type 1) and invitations (type 2), and the answers
// to them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Store.*;

class Messages implements LaborServer.Area {
    private final Store db;

    Messages(Store db) {
        this.db = db;
    }

    static void send(Store db, String receiveId, String sendName, String content, int type, String teamId, String card) {
        db.list("messages").add(o("id", db.id(), "receiveId", receiveId, "sendName", sendName, "content", content, "type", type,
                "teamId", teamId, "idCardNumber", card, "createDate", System.currentTimeMillis()));
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "appMessage/getMessageList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : reversed(db.where("messages", "receiveId", r.s("receiveId", "userId"))))
                    out.add(pick(e.getAsJsonObject(), "id", "sendName", "content", "type", "createDate"));
                return page(out, r);
            }
            case "appMessage/getUnreadCount":
                return o("count", db.where("messages", "receiveId", r.s("receiveId", "userId")).size());
            case "appMessage/del":
                db.list("messages").remove(need(r));
                return null;
            case "appMessage/teamAgreeWorkerAdd":
                return answer(r, 0, true);
            case "appMessage/teamDisagreeWorkerAdd":
                return answer(r, 0, false);
            case "appMessage/agreeAddProject":
                return answer(r, 2, true);
            case "appMessage/refuseAddProject":
                return answer(r, 2, false);
            default:
                return LaborServer.NO;
        }
    }

    private JsonObject need(Req r) {
        JsonObject m = db.find("messages", "id", r.s("messageId", "id"));
        if (m == null) throw new Fail("消息不存在");
        return m;
    }

    /** A join request (type 0, answered by the leader) or an invitation (type 2, answered by the worker). */
    private JsonElement answer(Req r, int type, boolean agree) {
        JsonObject m = need(r);
        if (m.get("type").getAsInt() != type) throw new Fail("该消息已处理");
        JsonObject team = db.team(s(m, "teamId")), worker = db.person(s(m, "idCardNumber"));
        if (agree && !new Teams(db).join(team, s(worker, "idCardNumber"))) throw new Fail("该工友已在班组中");
        m.addProperty("type", 1);
        m.addProperty("content", s(m, "content") + (agree ? "（已同意）" : "（已拒绝）"));
        JsonObject leader = db.person(s(team, "leader"));
        JsonObject other = db.find("accounts", "idCardNumber", type == 0 ? s(worker, "idCardNumber") : s(leader, "idCardNumber"));
        String who = type == 0 ? s(leader, "workerName") : s(worker, "workerName");
        String what = type == 0 ? "加入" + s(team, "teamName") + "的申请" : "加入" + s(team, "teamName") + "的邀请";
        if (other != null) send(db, s(other, "id"), who, who + (agree ? "同意了" : "拒绝了") + (type == 0 ? "您" : "") + what, 1, s(team, "id"), "");
        return null;
    }
}
