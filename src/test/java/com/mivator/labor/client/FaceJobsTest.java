/*
 * UI tests that drive the app with text commands and check the returned screen dump for activity
 * names, toasts and labels. Before each test, a 120×160 single-colour PNG is written to a temp
 * file and given to the app as the camera photo. The server's static faceSeen and the location
 * system properties are also reset, both then and after each test, so values one test sets cannot
 * leak into the next. Face checks run in real time, so face() keeps sending wait until the
 * expected screen or toast appears.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.LaborServer;

/** Face and QR check-in, and the face checks before a phone change and a contract signing. */
public class FaceJobsTest extends JobTest {
    /**
     * Prefix of a screen line in the output; appending a name such as
     * "project.CheckInInfoActivity" gives the full line to match.
     */
    private static final String SCREEN = "== com.mivator.labor.client.labor.activity.";

    @Before
    public void camera() throws Exception {
        File f = File.createTempFile("face", ".png");
        Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // A single flat colour is enough for the photo; PNG is lossless, so the quality argument
        // 100 has no effect.
        b.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // faceSeen is static server state shared by all tests; some tests assign another value to
        // it to get a mismatch or not-found result.
        LaborServer.faceSeen = "";
        // With both properties cleared, no position is set unless a test sets one.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        // Gives the app the temp image path to use as the camera picture for the face checks that
        // follow.
        does("photo " + f);
    }

    @After
    public void reset() {
        // Repeats the setup reset so a test that fails midway still leaves faceSeen and the
        // location cleared.
        LaborServer.faceSeen = "";
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }


    /** The camera works in real time: waits until the face check has moved on (to the screen or toast named). */
    private String face(String until) {
        // Sends up to 16 wait commands: one first, then at most 15 more while the text is missing.
        // The last output is returned even if the text never appeared, so the has() check that
        // follows fails on it.
        String out = does("wait");
        for (int i = 0; i < 15 && !out.contains(until); i++) out = does("wait");
        return out;
    }

    /**
     * Taps the check-in button, then picks the project at the given list position, and returns the
     * output of that pick.
     */
    private String checkIn(int project) {
        does("tap home_checkIn_btn");
        return does("item project_list_listView " + project);
    }

    @Test
    public void jobFaceCheckIn() {
        login("13800000002", "123456");
        // These coordinates give the "正常" status below; without them the check-in is marked out of
        // range.
        System.setProperty("location.lat", "30.2741");
        System.setProperty("location.lng", "120.1551");
        checkIn(0);
        has(face("FaceCheckInActivity"), SCREEN + "personManagement.FaceCheckInActivity", "\"李小明\"", "\"上班打卡\"");
        has(does("tap face_check_goWork"), SCREEN + "project.CheckInInfoActivity", "toast: 人脸考勤成功", "\"正常\"");
        // outside the fence: the popup, and going on anyway records an out-of-fence check-out
        System.clearProperty("location.lat");
        does("back");
        checkIn(0);
        face("FaceCheckInActivity");
        // An off-work tap outside the fence first shows the check_in_continue popup instead of
        // recording straight away.
        has(does("tap face_check_offWork"), "check_in_continue");
        has(does("tap check_in_continue"), SCREEN + "project.CheckInInfoActivity", "toast: 人脸考勤成功", "\"不在考勤范围内\"");
        // Reads the server's stored records; records.size() - 1 picks the last entry in the array.
        JsonArray records = server.store.db.getAsJsonArray("records");
        // With location.lat cleared, the newest stored record must carry this fixed address.
        assertEquals("北京市东城区东长安街", records.get(records.size() - 1).getAsJsonObject().get("address").getAsString());
        has(does("back", "tap home_checkIn_record", "wait"), "滨江花园二期");
        // a face that was never enrolled (赵四) is not found
        LaborServer.faceSeen = "330102198504046789";
        does("back");
        checkIn(0);
        has(face("toast:"), "toast: 未识别到已录入的人脸");
    }

    @Test
    public void faceCheckInByDeviceType() {
        login("13800000066", "123456");
        // Project 2 is refused outright for phone check-in, so the test stays on the list and
        // picks another project.
        has(checkIn(2), "toast: 您所选的项目不支持手机端考勤！");
        does("item project_list_listView 0");
        // Project 0 for this account leads to the QR check-in screen instead of the face screen.
        has(face("QRCodeActivity"), SCREEN + "personManagement.QRCodeActivity", "\"上班考勤\"");
        has(does("tap qrcode_checkin_popwindow_goWork"), "qrCode_image");
        does("back");
        // camera() cleared the location, so project 1's face check reports out of range.
        checkIn(1);
        has(face("toast:"), "toast: 不在考勤范围内，请重试！");
    }

    @Test
    public void jobPhoneChangeFaceVerify() {
        login("13800000002", "123456");
        does("tap main_tab_mine", "tap fragment_mine_setting", "tap set_account_and_safe_layout",
                "tap set_account_change_phone_number_layout", "tap define_to_change_number");
        // With faceSeen reset, the face matches the account and the flow reaches the last step.
        has(face("ChangePhoneNumberLastActivity"), SCREEN + "mine.ChangePhoneNumberLastActivity");
        has(does("back"), SCREEN + "mine.AccountAndSafeActivity");
        // A different face value makes the same flow stop on the first screen with a mismatch
        // toast.
        LaborServer.faceSeen = "330102198001011234";
        does("tap set_account_change_phone_number_layout", "tap define_to_change_number");
        has(face("toast:"), SCREEN + "mine.ChangePhoneNumberFirstActivity", "toast: 人脸与当前账号不符");
    }

    @Test
    public void jobContractSign() {
        login("13800000001", "123456");
        does("tap main_tab_project", "item fragment_project_listView 0", "wait");
        // A face value that does not match the contract holder blocks signing and keeps the group
        // screen open.
        LaborServer.faceSeen = "330102199002023456";
        does("tap \"合同未签字\"");
        has(face("toast:"), SCREEN + "project.GroupInformationActivity", "toast: 人脸校验不一致");
        // Restoring the value from camera() lets the same tap pass the face check.
        LaborServer.faceSeen = "";
        does("tap \"合同未签字\"");
        has(face("ContractNoSignActivity"), SCREEN + "project.ContractNoSignActivity", "张建军");
        // Saving without a contract type only shows a prompt, so the type and both dates are
        // chosen next.
        has(does("tap contract_no_sign_save"), "toast: 请选择合同类型");
        does("tap contract_no_sign_type_rl", "tap \"固定期限劳动合同\"", "tap select_start_time", "tap \"确定\"", "tap select_end_time", "tap \"确定\"");
        has(does("tap contract_no_sign_save"), SCREEN + "project.ContractSaveActivity");
        // Draws a stroke on the palette before saving.
        does("swipe contract_save_palette right");
        // The tap and wait outputs are joined so one has() sees the toast from the first and the
        // refreshed label from the second.
        has(does("tap contract_save_save") + does("wait"), SCREEN + "project.GroupInformationActivity", "toast: 保存成功", "\"合同已签字\"");
        has(does("tap \"合同已签字\"", "wait"), SCREEN + "project.ContractIsSignActivity");
    }
}
