/*
 * Tests the Projects tab and the team-leader menu against the seeded projects, teams and
 * check-ins: project and team screens, join requests, member and own attendance with its calendar,
 * contracts, and which leader menu entries open. Calendar checks read a screenshot: marks() counts
 * check-in colour pixels, and todayCell() finds today's grid index to tap. all() keeps the output
 * of every command, for steps where a toast appears before the last command's print.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Test;

import server.LaborServer;

/** Projects, teams and attendance. Seed: 周强 13800000088 leads teams 203 (P001) and 204 (P003), both in
 *  construction, and is in P002 without a team; 钱进 13800000077 is in team 203 (signed contract, an out-of-range
 *  check-in today) and leads team 205 in P002 (not in construction). */
public class ProjectJobsTest extends JobTest {
    /**
     * Prefix of the printed line naming the current activity; tests append the package path and
     * class name.
     */
    private static final String SCREEN = "== com.mivator.labor.client.labor.activity.";


    /** Runs the commands in turn; returns all they printed (a toast shows after the command that led to it). */
    private String all(String... commands) {
        StringBuilder b = new StringBuilder();
        for (String c : commands) b.append(does(c));
        return b.toString();
    }

    /** The number of blue (checked-in) pixels of the calendar on the screen, below the title bar. */
    private int marks() throws Exception {
        // The screen is saved to a temporary file and read back as an image.
        File f = File.createTempFile("calendar", ".png");
        does("shot " + f);
        BufferedImage img = ImageIO.read(f);
        int n = 0;
        // The first 100 rows are skipped as the title bar; alpha is masked off, and only the exact
        // colour counts.
        for (int y = 100; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) if ((img.getRGB(x, y) & 0xFFFFFF) == 0x2196F3) n++;
        return n;
    }

