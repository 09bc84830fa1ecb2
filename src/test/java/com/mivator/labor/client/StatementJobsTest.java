/*
 * Drives the settlement-statement screens on the team leader's phone and checks both what the
 * screens show and what the server stored. Each test restarts LaborServer from its seed, because
 * creating a statement uses up the pay-roll rows it settles. The helpers build on each other:
 * newWithProject opens a new statement with a project chosen, statementDetail adds a 1000 payment
 * for the first worker and opens the result, and sign completes a worker signature with a
 * generated photo. lastStatement and line read the newest entry of the server's settlements array,
 * so they only work after a statement exists.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.LaborServer;

/** 结算单: the team leader (13800000001) settles with 李小明 (13800000002) and 赵四, who sign on the leader's phone. */
public class StatementJobsTest extends JobTest {
    /**
     * Gives sign a folder for the photo file; the rule removes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each job starts from the seed (a statement uses up the pay-roll rows it settles). */
    @Before
    public void freshServer() {
        server.stop();
        // The inherited server field is replaced, so later helpers and server.store reads see the
        // fresh instance.
        server = LaborServer.start();
    }


    private JsonObject lastStatement() {
        JsonArray all = server.store.db.getAsJsonArray("settlements");
        // With no statement stored, size() - 1 is -1 and the get throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private JsonObject line(int i) {
        return lastStatement().getAsJsonArray("details").get(i).getAsJsonObject();
    }

    /** The leader on the new-statement screen, project 滨江花园二期 (team 201) picked. */
    private String newWithProject() {
        login("13800000001", "123456");
        does("tap main_tab_knowledge", "tap fragment_class_statements", "tap statements_increase");
        // Item 0 of the project list is 滨江花园二期, as jobStatementNew checks.
        return does("tap increase_statements_chooseProject_rl", "item work_sheet_project_contentList 0");
    }

    /** A statement for 李小明 paying 1000; ends on its detail screen. */
    private String statementDetail() {
        newWithProject();
        // Only the first workmate is picked, and his paid amount is typed as 1000.
        does("tap increase_statements_chooseWorker_rl", "item choose_workmate_listView 0", "tap choose_workmate_confirm",
                "tap increase_statements_next", "type statements_edit_item_actual 1000", "tap statements_edit_confirm");
        // The new statement is item 0 of the list.
        return does("item statements_listView 0");
    }

    /** 李小明 draws, writes a remark and is photographed; returns the screen after 确认. */
    private String sign() throws Exception {
        File face = tmp.newFile("face.png");
        // A blank 30 by 30 PNG written to the temp folder serves as the camera result for the
        // photo command.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", face);
        // The swipe draws on the signature palette, and the remark and photo must both precede 确认.
        return does("swipe salary_confirm_palette right", "type salary_confirm_remark 已核对", "photo " + face, "tap salary_confirm_confirm");
    }

