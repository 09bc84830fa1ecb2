// Backend replacement, accounts: login, register, SMS codes (written to the log instead of sent), passwords,
// version and privacy, uploads, banners and dictionaries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

import static server.Store.*;

class Accounts implements LaborServer.Area {
    private final Store db;
    private final SecureRandom random = new SecureRandom();

    Accounts(Store db) {
        this.db = db;
    }

    @Override
    public JsonElement call(String path, Req r) {
        switch (path) {
            case "loginPost":
                return login(r);
            case "version/getVersion":
                return o("version", LaborServer.version, "flag", LaborServer.versionFlag, "url", "http://" + r.host + "/files/app/labor.apk");
            case "user/private":
                return o("url", s(db.db, "privacyPage"));
            case "sign/sendCode":
                return sendCode(r);
            case "appPersonnel/register":
                return register(r);
            case "appPersonnel/updatePassword":
                return updatePassword(r);
            case "appPersonnel/updateAccountInfoByOldAccount":
                return changePhone(r);
            case "appPersonnel/updateequipment": {
                JsonObject a = db.find("accounts", "id", r.s("userId", "workerId", "employeeAccountId"));
                if (a == null) throw new Fail("账号不存在");
                a.addProperty("deviceId", r.s("deviceId", "equipmentCode"));
                return null;
            }
            case "file/springUpload":
                return upload(r);
            case "appBanner/getBanner": {
                JsonArray out = new JsonArray();
                for (JsonElement b : db.list("banners"))
                    if (r.s("type").isEmpty() || s(b.getAsJsonObject(), "type").equals(r.s("type"))) out.add(pick(b.getAsJsonObject(), "fileName"));
                return out;
            }
            case "appWorkKind/getWorkKingNames":
                return dict("工种字典数据");
            case "appAccountDetail/getUnit":
                return dict(r.s("name"));
            default:
                return LaborServer.NO;
        }
    }

    private JsonArray dict(String name) {
        JsonArray out = new JsonArray();
        JsonElement d = db.db.getAsJsonObject("dicts").get(name);
        if (d != null) for (JsonElement e : d.getAsJsonArray()) out.add(pick(e.getAsJsonObject(), "name", "num"));
        return out;
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client sends md5(password); a plain password (NetCommonManager.userLogin) is hashed here. */
    private static String hash(String p) {
        return p.matches("[0-9a-fA-F]{32}") ? p.toLowerCase() : md5(p);
    }

    private JsonObject login(Req r) {
        JsonObject a = db.find("accounts", "account", r.s("account", "mobile", "phone"));
        if (a == null) throw new Fail("账号不存在，请先注册");
        if (!s(a, "password").equals(hash(r.s("password", "passWord")))) throw new Fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, s(a, "id"));
        r.extra.addProperty("token", token);
        JsonObject p = db.person(s(a, "idCardNumber"));
        return o("id", s(a, "id"), "accountName", s(a, "account"), "accountPhone", s(a, "account"),
                "workerName", s(p, "workerName"), "headImage", s(p, "headImage"), "isAuth", p == null ? "0" : s(p, "isAuth"),
                "isFace", p == null ? "0" : s(p, "isFace"), "gender", s(p, "gender"), "idCardType", s(p, "idCardType"),
                "idCardNumber", s(p, "idCardNumber"), "sourceType", "1");
    }

    private JsonObject sendCode(Req r) {
        String phone = r.s("mobile", "phone", "account");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        boolean known = db.find("accounts", "account", phone) != null;
        String type = r.s("type", "codeType");
        if (type.equals("1") && !known) throw new Fail("该手机号未注册");
        if (type.equals("0") && known) throw new Fail("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        String codeId = db.id();
        db.codes.put(codeId, new String[]{phone, code});
        db.lastCode.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return o("codeId", codeId);
    }

    /** Checks (and uses up) the SMS code sent to phone. */
    private void checkCode(String phone, Req r) {
        String[] c = db.codes.get(r.s("codeId"));
        boolean ok = c != null ? c[0].equals(phone) && c[1].equals(r.s("code")) : r.s("code").equals(db.lastCode.get(phone));
        if (!ok) throw new Fail("验证码错误");
        db.codes.remove(r.s("codeId"));
        db.lastCode.remove(phone);
    }

    private JsonObject register(Req r) {
        String phone = r.s("account", "mobile", "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (r.s("password").isEmpty()) throw new Fail("请输入密码");
        if (db.find("accounts", "account", phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, r);
        JsonObject a = o("id", db.id(), "account", phone, "password", hash(r.s("password")), "idCardNumber", "");
        db.list("accounts").add(a);
        return o("id", s(a, "id"), "account", phone);
    }

    private JsonElement updatePassword(Req r) {
        String phone = r.s("mobile", "phone", "account");
        JsonObject a = db.find("accounts", "account", phone);
        if (a == null) throw new Fail("该手机号未注册");
        if (r.s("password").isEmpty()) throw new Fail("请输入新密码");
        checkCode(phone, r);
        a.addProperty("password", hash(r.s("password")));
        return null;
    }

    private JsonElement changePhone(Req r) {
        JsonObject a = db.find("accounts", "account", r.s("account"));
        String phone = r.s("mobile");
        if (a == null) throw new Fail("原账号不存在");
        if (!s(a, "password").equals(hash(r.s("password")))) throw new Fail("密码错误");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (db.find("accounts", "account", phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, r);
        a.addProperty("account", phone);
        JsonObject p = db.person(s(a, "idCardNumber"));
        if (p != null) p.addProperty("cellPhone", phone);
        return null;
    }

    private JsonArray upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择要上传的文件");
        JsonArray out = new JsonArray();
        for (int i = 0; i < r.files.size(); i++) {
            String name = r.fileNames.get(i);
            String path = "/up/" + db.id() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            db.files.put(path, r.files.get(i));
            out.add(o("path", path));
        }
        return out;
    }
}
