/*
 * Drives the Home tab as the seeded worker and checks the printed screen text for project, pay,
 * health readings and message previews, and for the screens its links open. Some tests write to
 * server.store.db directly and then pull to refresh. The server is started once per class, so
 * changes carry over between tests, and name order sets the sequence: jobHealth and jobHome see
 * the seeded readings and messages before jobHome adds a reading and jobMessages deletes a
 * message.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** jobSalaryRecordsAndSwitchProject adds the worker to a second team, so it runs after the worker's other tests. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeJobsTest extends JobTest {
    /**
     * Account that worker() logs in, and that jobSalaryRecordsAndSwitchProject switches back to
     * after the leader approves the request.
     */
    private static final String WORKER = "13800000002";

    /**
     * Logs the worker in with the seed password and returns the Home screen printed after the
     * login tap.
     */
    private String worker() {
        return login(WORKER, "123456");
    }

    @Test
    public void jobHome() {
        String out = worker();
        assertTrue(out, out.contains("\"滨江花园二期\"") && out.contains("\"5000元\"") && out.contains("\"按工种发放\""));
        assertTrue(out, out.contains("\"36.7°C\"") && out.contains("\"99%\""));
        assertTrue(out, out.contains("message_and_notify_one  TextView  \"节日安排：端午放假一天\"")
                && out.contains("message_and_notify_two  TextView  \"质量检查：周五质量大检查\""));
        // the helmet uploads a new reading; a pull shows it
        JsonObject r = new JsonObject();
        r.addProperty("idCardNumber", "330102199002023456");
        r.addProperty("temperature", "37.2");
        r.addProperty("bloodOxygen", "96");
        r.addProperty("createDate", System.currentTimeMillis());
        // Written straight into the server's health array with no request from the app, so only
        // the pull below can bring the new values to the screen.
        server.store.db.getAsJsonArray("health").add(r);
        out = does("pull home_header_refreshLayout", "wait");
        assertTrue(out, out.contains("\"37.2°C\"") && out.contains("\"96%\""));
    }

    @Test
    public void jobMessages() {
        worker();
        String out = does("tap ll_home_message_and_notify", "wait");
        assertTrue(out, out.contains("MessageActivity") && out.contains("节日安排：端午放假一天"));
        // 9 messages: the 9th comes with the second page of 8 when the list is scrolled to its end
        out = does("swipe fragment_message_listView up", "wait", "swipe fragment_message_listView up", "wait");
        assertTrue(out, out.contains("安全通知：本周六进行消防演练"));
        does("pull message_refreshLayout", "wait", "swipe message_center_item_rl left");
        out = does("tap message_center_item_delete");
        assertTrue(out, out.contains("toast: 删除成功"));
        out = does("pull message_refreshLayout", "wait");
        // A fresh pull no longer lists the deleted message, so the deletion reached the server and
        // not just the list on screen.
        assertFalse(out, out.contains("节日安排：端午放假一天"));
        assertTrue(out, out.contains("质量检查：周五质量大检查"));
        // a pull on Home drops it from the preview too
        out = does("back", "pull home_header_refreshLayout", "wait");
        assertTrue(out, out.contains("message_and_notify_one  TextView  \"质量检查：周五质量大检查\""));
        assertFalse(out, out.contains("节日安排：端午放假一天"));
    }

    @Test
    public void jobHealth() {
        worker();
        String out = does("tap examine_health_history", "wait");
        assertTrue(out, out.contains("HealthInformationActivity") && out.contains("体温 36.7°C") && out.contains("血氧 99%"));
        // date_six picks another day whose seeded reading differs, so the first day's value must
        // be gone.
        out = does("tap date_six", "wait");
        assertTrue(out, out.contains("体温 36.6°C") && !out.contains("体温 36.7°C"));
        // A swipe right moves to a day with no readings and shows the empty-data text.
        out = does("swipe activity_health_frame_layout right", "wait");
        assertTrue(out, out.contains("暂无健康数据"));
    }

    @Test
    public void jobMySalary() {
        worker();
        String out = does("tap home_salary_record", "wait");
        assertTrue(out, out.contains("SalaryListDetailActivity") && out.contains("实发工资  ￥5000.00") && out.contains("\"李小明\""));
    }

    @Test
    public void jobMyCheckinHistory() {
        worker();
        String out = does("tap home_checkIn_record", "wait");
        assertTrue(out, out.contains("ClassPersonMoreCheckingInActivity") && out.contains("年度")
                && out.contains("\"滨江花园二期\"") && out.contains("\"2天\""));
    }

    /** With two projects Home's salary link goes through the picker; the tapped project becomes the current one. */
    @Test
    public void jobSalaryRecordsAndSwitchProject() {
        worker();
        // Searches for the other team by its leader's name and sends a join request from the
        // result row.
        does("tap main_tab_project", "wait", "tap project_fragment_join_class", "type person_assign_search 张建军",
                "tap person_assign_search_cancel", "wait");
        String out = does("tap \"申请加入\"", "wait");
        assertTrue(out, out.contains("\"已申请\""));
        does("back");
        relogin("13800000001");
        // The leader approves the request from the message center, which puts the worker in a
        // second team.
        out = does("tap main_tab_home", "tap ll_home_message_and_notify", "wait", "tap message_center_item_agree");
        assertTrue(out, out.contains("李小明申请加入张建军综合班（已同意）"));
        does("back");
        relogin(WORKER);
        // With two projects the Home salary link opens the project list instead of the salary
        // screen.
        out = does("tap main_tab_home", "tap home_salary_record", "wait");
        assertTrue(out, out.contains("ProjectListActivity") && out.contains("\"城西综合楼\""));
        // The second project has no pay record, so its salary screen shows no paid amount.
        out = does("item project_list_listView 1", "wait");
        assertTrue(out, out.contains("SalaryListDetailActivity") && !out.contains("实发工资"));
        out = does("back", "item project_list_listView 0", "wait");
        assertTrue(out, out.contains("实发工资  ￥5000.00"));
    }

    @Test
    public void noProjectNoRecords() {
        // 13800000003 is verified but in no project: no salary record, and the attendance link refuses
        String out = login("13800000003", "123456");
        // With no project, Home shows the no-salary text in place of an amount.
        assertTrue(out, out.contains("home_salary_record  TextView  \"暂无工资记录\""));
        out = does("tap home_checkIn_record");
        assertTrue(out, out.contains("toast: 您还没有加入项目！"));
    }

    @Test
    public void jobNewbieGuide() {
        does("launch", "tap guide_register", "type register_phone 13800000019", "tap register_authCode_btn", "wait");
        // The verification code is read from server.smsCode for the same number after the send tap
        // and the wait.
        String out = does("type register_authCode " + server.smsCode("13800000019"), "type register_password 123456",
                "tap register_agree", "tap register_submit", "wait");
        // The first login after registering opens the newbie guide as a popup, stepped through
        // with four next buttons.
        assertTrue(out, out.contains("-- popup") && out.contains("first_guide_next_button"));
        out = does("tap first_guide_next_button", "tap second_guide_next_button", "tap third_guide_next_button");
        assertTrue(out, out.contains("fourth_guide_next_button"));
        out = does("tap fourth_guide_next_button");
        assertFalse(out, out.contains("-- popup"));
        // Launching again goes straight to MainActivity with no popup, so finishing the guide
        // keeps it from showing again.
        out = does("launch", "wait");
        assertTrue(out, out.contains("MainActivity") && !out.contains("-- popup"));
    }
}