    @Test
    public void jobStatementNew() {
        has(newWithProject(), "increase_statements_projectName  TextView  \"滨江花园二期\"");
        // Choosing all workmates gives 李小明 a total of 6000 with 1000 still unsettled.
        has(does("tap increase_statements_chooseWorker_rl", "tap choose_workmate_all_txt", "tap choose_workmate_confirm"),
                "\"李小明\"", "balance_list_item_totalPayAmount  TextView  \"6000.0\"", "balance_list_item_balance  TextView  \"1000.0\"", "\"赵四\"");
        // 6000 in all minus 5000 already paid leaves 1000 due in this statement.
        has(does("tap increase_statements_next"), "StatementsEditActivity", "累计总额 ￥6000.00    累计实发 ￥5000.00\\n结算应发 ￥1000.00");
        // Reward, punishment and paid amount entered through the popup apply to every line. The
        // 1000 typed afterwards sets only 李小明's paid amount, as the stored values checked below
        // show.
        does("tap statements_edit_award", "type popwindow_edit 100", "tap clear_confirm");
        does("tap statements_edit_punish", "type popwindow_edit 20", "tap clear_confirm");
        does("tap statements_edit_finalPayingAmount", "type popwindow_edit 80", "tap clear_confirm");
        // 剩余 = 结算应发 + 奖励 - 惩罚 - 结算实发: 李小明 1000 + 100 - 20 - 1000, 赵四 0 + 100 - 20 - 80
        has(does("type statements_edit_item_actual 1000", "tap statements_edit_confirm"), "toast: 结算单已生成", "StatementsActivity", "剩余金额  ￥80.00");
        has(does("item statements_listView 0"), "StatementsDetailActivity", "剩余金额    ￥80.00");
        does("back");
        JsonObject li = line(0), zhao = line(1);
        // The order is 李小明's due, reward, punishment and paid amounts, then 赵四's paid amount. They
        // are compared with a 0.001 tolerance because they are doubles.
        double[] got = {li.get("settlePayAmount").getAsDouble(), li.get("rewardAmount").getAsDouble(), li.get("punishAmount").getAsDouble(),
                li.get("settleActualAmount").getAsDouble(), zhao.get("settleActualAmount").getAsDouble()};
        assertArrayEquals(new double[]{1000, 100, 20, 1000, 80}, got, 0.001);
        // The statement is stored under team 201, the team of the chosen project.
        assertEquals("201", lastStatement().get("teamSysNo").getAsString());
        // the settled pay-roll rows are used up: a second statement finds nothing left for 李小明
        does("tap statements_increase", "tap increase_statements_chooseProject_rl", "item work_sheet_project_contentList 0");
        has(does("tap increase_statements_chooseWorker_rl", "item choose_workmate_listView 0", "tap choose_workmate_confirm"),
                "balance_list_item_totalPayAmount  TextView  \"0.0\"");
    }

    @Test
    public void statementRefusedKeepsEditScreen() {
        newWithProject();
        does("tap increase_statements_chooseWorker_rl", "item choose_workmate_listView 0", "tap choose_workmate_confirm",
                "tap increase_statements_next", "type statements_edit_item_actual 1000");
        for (JsonElement t : server.store.db.getAsJsonArray("teams")) {
            // The team is renumbered in the server's data after the amounts are typed, so the team
            // the screen holds no longer exists when the statement is submitted.
            if (t.getAsJsonObject().get("id").getAsString().equals("201")) t.getAsJsonObject().addProperty("id", "299"); // renumbered at the office
        }
        // StatementsEditActivity: a refused statement keeps the screen and its edited amounts
        has(does("tap statements_edit_confirm"), "toast: 结算单生成失败，请选择项目", "StatementsEditActivity", "\"1000\"");
    }

    @Test
    public void newStatementChecks() {
        login("13800000001", "123456");
        does("tap main_tab_knowledge", "tap fragment_class_statements", "tap statements_increase");
        // Workers cannot be chosen, and next cannot proceed, until a project is picked.
        has(does("tap increase_statements_chooseWorker_rl"), "toast: 请先选择项目");
        has(does("tap increase_statements_next"), "toast: 数据不足");
        does("tap increase_statements_chooseProject_rl", "item work_sheet_project_contentList 0");
        // Confirming with no workmate ticked is refused.
        has(does("tap increase_statements_chooseWorker_rl", "tap choose_workmate_confirm"), "toast: 您未选择工友");
        does("tap increase_statements_chooseWorker_rl", "item choose_workmate_listView 0", "tap choose_workmate_confirm", "tap increase_statements_next");
        // Popup amounts must parse as numbers: letters, an empty field and a second decimal point
        // are each refused.
        has(does("tap statements_edit_award", "type popwindow_edit abc", "tap clear_confirm"), "toast: 请输入正确的奖励金额");
        has(does("tap statements_edit_punish", "tap clear_confirm"), "toast: 请输入正确的惩罚金额");
        has(does("tap statements_edit_finalPayingAmount", "type popwindow_edit 1..5", "tap clear_confirm"), "toast: 请输入正确的实发工资");
        // None of the refused steps may create a statement; the has check allows a seed without a
        // settlements array.
        assertFalse(server.store.db.has("settlements") && server.store.db.getAsJsonArray("settlements").size() > 0);
    }

