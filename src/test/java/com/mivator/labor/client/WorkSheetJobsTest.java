/*
 * Covers the work sheet flow. A leader builds a sheet for one workmate, priced by hours or by
 * measured count, then saves, lists and filters it, edits the confirmed wage and gets the worker's
 * signature and photo. The private helpers newSheetWithWorkmate, batch, hourSheet, openLine and
 * sign chain the shared steps. Each must run on the screen the previous one leaves. Each test
 * checks totals derived from its own inputs, such as 3 hours at 41 giving ￥123.00.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Work sheets (计工单): the team leader records them, the worker signs his line on the leader's phone. */
public class WorkSheetJobsTest extends JobTest {
    /** Leader: Class tab → 计工单 → 新增, project + today's deadline + the first workmate (李小明). */
    private String newSheetWithWorkmate() {
        login("13800000001", "123456");
        // The deadline picker is confirmed at its preset value, which the method's note calls
        // today.
        does("tap main_tab_knowledge", "tap fragment_class_workSheetRecord", "tap titleBar_right_text",
                "tap rl_work_sheet_project", "item work_sheet_project_contentList 0", "tap rl_work_sheet_deadline", "tap \"确定\"");
        return does("tap rl_work_sheet_chooseWorkmate", "item choose_workmate_listView 0", "tap choose_workmate_confirm");
    }

    private String batch(String button, String value) {
        // Taps a batch button, types the value into the popup's edit box and confirms it. It
        // returns the output of the confirm, which carries any toast about a bad value.
        return does("tap " + button, "type popwindow_edit " + value, "tap clear_confirm");
    }

    /** A 计时 sheet of hours × price for 李小明, saved; returns the work sheet list. */
    private String hourSheet(String hours, String price) {
        newSheetWithWorkmate();
        batch("tv_work_sheet_input_time", hours);
        batch("tv_work_sheet_input_price", price);
        // Next opens the sheet detail and confirm saves the sheet, so the returned output is the
        // work sheet list.
        return does("tap tv_work_sheet_next", "tap work_sheet_detail_confirm");
    }

    /** From the list: the newest sheet's detail, then its (only) line. */
    private String openLine() {
        // Each sheet here has one workmate, so its detail has one line.
        return does("item work_sheet_listView 0", "item history_work_sheet_detail_item_listView 0");
    }

    private String sign() throws Exception {
        // A 32×32 black JPEG is enough, since the sign step only needs some file to answer the
        // photo request.
        File photo = File.createTempFile("face", ".jpg");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The swipe draws a stroke on the signature pad, photo sets the file that answers the
        // camera or album, and the button submits both.
        return does("swipe work_sheet_confirm_palette right", "photo " + photo, "tap work_sheet_confirm_btn");
    }

    @Test
    public void jobWorksheetNew() throws Exception {
        String out = newSheetWithWorkmate();
        assertTrue(out, out.contains("increase_work_sheet_hour_item_name  TextView  \"李小明\""));
        does("tap tv_work_sheet_measure");
        // In measure mode, 10 units at 20 give ￥200.00 once a unit is picked. An award of 50 in
        // the detail then raises the total to ￥250.00.
        batch("tv_work_measure_input_count", "10");
        batch("tv_work_measure_input_price", "20");
        out = does("tap tv_work_measure_input_unit", "item unit_popwindow_listView 0");
        assertTrue(out, out.contains("合计：￥200.00") && out.contains("平方米"));
        out = does("tap tv_work_sheet_next", "tap work_sheet_detail_item_award", "type work_sheet_detail_item_price 50",
                "type work_sheet_detail_item_remark 提前完工");
        assertTrue(out, out.contains("work_sheet_detail_totalPrice  TextView  \"￥250.00\""));
        out = does("tap work_sheet_detail_confirm");
        assertTrue(out, out.contains("toast: 计工单已生成，记得找工友签字确认"));
        // The list line shows one person and the ￥250.00 total.
        assertTrue(out, out.contains("WorkSheetActivity") && out.contains("1人    ￥250.00"));
        // WorkSheetConfirmDetailActivity: a signed 计量 sheet's detail shows 计价方式 计量
        openLine();
        sign();
        // Reopening the signed line must show the pricing mode as measure.
        out = does("item history_work_sheet_detail_item_listView 0");
        assertTrue(out, out.contains("计价方式 计量"));
    }

    @Test
    public void jobWorksheetList() {
        String out = hourSheet("3", "41");
        // 3 hours at 41 give ￥123.00, shown unconfirmed. The project filter keeps the sheet, the
        // confirmed filter hides it and the unconfirmed filter shows it again.
        assertTrue(out, out.contains("滨江花园二期") && out.contains("1人    ￥123.00") && out.contains("未确认"));
        out = does("tap ll_work_sheet_project", "tap \"滨江花园二期\"", "tap \"确定\"");
        assertTrue(out, out.contains("tv_work_sheet_project  TextView  \"滨江花园二期\"") && out.contains("￥123.00"));
        out = does("tap ll_work_sheet_sheet", "tap \"已确认\"", "tap \"确定\"");
        assertFalse(out, out.contains("￥123.00"));
        out = does("tap ll_work_sheet_sheet", "tap \"未确认\"", "tap \"确定\"");
        assertTrue(out, out.contains("￥123.00"));
    }