    /** Today's cell in the month grid (it starts on the Sunday before the 1st). */
    private static int todayCell() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a 1st on a Wednesday (4) sits at cell 3, and the 10th
        // is at 4 − 2 + 10 = 12.
        return c.get(Calendar.DAY_OF_WEEK) - 2 + day;
    }

    private String projects(String phone) {
        login(phone, "123456");
        return does("tap main_tab_project", "wait");
    }

    @Test
    public void jobProjects() {
        has(projects("13800000088"), "\"滨江花园二期\"", "\"东湖公寓\"", "\"城西综合楼\"");
        has(does("item fragment_project_listView 0", "wait"), SCREEN + "project.GroupInformationActivity", "\"滨江花园二期\"", "\"周强\"");
        // The third entry is a project where the account has no team, so it opens the account's
        // own check-ins.
        has(does("back", "item fragment_project_listView 2", "wait"), SCREEN + "project.MyCheckInActivity");
    }

    @Test
    public void jobTeamInfo() {
        projects("13800000002");
        has(does("item fragment_project_listView 0", "wait"), SCREEN + "project.GroupInformationActivity",
                "\"张建军\"", "\"李小明\"", "\"总考勤天数  2\"", "\"合同未签字\"");
    }

    @Test
    public void jobJoinTeam() {
        // An account in no project sees the choose-team button.
        has(projects("13800000003"), "empty_project_chooseGroup");
        has(does("tap empty_project_chooseGroup", "tap person_assign_search_cancel"), "ChooseClassActivity", "toast: 输入内容不能为空！");
        has(does("type person_assign_search 张建军", "tap person_assign_search_cancel", "wait"),
                "choose_class_className  TextView  \"张建军木工班\"", "choose_class_projectName  TextView  \"滨江花园二期\"");
        has(all("tap \"申请加入\"", "wait"), "toast: 申请加入成功", "\"已申请\"");
        // the server keeps one open request per team
        has(all("tap person_assign_search_cancel", "wait", "tap \"申请加入\"", "wait"), "toast: 申请加入失败，已提交申请，请等待班组长处理");
        does("back");
        // The leader's message list then holds the request.
        relogin("13800000001");
        does("wait");
        has(does("tap message_module", "wait"), "王大力申请加入张建军木工班");
    }

    @Test
    public void jobMemberAttendance() throws Exception {
        projects("13800000088");
        does("item fragment_project_listView 0", "wait");
        has(does("item group_information_listView 1", "wait"), SCREEN + "project.ProjectPersonalInformationActivity", "\"钱进\"", "\"1天\"");
        // Some calendar day is marked as checked in.
        assertTrue(marks() > 0);
        // Today's cell holds the seeded out-of-range check-in.
        has(does("item calendar_grid " + todayCell(), "wait"), SCREEN + "project.CheckInInfoActivity", "\"钱进(周强)\"", "\"不在考勤范围内\"");
        has(does("tap checkIn_info_item_status"), "确认将该条考勤记录改为有效吗？");
        String out = all("tap change_check_in_confirm", "wait");
        // Confirming turns the record's status to normal.
        has(out, "toast: 修改成功", "checkIn_info_item_status  TextView  \"正常\"");
    }

    @Test
    public void memberDayWithoutDetailStays() {
        projects("13800000088");
        does("item fragment_project_listView 0", "wait");
        // With the server stopped, the member screen's fetch fails; tapping a day must leave the
        // screen open with no error printed.
        server.stop();
        try {
            has(all("item group_information_listView 1", "wait"), "toast: 获取人员信息失败");
            String out = all("item calendar_grid " + todayCell(), "wait");
            has(out, SCREEN + "project.ProjectPersonalInformationActivity");
            assertFalse(out, out.contains("error:"));
        } finally {
            // A new server is started whatever happens, so later tests in the class still have
            // one.
            server = LaborServer.start();
        }
    }

    @Test
    public void jobMyProjectAttendance() throws Exception {
        projects("13800000088");
        // Today's date with a four-digit year and two-digit month and day joined by dots, the form
        // the check-in rows start with.
        String day = String.format("%1$tY.%1$tm.%1$td", Calendar.getInstance());
        has(does("item fragment_project_listView 2", "wait"), "\"总出勤天数  1天\"", "my_checkIn_item_time  TextView  \"" + day, "my_checkIn_item_photo");
        assertTrue(marks() > 0);
        // Today's own check-in is at the seeded place with a normal status.
        has(does("item calendar_grid " + todayCell(), "wait"), SCREEN + "project.CheckInInfoActivity", "\"城西综合楼北门\"", "\"正常\"");
    }

    @Test
    public void jobContractView() {
        projects("13800000088");
        does("item fragment_project_listView 0", "wait");
        String out = does("tap \"合同已签字\"", "wait");
        has(out, SCREEN + "project.ContractIsSignActivity", "contract_is_sign_contractPic");
        // The signed contract opens with no toast.
        assertFalse(out, out.contains("toast:"));
    }

    @Test
    public void jobTeamLeader() {
        login("13800000088", "123456");
        has(does("tap main_tab_knowledge", "wait"), "\"结算单\"", "\"人员新增\"", "\"工资条\"");
        has(does("tap fragment_class_increase"), "ClassProjectListActivity", "\"滨江花园二期\"", "\"东湖公寓\"");
        has(does("item project_list_listView 1", "wait"), SCREEN + "group.AddPersonListActivity");
        has(does("back", "tap fragment_class_into", "item project_list_listView 0", "wait"), SCREEN + "group.PersonIntoOutActivity", "\"人员进场\"");
        has(does("back", "tap fragment_class_out", "item project_list_listView 1", "wait"), "\"人员退场\"");
        // Each pair is a menu entry id after fragment_class_ and the activity it must open.
        String[][] menu = {{"statements", "StatementsActivity"}, {"paySalary", "SalarySheetActivity"},
                {"workSheetRecord", "WorkSheetActivity"}, {"checkInRecord", "ClassPersonCheckingInActivity"}, {"salaryList", "SalaryListActivity"}};
        // back first leaves the screen that the previous step opened.
        for (String[] m : menu) has(does("back", "wait", "tap fragment_class_" + m[0], "wait"), SCREEN + "group." + m[1]);
    }

    @Test
    public void leaderMenuNeedsProjectsInConstruction() {
        login("13800000077", "123456");
        does("tap main_tab_knowledge", "wait");
        // This account's only led team is in a project not in construction, so these entries
        // refuse with the not-leader message.
        for (String m : new String[]{"increase", "into", "out"})
            has(does("tap fragment_class_" + m), "toast: 你不是班组长，请联系管理员！");
        // The statements entry still opens.
        has(does("tap fragment_class_statements", "wait"), SCREEN + "group.StatementsActivity");
        does("back");
        relogin("13800000001");
        does("wait");
        // Logged in as another leader, the same entry opens.
        has(does("tap main_tab_knowledge", "wait", "tap fragment_class_into", "wait"), SCREEN + "group.PersonIntoOutActivity", "\"人员进场\"");
    }
}