    @Test
    public void jobStatementList() {
        statementDetail();
        String out = does("back");
        // Back from the detail shows the list with the project and 1000 both due and paid.
        has(out, "StatementsActivity", "salary_sheet_project_item_projectName  TextView  \"滨江花园二期\"", "应发金额  ￥1000.00",
                "实发金额  ￥1000.00", "\"总包已复核\"");
        has(does("tap statements_title"), "-- popup", "\"全部项目\"", "\"城西综合楼\"");
        // Item 2 is 城西综合楼, which has no statements, so the empty view replaces the list.
        out = does("item choose_workType_list 2");
        has(out, "statements_title  TextView  \"城西综合楼\"", "ll_empty_view");
        assertFalse(out.contains("statements_listView"));
    }

    @Test
    public void statementsNeedATeam() {
        login("13800000077", "123456"); // 钱进, leader of team 205
        for (JsonElement t : server.store.db.getAsJsonArray("teams")) {
            // Team 205's leader is cleared after login, so the refusal happens when the statements
            // screen is opened, and the main screen stays.
            if (t.getAsJsonObject().get("id").getAsString().equals("205")) t.getAsJsonObject().addProperty("leader", ""); // handed over at the office
        }
        has(does("tap main_tab_knowledge", "tap fragment_class_statements"), "toast: 你不是班组长，请联系管理员！", "MainActivity");
    }

    @Test
    public void jobStatementDetail() {
        // A new statement starts with its worker unsigned.
        has(statementDetail(), "StatementsDetailActivity", "\"结算单详情\"", "\"总包已复核\"", "worker_name  TextView  \"李小明\"",
                "累计总额    ￥6000.00", "结算应发    ￥1000.00", "结算实发    ￥1000.00", "worker_signature  TextView  \"未签字\"");
    }

    @Test
    public void jobStatementSign() throws Exception {
        statementDetail();
        // Item 0 of the sheet list is the unsigned worker line.
        has(does("item salary_sheet_list_view 0"), "StatementsDetailNoSignActivity", "\"结算单签字\"",
                "worker_name  TextView  \"李小明\"", "确认工资    ￥1000.00");
        String out = sign();
        has(out, "toast: 工友签字成功", "StatementsDetailActivity", "worker_signature  TextView  \"已签字\"");
        JsonObject li = line(0);
        // isSign is stored as the string 1. The signature and photo are stored as keys into the
        // server's file store.
        assertEquals("1", li.get("isSign").getAsString());
        assertEquals("已核对", li.get("remark").getAsString());
        assertTrue(server.store.files.containsKey(li.get("sign").getAsString()));
        assertTrue(server.store.files.containsKey(li.get("photo").getAsString()));
    }

    @Test
    public void signCameraCanceledSignsNothing() {
        statementDetail();
        does("item salary_sheet_list_view 0", "swipe salary_confirm_palette right");
        // Without a photo command the camera step is canceled, so 确认 stays on the signing screen
        // and nothing is signed.
        has(does("tap salary_confirm_confirm"), "canceled", "StatementsDetailNoSignActivity");
        assertEquals("0", line(0).get("isSign").getAsString());
    }

    @Test
    public void jobStatementSignedView() throws Exception {
        statementDetail();
        does("item salary_sheet_list_view 0");
        sign();
        // A signed line opens a different screen, which shows the remark and both images.
        has(does("item salary_sheet_list_view 0"), "StatementsDetailHaveSignActivity", "\"李小明的结算单\"", "确认工资    ￥1000.00",
                "salary_bills_confirm_remark  TextView  \"已核对\"", "salary_bills_confirm_photo  ImageView", "salary_bills_confirm_photo_2  ImageView");
        has(does("tap salary_bills_confirm_photo"), "ZoomImageViewActivity");
    }
}
