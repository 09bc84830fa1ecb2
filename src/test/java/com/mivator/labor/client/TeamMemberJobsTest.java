/*
 * Drives the labor app as its users would, through JobTest's login, relogin and does, to check how
 * a team leader adds people to a team and moves them on and off site. Each test reaches a screen
 * from the leader's class tab, acts on it, and matches the returned output against expected screen
 * text and toast lines. Several tests switch account midway so that the other side of an invite or
 * join request can answer it in the message centre. The only state the class keeps itself is the
 * temporary folder for card photos.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Team leader 13800000001 manages the people of team 201 (滨江花园二期, the one project under construction). */
public class TeamMemberJobsTest extends JobTest {
    /**
     * A fresh folder for each test holds the card photos and the field files that photo writes
     * beside them.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Logs in as the leader, opens the class tab and taps the menu entry with the given text. It
     * returns the output of that last tap so callers can check the screen it opened.
     */
    private String leaderMenu(String entry) {
        login("13800000001", "123456");
        does("tap main_tab_knowledge");
        return does("tap \"" + entry + "\"");
    }

    /**
     * Fails on the first text not found. The message puts the missing text before the whole
     * output, so a failing run shows what the screen held.
     */
    private void check(String out, String... texts) {
        for (String t : texts) assertTrue(t + " in\n" + out, out.contains(t));
    }

    @Test
    public void jobTeamInvite() {
        leaderMenu("人员新增");
        check(does("type add_person_search 钱多多"), "钱多多");
        check(does("tap add_person_item_status"), "toast: 邀请已发出，请等待工友同意!");
        does("back");
        // The invited worker's account must now see the invite in its messages, with both answer
        // buttons.
        relogin("13800001001");
        check(does("tap ll_home_message_and_notify"), "张建军邀请您加入滨江花园二期张建军木工班", "\"同意\"", "\"拒绝\"");
    }

    @Test
    public void jobMsgProjectInviteDecide() {
        leaderMenu("人员新增");
        // The add button is tapped twice so that, as the checks below expect, the worker gets one
        // invite to refuse and another to agree to.
        does("type add_person_search 孔明亮", "tap add_person_item_status", "tap add_person_item_status", "back");
        relogin("13800001002");
        does("tap ll_home_message_and_notify");
        check(does("tap message_center_item_refuse"), "toast: 发送成功", "张建军木工班（已拒绝）");
        check(does("tap message_center_item_agree"), "toast: 发送成功", "张建军木工班（已同意）");
        does("back");
        // After agreeing, the project shows in the worker's project tab, and the leader's on-site
        // entry lists the worker.
        check(does("tap main_tab_project"), "滨江花园二期");
        check(does("item fragment_project_listView 0"), "GroupInformationActivity", "滨江花园二期");
        does("back");
        relogin("13800000001");
        does("tap main_tab_knowledge");
        check(does("tap \"进场\""), "孔明亮");
    }

    @Test
    public void jobMsgTeamJoinDecide() {
        login("13800000003", "123456");
        // The worker searches for the leader by name and clears the search box before applying.
        does("tap main_tab_project", "tap project_fragment_join_class", "type person_assign_search 张建军", "tap person_assign_search_cancel");
        // Two apply taps. The checks below expect one request for each of two different teams of
        // the leader, the first refused and the second agreed to.
        does("tap \"申请加入\"", "tap \"申请加入\"", "back");
        relogin("13800000001");
        does("tap ll_home_message_and_notify");
        check(does("tap message_center_item_refuse"), "toast: 发送成功", "王大力申请加入张建军综合班（已拒绝）");
        check(does("tap message_center_item_agree"), "toast: 发送成功", "王大力申请加入张建军木工班（已同意）");
        does("back", "tap main_tab_knowledge");
        check(does("tap \"进场\""), "王大力");
    }

