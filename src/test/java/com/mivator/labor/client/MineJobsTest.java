/*
 * Covers the Mine tab and the features it gates: profile, avatar and work type changes, real-name
 * verification from an ID card photo, face enrolment, certificate upload, helmet binding and
 * personal QR codes. Pictures are made on disk by picture() and handed to the app with the photo
 * command before the tap that takes or picks one. Results are checked in the printed screen and in
 * the server's stored persons and files, reached through person(). Each test logs in as one seeded
 * account.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MineJobsTest extends JobTest {
    /**
     * Text the leader's QR code must encode; jobMyQr decodes the screen against it, and the scan
     * tests feed it in.
     */
    private static final String LEADER_QR = "XYLabor,1,1,330102198001011234,张建军";
    /**
     * A worker's code: refused when the scan expects a leader's code, accepted when it expects a
     * worker's.
     */
    private static final String WORKER3_QR = "XYLabor,3,1,330102199203035678,王大力";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A small picture file (the camera's or the album's), in a folder of its own. */
    private File picture(String name, int w, int h, String ocr) throws Exception {
        File f = new File(tmp.newFolder(), name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Only the corner pixel is set; the rest of the image stays black.
        img.setRGB(0, 0, Color.RED.getRGB());
        ImageIO.write(img, "png", f);
        // With ocr text, a UTF-8 file named after the picture plus .txt is written beside it;
        // jobRealname's card has one, and its blank picture, with none, fails recognition.
        if (ocr != null) Files.write(new File(f.getPath() + ".txt").toPath(), ocr.getBytes("UTF-8"));
        return f;
    }

    /**
     * Scans the server's persons array for the ID card number and returns the stored object
     * itself, so a property added to it changes the server's data; null when no person has that
     * number.
     */
    private JsonObject person(String card) {
        for (JsonElement e : server.store.db.getAsJsonArray("persons")) {
            if (e.getAsJsonObject().get("idCardNumber").getAsString().equals(card)) return e.getAsJsonObject();
        }
        return null;
    }


    @Test
    public void jobProfile() {
        login("13800000003", "123456");
        has(does("tap main_tab_mine", "tap fragment_mine_headImage"), "PersonalInformationDetailActivity", "王大力",
                "3301**********5678", "钢筋工", "古荡街5号", "13800000003", "已认证");
    }

    @Test
    public void jobMineRefresh() {
        login("13800000002", "123456");
        has(does("tap main_tab_mine"), "李小明");
        person("330102199002023456").addProperty("workerName", "李晓明"); // changed at the office
        has(does("pull mine_refreshLayout"), "fragment_mine_name  TextView  \"李晓明\"");
    }

    @Test
    public void jobChangeAvatar() throws Exception {
        File album = picture("head.jpeg", 40, 40, null), camera = picture("cam.png", 30, 30, null);
        login("13800000002", "123456");
        does("tap main_tab_mine", "tap fragment_mine_headImage", "photo " + album, "tap person_info_top_rl");
        has(does("tap change_head_photoAlbum"), "SelectLocationPhotoActivity", "image_list_item_image");
        has(does("tap image_list_item_image", "tap titleBar_right_text"), "PersonalInformationDetailActivity", "toast: 修改头像成功");
        String head = person("330102199002023456").get("headImage").getAsString();
        // The server's file store holds the upload under the key saved in headImage, and its bytes
        // equal the album picture's.
        assertArrayEquals(Files.readAllBytes(album.toPath()), server.store.files.get(head));
        has(does("photo " + camera, "tap person_info_top_rl", "tap change_head_takePhoto"), "toast: 修改头像成功");
        // The camera upload replaces headImage with a different key.
        assertTrue(!head.equals(person("330102199002023456").get("headImage").getAsString()));
    }

    @Test
    public void jobChangeWorktype() {
        login("13800000002", "123456");
        has(does("tap main_tab_mine", "tap fragment_mine_headImage", "tap person_info_detail_type_of_work_rl"),
                "TypeOfWorkActivity", "木工", "钢筋工", "架子工");
        has(does("item type_of_work_listView 3"), "PersonalInformationDetailActivity", "\"电工\"", "toast: 修改成功");
    }

    @Test
    public void jobRealname() throws Exception {
        // Same size as the card but with no OCR text file, so recognition fails.
        File blank = picture("blank.png", 972, 626, null);
        File card = picture("card.png", 972, 626, "name=王小五\nidNumber=330106199001023456\ngender=男\nethnic=汉\n"
                + "birthday=19900102\naddress=浙江省杭州市西湖区\n");
        login("13800000004", "123456");
        // refused before: the scan button, joining a team and opening a post (the tabs keep their fragments)
        has(does("tap home_scan_qr_code"), "toast: 请先进行实名认证");
        has(does("tap home_scan_qr_code"), "toast: 请先进行实名认证");
        has(does("tap main_tab_project", "tap project_fragment_join_class"), "toast: 您暂未实名认证，请先完成实名认证");
        has(does("tap main_tab_message", "wait", "tap \"招聘木工5名\""), "toast: 请先完成实名认证");
        has(does("tap main_tab_mine"), "\"未认证\"");
        has(does("photo " + blank, "tap fragment_mine_authRl"), "toast: 识别失败");
        // The card's OCR values fill the new-person form.
        has(does("photo " + card, "tap fragment_mine_authRl"), "AddNewPersonActivity", "王小五", "330106199001023456", "19900102");
        // Verification needs a work type first; item 0 of the work-type list sets it.
        has(does("tap idCard_info_auth"), "toast: 请选择工种");
        has(does("tap idCard_info_workType", "item type_of_work_listView 0"), "idCard_info_workType  TextView  \"木工\"");
        has(does("tap idCard_info_auth"), "toast: 认证成功", "fragment_mine_name  TextView  \"王小五\"", "\"已认证\"");
        // The server marks the person verified with isAuth "1", found by the card's ID number.
        assertEquals("1", person("330106199001023456").get("isAuth").getAsString());
        // allowed now, without logging in again
        has(does("tap main_tab_project", "tap project_fragment_join_class"), "ChooseClassActivity");
        has(does("back", "tap main_tab_message", "tap \"招聘木工5名\""), "PostDetailActivity");
        has(does("back", "tap main_tab_home", "tap home_scan_qr_code"), "CaptureActivity");
    }

    @Test
    public void unverifiedGates() {
        login("13800000004", "123456");
        does("tap main_tab_mine");
        has(does("tap qualification_certificate"), "toast: 请先进行实名认证");
        has(does("tap face_input"), "toast: 您暂未实名认证，请先完成实名认证");
        // Changing the avatar from the profile screen is gated too, and the profile must not show
        // the verified state.
        String out = does("tap fragment_mine_headImage", "tap person_info_top_rl");
        has(out, "toast: 您暂未实名认证，请先完成实名认证");
        assertTrue(out, !out.contains("已认证"));
    }

    @Test
    public void jobFaceEnrol() throws Exception {
        File face = picture("face.png", 60, 60, null);
        login("13900000004", "123456");
        // An account not yet face-enrolled is refused at the attendance record.
        has(does("tap home_checkIn_record"), "toast: 您暂未人脸录入，请先完成人脸录入");
        does("tap main_tab_mine", "tap face_input");
        has(does("photo " + face, "tap face_input_takePhoto"), "toast: 人脸录入成功", "\"已录入\"");
        has(does("tap main_tab_home", "tap home_checkIn_record"), "ClassPersonMoreCheckingInActivity");
        // After enrolment the check-in button opens the project list to check in to.
        has(does("back", "tap home_checkIn_btn"), "ProjectListActivity", "滨江花园二期");
    }

    @Test
    public void jobCertUpload() throws Exception {
        File cert = picture("cert.jpg", 50, 40, null);
        login("13800000003", "123456");
        does("tap main_tab_mine", "photo " + cert, "tap qualification_certificate", "tap mine_photoAlbum", "tap image_list_item_image");
        has(does("tap titleBar_right_text"), "toast: 资质照片上传成功");
        // One picked picture makes exactly one entry in the person's certifications array.
        assertEquals(1, person("330102199203035678").getAsJsonArray("certifications").size());
    }

    @Test
    public void jobMyHelmets() {
        login("13800000002", "123456");
        has(does("tap main_tab_mine", "tap my_helmet_layout"), "HelmetListActivity", "滨江花园二期", "2号帽");
    }

    @Test
    public void jobBindHelmet() {
        login("13800000001", "123456");
        does("tap home_scan_qr_code", "tap activity_choose_type_im_worker");
        // Scanning a helmet code as a worker opens the project list to pick where the helmet is
        // bound.
        has(does("scan XYWGAQM860000001#1号帽"), "ProjectListActivity", "城西综合楼");
        has(does("item project_list_listView 1"), "toast: 绑定成功");
        has(does("back", "tap main_tab_mine", "tap my_helmet_layout"), "城西综合楼", "1号帽");
        // This helmet is already bound to another person, so picking a project is refused.
        does("back", "tap main_tab_home", "tap home_scan_qr_code", "tap activity_choose_type_im_worker", "scan XYWGAQM860000000002#他人帽");
        has(does("item project_list_listView 0"), "toast: 该安全帽已被他人绑定");
    }

    @Test
    public void jobMyQr() throws Exception {
        login("13800000001", "123456");
        has(does("tap home_my_qr_code"), "MyQRCodeActivity", "张建军");
        File shot = new File(tmp.getRoot(), "qr.png");
        // shot saves a picture of the current screen to the file.
        does("shot " + shot);
        BufferedImage img = ImageIO.read(shot);
        // getRGB fills one int per pixel, row by row with a scan width equal to the image width,
        // the layout RGBLuminanceSource reads.
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)));
        // The decoded QR text must equal the leader's expected code exactly.
        assertEquals(LEADER_QR, new QRCodeReader().decode(bits).getText());
    }

    @Test
    public void jobScanJoin() {
        login("13800000003", "123456");
        // A worker's code scanned by another worker is refused.
        has(does("tap home_scan_qr_code", "scan XYLabor,2,1,330102199002023456,李小明"), "toast: 操作有误，请确认");
        has(does("tap home_scan_qr_code", "scan " + LEADER_QR), "InviteWorkerJoinActivity", "班组长：张建军", "滨江花园二期");
        has(does("item invite_worker_join_listView 0"), "toast: 申请已发出，请等待班组长同意!");
    }

    @Test
    public void scanInviteAndChecks() {
        login("13800000001", "123456");
        does("tap home_scan_qr_code", "tap activity_choose_type_im_manager");
        // Each wrong case is refused: one's own code, text that is not one of the app's codes, and
        // a worker's code when a leader's is expected; the worker's code under the manager choice
        // opens the invite screen.
        has(does("scan " + LEADER_QR), "toast: 自己不能扫自己的二维码");
        has(does("tap activity_choose_type_im_manager", "scan hello"), "toast: 二维码不匹配，请确认！");
        has(does("tap activity_choose_type_im_worker", "scan " + WORKER3_QR), "toast: 此二维码不是班组长的二维码！");
        has(does("tap activity_choose_type_im_manager", "scan " + WORKER3_QR), "InviteWorkerJoinActivity", "工友：王大力");
        has(does("item invite_worker_join_listView 0"), "toast: 邀请已发出，请等待工友同意!");
    }
}
