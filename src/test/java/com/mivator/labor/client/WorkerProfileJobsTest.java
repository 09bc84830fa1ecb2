/*
 * Checks what a leader sees after scanning a worker's QR code: the profile with its project and
 * training history, the certificates, and the forms that add a reward or a punishment. profile
 * logs in, scans the code from the home screen and opens the profile, and each test starts from
 * there.
 */
package com.mivator.labor.client;


import org.junit.Test;

/** A leader scans a worker's code and opens the worker's profile from the invite screen. */
public class WorkerProfileJobsTest extends JobTest {
    /**
     * Passed unchanged to the open scanner by the scan command. The profile test expects the name
     * and ID number it carries.
     */
    private static final String WORKER_QR = "XYLabor,2,1,330102199002023456,李小明";


    private String profile(String qr) {
        login("13800000001", "123456");
        does("tap home_scan_qr_code", "tap activity_choose_type_im_manager", "scan " + qr);
        // The profile opens from the title bar's right-hand button, and wait only lets the screen
        // settle.
        return does("tap titleBar_right_text", "wait");
    }

    /** Opens field's picker, picks row n and confirms it. */
    private String pick(String field, int n) {
        return does("tap " + field, "item content_recycler_view " + n, "tap definite_text_view");
    }

    @Test
    public void jobWorkerProfile() {
        has(profile(WORKER_QR), "PersonInformationActivity", "李小明", "瓦工/", "岁/", "330102199002023456", "13800000002");
        has(does("tap project_history_layout", "wait"), "滨江花园二期", "2024-01-01", "至今");
        has(does("tap train_record_layout", "wait"), "三级安全教育", "王建国");
    }

    @Test
    public void jobWorkerCerts() {
        profile(WORKER_QR);
        has(does("tap person_certificate_layout"), "PersonCertificateActivity", "砌筑工证", "高处作业证");
        // Three backs return to the home screen so that a second worker, one without certificates,
        // can be scanned.
        does("back", "back", "back", "tap home_scan_qr_code", "tap activity_choose_type_im_manager", "scan XYLabor,3,1,330102199203035678,王大力");
        has(does("tap titleBar_right_text", "wait", "tap person_certificate_layout"), "toast: 此人暂无上传资质证书");
    }

    @Test
    public void jobAddReward() {
        profile(WORKER_QR);
        does("tap reward_button", "wait");
        pick("select_project_title_layout", 0);
        // Picker rows are chosen by position. Row 1 of type and row 0 of level read back in the
        // record list as the reward's type and first level.
        pick("type_layout", 1);
        pick("level_layout", 0);
        does("tap time_layout", "tap \"确定\"", "type reason_content 带头整改脚手架隐患");
        has(does("tap save_reward_or_punishment"), "toast: 保存成功", "PersonInformationActivity");
        has(does("tap rewards_and_punishments_layout", "wait"), "技术创新", "一级", "带头整改脚手架隐患", "滨江花园二期");
    }

    @Test
    public void jobAddPunish() {
        profile(WORKER_QR);
        // Saving is refused field by field in form order: project, type, level, time, reason,
        // result. Each step fills only the field the last toast asked for.
        has(does("tap punishment_button", "wait", "tap save_reward_or_punishment"), "添加惩罚", "toast: 请选择项目名称");
        pick("select_project_title_layout", 0);
        has(does("tap save_reward_or_punishment"), "toast: 请选择事件类型");
        pick("type_layout", 1);
        has(does("tap save_reward_or_punishment"), "toast: 请选择事件级别");
        pick("level_layout", 2);
        has(does("tap save_reward_or_punishment"), "toast: 请选择发生时间");
        has(does("tap time_layout", "tap \"确定\"", "tap save_reward_or_punishment"), "toast: 请输入发生缘由");
        has(does("type reason_content 进场未戴安全帽", "tap save_reward_or_punishment"), "toast: 请输入处理结果");
        has(does("type process_result_content 罚款并补训", "tap save_reward_or_punishment"), "toast: 保存成功");
        has(does("tap rewards_and_punishments_layout", "wait"), "未戴安全帽", "严重", "进场未戴安全帽");
    }
}