    @Test
    public void jobTeamAddByIdcard() throws Exception {
        // blank has no field file, so its scan fails. part carries only a name and an ID number,
        // which the next step rejects as incomplete. card carries every field and opens the add
        // screen filled from them.
        File blank = photo("blank.png", null);
        File card = photo("card.png", "name=周小川\nidNumber=330102199506061234\ngender=男\nethnic=汉\nbirthday=19950606\naddress=浙江省杭州市西湖区文一路1号\n");
        File part = photo("part.png", "name=吴一\nidNumber=330102199506065678\n");
        leaderMenu("人员新增");
        check(does("photo " + blank, "tap \"扫身份证\""), "toast: 识别失败");
        check(does("photo " + part, "tap \"扫身份证\"", "tap idCard_info_next"), "toast: 身份证信息不完整，请重新扫描");
        does("back");
        check(does("photo " + card, "tap \"扫身份证\""), "ClassAddNewPersonActivity", "周小川", "19950606");
        does("tap idCard_info_next");
        // Saving without a phone number and a work type is refused. With both set, the person is
        // added and the screen goes back to the list of added people.
        check(does("tap add_phone_info_increase"), "toast: 输入信息不完整！");
        does("type add_phone_info_number 13900000009", "tap person_info_detail_workType", "item choose_workType_list 1");
        String out = does("tap add_phone_info_increase");
        check(out, "toast: 添加成功", "== com.mivator.labor.client.labor.activity.group.AddPersonListActivity");
        does("back");
        check(does("tap \"进场\""), "周小川");
    }

    /**
     * Writes an empty black PNG. When fields is not null, it also writes a UTF-8 file named after
     * the PNG plus ".txt", holding the card fields as key=value lines. AppHost copies that file
     * beside the camera output for the card reader.
     */
    private File photo(String name, String fields) throws Exception {
        File f = new File(dir.getRoot(), name);
        ImageIO.write(new BufferedImage(972, 626, BufferedImage.TYPE_INT_RGB), "png", f);
        if (fields != null) Files.write(new File(f.getPath() + ".txt").toPath(), fields.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void jobTeamEntryExit() {
        leaderMenu("进场");
        does("tap person_into_out_checkbox", "tap person_into_out_in", "back");
        // Toggling the checkbox and tapping the in-button again must report that nobody is
        // selected.
        check(does("tap \"进场\"", "tap person_into_out_checkbox", "tap person_into_out_in"), "toast: 无选中人员");
        does("back", "tap \"退场\"");
        check(does("tap person_into_out_out"), "toast: 无选中人员");
        // Row 0 of the exit list is selected and a reason is typed into the popup before saving.
        // The person must then drop out of the exit list and appear in the entry list.
        does("item person_into_out_listView 0", "tap person_into_out_out", "type et_assess_pop_content 合同到期");
        String out = does("tap tv_assess_pop_save");
        check(out, "toast: 操作成功");
        assertFalse(out, out.contains("李小明"));
        does("back");
        check(does("tap \"进场\""), "李小明");
        check(does("tap person_into_out_in"), "toast: 无选中人员");
        // Entering the same person after selecting the row must remove them from the entry list.
        does("item person_into_out_listView 0");
        out = does("tap person_into_out_in");
        check(out, "toast: 操作成功");
        assertFalse(out, out.contains("李小明"));
    }

    @Test
    public void jobTeamAttendance() {
        // The attendance list shows the seeded person with two days, which the detail repeats as
        // the total. A search for an unknown name leaves that person out.
        check(leaderMenu("考勤记录"), "ClassPersonCheckingInActivity", "李小明", "2天");
        does("type person_checkIn_search 李小明");
        check(does("item person_checkIn_listView 0"), "ClassPersonMoreCheckingInActivity", "李小明", "总出勤天数：2", "滨江花园二期");
        String out = does("back", "type person_checkIn_search 无此人");
        assertFalse(out, out.contains("李小明"));
    }
}