    @Test
    public void jobWorksheetDetail() {
        hourSheet("2", "55");
        String out = does("item work_sheet_listView 0");
        // 2 × 55 = 110 is shown as the wage to confirm, with the line still waiting for a
        // signature.
        assertTrue(out, out.contains("WorkSheetDetailActivity") && out.contains("李小明")
                && out.contains("确认工资 110元") && out.contains("待确认签字"));
    }

    @Test
    public void jobWorksheetEdit() {
        hourSheet("4", "50");
        String out = does("item work_sheet_listView 0", "item history_work_sheet_detail_item_listView 0", "tap titleBar_right_text");
        // The edit box starts at the derived 4 × 50 = 200. type without text clears it, and the
        // confirm refuses the empty value.
        assertTrue(out, out.contains("work_sheet_edit_confirm_salary  EditText  \"200\""));
        out = does("type work_sheet_edit_confirm_salary", "tap work_sheet_edit_confirm");
        assertTrue(out, out.contains("toast: 请填写修改工资"));
        // Saving 230 with a remark returns to the line. The sheet's detail then shows the edited
        // wage instead of 200.
        out = does("type work_sheet_edit_confirm_salary 230", "type work_sheet_edit_remark 含餐补", "tap work_sheet_edit_confirm");
        assertTrue(out, out.contains("WorkSheetConfirmActivity") && out.contains("确认工资 230元") && out.contains("含餐补"));
        out = does("back", "back", "item work_sheet_listView 0");
        assertTrue(out, out.contains("确认工资 230元"));
    }

    @Test
    public void jobWorksheetSign() throws Exception {
        hourSheet("5", "30");
        String out = openLine();
        // 5 × 30 = 150 before signing. After signing, the line is marked signed, shows its photo
        // view and counts under the confirmed filter.
        assertTrue(out, out.contains("WorkSheetConfirmActivity") && out.contains("确认工资 150元"));
        out = sign();
        assertTrue(out, out.contains("toast: 工友签字成功") && out.contains("WorkSheetDetailActivity") && out.contains("工人已签字"));
        // HistoryWorkSheetDetailAdapter: a signed line shows its signature/photo views
        assertTrue(out, out.contains("history_work_sheet_detail_item_photo_1  ImageView"));
        out = does("back", "tap ll_work_sheet_sheet", "tap \"已确认\"", "tap \"确定\"");
        assertTrue(out, out.contains("￥150.00") && out.contains("已确认"));
    }

    @Test
    public void jobWorksheetSignedView() throws Exception {
        hourSheet("6", "30");
        openLine();
        sign();
        String out = does("item history_work_sheet_detail_item_listView 0");
        // 6 × 30 = 180. A signed line opens the confirmed detail with both image views.
        assertTrue(out, out.contains("WorkSheetConfirmDetailActivity") && out.contains("确认工资 180元")
                && out.contains("work_sheet_confirm_detail_photo_1  ImageView") && out.contains("work_sheet_confirm_detail_photo_2  ImageView"));
    }

    @Test
    public void newSheetChecks() {
        // Checks the order of the new-sheet form's guards: a project and then a deadline before
        // the workmate, a workmate before hours or next, then a price, and in measure mode a unit
        // last.
        login("13800000001", "123456");
        does("tap main_tab_knowledge", "tap fragment_class_workSheetRecord", "tap titleBar_right_text");
        assertTrue(does("tap rl_work_sheet_chooseWorkmate").contains("toast: 请先选择项目"));
        assertTrue(does("tap tv_work_sheet_input_time").contains("toast: 请先选择工友"));
        assertTrue(does("tap tv_work_sheet_next").contains("toast: 请先选择工友"));
        does("tap rl_work_sheet_project", "item work_sheet_project_contentList 0");
        assertTrue(does("tap rl_work_sheet_chooseWorkmate").contains("toast: 请先选择截止时间"));
        does("tap rl_work_sheet_deadline", "tap \"确定\"", "tap rl_work_sheet_chooseWorkmate", "item choose_workmate_listView 0",
                "tap choose_workmate_confirm");
        assertTrue(does("tap tv_work_sheet_next").contains("toast: 请输入价格"));
        // Non-numeric hours or counts are refused with their own toast, apart from the price
        // check.
        assertTrue(batch("tv_work_sheet_input_time", "abc").contains("toast: 请输入正确的工时"));
        // IncreaseWorkSheetActivity and its hour and count adapters: batch hours or counts without a price stop unpriced rows
        batch("tv_work_sheet_input_time", "8");
        assertTrue(does("tap tv_work_sheet_next").contains("toast: 请输入价格"));
        does("tap tv_work_sheet_measure");
        assertTrue(batch("tv_work_measure_input_count", "x").contains("toast: 请输入正确的数量"));
        batch("tv_work_measure_input_count", "3");
        assertTrue(does("tap tv_work_sheet_next").contains("toast: 请输入价格"));
        batch("tv_work_measure_input_price", "9");
        assertTrue(does("tap tv_work_sheet_next").contains("toast: 请输入单位"));
    }
}
