/*
 * Exercises the team leader's pay roll screens: listing and filtering pay rolls, making new ones
 * from attendance hours or from work sheets, submitting a draft, and workers signing their lines.
 * A fresh server before each test gives every test the same seeded pay rolls, since submitting,
 * signing and paying sheets change them. payrolls() and newHours() lead to the starting screens,
 * and payroll() reads a pay roll back from the server's store to check what a job saved. Totals
 * are checked as the app prints them, derived from the typed values.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.Collections;

import javax.imageio.ImageIO;

import server.LaborServer;

/** 工资单 / 工资条: the team leader (13800000001) pays team 201; workers sign their lines on the leader's phone. */
public class PayRollJobsTest extends JobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each job starts from the seed: pay roll 301 (reviewed, 李小明 unsigned), draft 303 (赵四), 305 (点工, 赵四 signed). */
    @Before
    public void freshServer() {
        // Stopping and starting again replaces the static server started in JobTest's
        // @BeforeClass, so each test sees only the seed and not the changes of the one before.
        server.stop();
        server = LaborServer.start();
    }


    /**
     * Finds a pay roll in the server's payrolls array by id and returns the stored object, or null
     * when none has that id.
     */
    private JsonObject payroll(String id) {
        for (JsonElement e : server.store.db.getAsJsonArray("payrolls"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The leader on the pay roll list (点工 tab). */
    private String payrolls() {
        login("13800000001", "123456");
        return does("tap main_tab_knowledge", "tap fragment_class_paySalary");
    }

    /** The 工时 tab of a new pay roll with project 滨江花园二期 (team 201) picked. */
    private String newHours() {
        payrolls();
        return does("tap salary_sheet_increase", "tap increase_salary_sheet_workHour", "tap rl_select_by_project", "item my_recycler_view 0");
    }

    @Test
    public void jobPayrollNewHours() {
        // this month's attendance (seed: 李小明 3 and 2 days ago, 赵四 2 days ago) must fall in the picked month
        Assume.assumeTrue(LocalDate.now().getDayOfMonth() > 3);
        has(newHours(), "fragment_increase_salary_work_sheet_class  TextView  \"张建军木工班\"");
        // The deadline picker is confirmed as offered, then both workers are picked.
        does("tap rl_select_by_time", "tap \"确定\"", "tap rl_select_worker_friend", "item choose_workmate_listView 0",
                "item choose_workmate_listView 1");
        // The two rows are due 600.0 and 280.0, a total due of 880.
        has(does("tap choose_workmate_confirm"), "\"李小明\"", "increase_salary_sheet_work_hour_item_totalPayAmount  TextView  \"600.0\"",
                "\"赵四\"", "increase_salary_sheet_work_hour_item_totalPayAmount  TextView  \"280.0\"");
        // IncreaseSalaryWorkHourAdapter: a paid amount typed into a field focused without a touch goes to that field's row
        has(does("type increase_salary_sheet_work_hour_item_finalPayingAmount 150"), "合计: 150.0");
        // A tap on the first row's field makes the next typed value go there; 700 is over its 600
        // due and is refused.
        does("tap increase_salary_sheet_work_hour_item_finalPayingAmount");
        has(does("type increase_salary_sheet_work_hour_item_finalPayingAmount 700"), "toast: 实发工资有误，请重新输入!");
        // 400 is accepted in the first row, then the second row's field, still showing 0.0, is
        // tapped.
        does("type increase_salary_sheet_work_hour_item_finalPayingAmount 400", "tap \"0.0\"");
        // 400 + 200 makes the total 600, and the second row keeps 280 − 200 = 80.00 unpaid.
        has(does("type \"0.0\" 200"), "合计: 600.0", "increase_salary_sheet_work_hour_item_balance  TextView  \"80.00\"");
        // Saving makes a draft that the hours tab lists with 880 due, 600 paid and 280 left.
        has(does("tap fragment_increase_salary_work_hour_save", "tap salary_sheet_workHour"), "SalarySheetActivity",
                "应发金额    ￥880.00", "实发金额    ￥600.00", "剩余金额    ￥280.00", "\"暂存\"");
    }

    @Test
    public void newHoursChecks() {
        payrolls();
        does("tap salary_sheet_increase", "tap increase_salary_sheet_workHour");
        has(does("tap rl_select_worker_friend"), "toast: 请先选择项目");
        has(does("tap fragment_increase_salary_work_hour_submit"), "toast: 请先选择项目");
        has(does("tap batch_actual_amount"), "toast: 请选择工友");
        does("tap rl_select_by_project", "item my_recycler_view 0");
        // With a project picked, picking workers now needs the deadline.
        has(does("tap rl_select_worker_friend"), "toast: 请先选择截止时间");
        has(does("tap fragment_increase_salary_work_hour_save"), "toast: 请选择工友");
        does("tap rl_select_by_time", "tap \"确定\"", "tap rl_select_worker_friend", "item choose_workmate_listView 0", "tap choose_workmate_confirm");
        // 1..5 does not parse as an amount, so the batch dialog refuses it.
        has(does("tap batch_actual_amount", "type popwindow_edit 1..5", "tap clear_confirm"), "toast: 请输入正确的实发工资");
    }

    @Test
    public void newHoursProjectPickedAgain() {
        // IncreaseSalarySheetWorkHourFragment: picking the project again drops the workers picked before
        newHours();
        does("tap rl_select_by_time", "tap \"确定\"", "tap rl_select_worker_friend", "item choose_workmate_listView 0", "tap choose_workmate_confirm");
        // Saving right after the new pick is refused for want of workers, and the screen stays on
        // the new pay roll.
        has(does("tap rl_select_by_project", "item my_recycler_view 0", "tap fragment_increase_salary_work_hour_save"), "toast: 请选择工友",
                "IncreaseSalarySheetActivity");
    }

    @Test
    public void jobPayrollNewWorksheet() {
        login("13800000001", "123456");
        // a work sheet for 李小明: 8 hours at 50
        does("tap main_tab_knowledge", "tap fragment_class_workSheetRecord", "tap titleBar_right_text", "tap rl_work_sheet_project",
                "item work_sheet_project_contentList 0", "tap rl_work_sheet_deadline", "tap \"确定\"", "tap rl_work_sheet_chooseWorkmate",
                "item choose_workmate_listView 0", "tap choose_workmate_confirm", "tap tv_work_sheet_input_time", "type popwindow_edit 8",
                "tap clear_confirm", "tap tv_work_sheet_input_price", "type popwindow_edit 50", "tap clear_confirm", "tap tv_work_sheet_next",
                "tap work_sheet_detail_confirm", "back");
        does("tap fragment_class_paySalary", "tap salary_sheet_increase");
        // Before a project is picked, neither the work-sheet picker nor save goes further.
        has(does("tap rl_select_by_work"), "toast: 请先选择项目");
        has(does("tap fragment_increase_salary_work_sheet_save"), "toast: 请选择项目");
        does("tap rl_select_by_project", "item my_recycler_view 0");
        has(does("tap fragment_increase_salary_work_sheet_save"), "toast: 请选择计工单");
        // The new sheet is offered at 8 hours × 50 = 400.00.
        has(does("tap rl_select_by_work"), "SelectRollActivity", "choose_work_pay_money_content  TextView  \"400.00元\"");
        has(does("tap \"全选\"", "tap choose_workmate_confirm"), "increase_salary_sheet_item_name  TextView  \"李小明\"",
                "increase_salary_sheet_item_totalPayAmount  TextView  \"400.0\"");
        // IncreaseSalarySheetAdapter: a paid amount typed into a field focused without a touch goes to that field's row
        has(does("type increase_salary_sheet_item_finalPayingAmount 150"), "合计: 150.0");
        // A batch amount of 500 is over the 400 due and refused; 300 then gives a total of 300
        // with the single row.
        has(does("tap batch_actual_amount", "type popwindow_edit 500", "tap clear_confirm"), "toast: 实发工资有误，请重新输入!");
        has(does("tap batch_actual_amount", "type popwindow_edit 300", "tap clear_confirm"), "合计: 300.0");
        // Submitting lists the new pay roll with 400 due, 300 paid and 100 left.
        has(does("tap fragment_increase_salary_work_sheet_submit"), "SalarySheetActivity", "应发金额    ￥400.00", "实发金额    ￥300.00",
                "剩余金额    ￥100.00");
        // the paid work sheet is no longer offered
        does("tap salary_sheet_increase", "tap rl_select_by_project", "item my_recycler_view 0");
        assertFalse(does("tap rl_select_by_work").contains("400.00元"));
    }

    @Test
    public void payrollPicksNineWorksheets() {
        StringBuilder sheets = new StringBuilder();
        // Builds nine unpaid sheets, ws1 to ws9, for project P001 and team 201, each with one line
        // for the same worker and the same closing time; createDate runs from 1 to 9.
        for (int i = 1; i <= 9; i++)
            sheets.append(i == 1 ? "[" : ",").append("{id:'ws").append(i).append("',projectCode:'P001',teamSysNo:'201',closingTime:1764590400000,")
                    .append("createDate:").append(i).append(",paid:false,details:[{id:'wr").append(i)
                    .append("',idCardNumber:'330102199002023456',workerName:'李小明',isSign:0,totalAmount:10,payAmuont:10}]}");
        // Gson parses the single-quoted text leniently, and adding under "sheets" replaces the
        // array already there, so these nine are the only sheets.
        server.store.db.add("sheets", new Gson().fromJson(sheets + "]", JsonElement.class));
        payrolls();
        does("tap salary_sheet_increase", "tap rl_select_by_project", "item my_recycler_view 0", "tap rl_select_by_work");
        // Three swipes scroll the picker to its end so all nine are in the list before select-all.
        does("swipe my_recycler_view up", "swipe my_recycler_view up", "swipe my_recycler_view up");
        // The chosen sheets' closing dates are shown joined by commas: nine copies of the same
        // date.
        has(does("tap \"全选\"", "tap choose_workmate_confirm"), "\"" + String.join(",", Collections.nCopies(9, "2025-12-01")) + "\"");
    }

    @Test
    public void jobPayrollList() {
        // The first tab shows the reviewed pay roll due 1400 with nothing left.
        has(payrolls(), "SalarySheetActivity", "应发金额    ￥1400.00", "剩余金额    ￥0.00", "\"总包已复核\"");
        has(does("tap salary_sheet_workHour"), "应发金额    ￥2800.00", "\"暂存\"", "应发金额    ￥6000.00", "实发金额    ￥5000.00");
        has(does("tap salary_sheet_title"), "\"全部项目\"", "\"城西综合楼\"");
        // Item 2 of the project picker narrows the list to one project, dropping the other
        // project's 6000 pay roll.
        String out = does("item choose_workType_list 2");
        has(out, "salary_sheet_title  TextView  \"城西综合楼\"");
        assertFalse(out.contains("￥6000.00"));
        assertFalse(does("tap salary_sheet_work").contains("￥1400.00"));
        // Item 0, all projects, brings the 1400 pay roll back.
        has(does("tap salary_sheet_title", "item choose_workType_list 0"), "应发金额    ￥1400.00");
    }

    @Test
    public void jobPayrollDetailSubmitDraft() {
        payrolls();
        has(does("tap salary_sheet_workHour", "tap \"￥2800.00\""), "SalarySheetDetailActivity", "titleBar_right_text  TextView  \"提交\"",
                "worker_name  TextView  \"赵四\"", "worker_actualAmount  TextView  \"实发金额    ￥2000.00\"");
        // a draft's lines are not signed yet
        assertTrue(does("item salary_sheet_list_view 0").contains("== com.mivator.labor.client.labor.activity.group.SalarySheetDetailActivity"));
        has(does("tap titleBar_right_text"), "SalarySheetActivity");
        // Submitting sets the pay roll's status on the server to 3, after which it shows as
        // reviewed and without the submit button.
        assertEquals(3, payroll("303").get("status").getAsInt());
        has(does("tap \"￥2800.00\""), "\"总包已复核\"");
        assertFalse(does("screen").contains("\"提交\""));
        // 赵四's Home shows the newest pay roll, 303 (5 days old), not 305 (20 days old)
        does("back", "back");
        relogin("13900000004");
        // After logging in again as the draft's worker, Home shows its paid 2000.
        has(does("wait"), "home_salary_money  TextView  \"2000元\"");
    }

    @Test
    public void jobPayrollSign() throws Exception {
        payrolls();
        does("tap salary_sheet_workHour", "tap \"￥6000.00\"");
        // An unsigned line of pay roll 301 opens the confirm-without-signature screen.
        has(does("item salary_sheet_list_view 0"), "SalaryConfirmNoSignActivity", "worker_name  TextView  \"李小明\"",
                "确认工资    ￥5000.00", "\"按工种\"");
        File face = tmp.newFile("face.png");
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", face);
        // A swipe across the palette draws the signature; the remark and photo go with it on
        // confirm.
        has(does("swipe salary_confirm_palette right", "type salary_confirm_remark 已核对", "photo " + face, "tap salary_confirm_confirm"),
                "toast: 工友签字成功", "SalarySheetDetailActivity", "worker_signature  TextView  \"已签字\"");
        // The server's first line of 301 keeps the remark, and its sign and photo keys name files
        // held in the file store.
        JsonObject line = payroll("301").getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("已核对", line.get("remark").getAsString());
        assertTrue(server.store.files.containsKey(line.get("sign").getAsString()));
        assertTrue(server.store.files.containsKey(line.get("photo").getAsString()));
    }

    @Test
    public void jobPayrollSignedView() {
        payrolls();
        does("tap \"￥1400.00\"");
        // The 1400 pay roll's line is already signed, so its screen shows the saved remark and
        // both photos.
        has(does("item salary_sheet_list_view 0"), "SalaryConfirmHaveSignActivity", "worker_name  TextView  \"赵四\"",
                "确认工资    ￥1400.00", "salary_bills_confirm_remark  TextView  \"已收到\"", "\"按计工发放\"",
                "salary_bills_confirm_photo  ImageView", "salary_bills_confirm_photo_2  ImageView");
        has(does("tap salary_bills_confirm_photo"), "ZoomImageViewActivity");
    }

    @Test
    public void jobTeamSalaryList() {
        login("13800000001", "123456");
        // The team salary list sums each worker's pay rolls: 6000 due, 5000 paid, 1000 left for
        // the first worker.
        has(does("tap main_tab_knowledge", "tap fragment_class_salaryList"), "SalaryListActivity", "\"李小明\"", "应发工资  ￥6000.00",
                "实发工资  ￥5000.00", "剩余工资  ￥1000.00", "\"赵四\"", "应发工资  ￥1400.00");
        has(does("tap \"李小明\""), "SalaryListDetailActivity", "salary_list_detail_name  TextView  \"李小明\"",
                "salary_list_detail_item_type  TextView  \"工资单\"", "实发工资  ￥5000.00");
    }
}
