/*
 * Drives the app's job-posts tab end to end through command strings inherited from JobTest. Each
 * test logs in as a seeded phone number, sends taps, typing and list-item picks through does, and
 * checks the returned screen text with has or the local hasNot. The tests cover filters, post
 * details, favourites, calling, and personal and team resumes. Each step depends on the screen the
 * previous step left open. The filter popups are kept in static singletons, so freshPopups clears
 * them before every test to keep one test's popup state out of the next.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.mivator.labor.client.common.utils.SelectLocationPopWindow;
import com.mivator.labor.client.common.utils.SelectSingleItemPopWindow;

public class RecruitJobsTest extends JobTest {

    /** Each test's phone starts the app anew: the filter popups' singletons (kept in statics) start empty. */
    @Before
    public void freshPopups() {
        // The field name "instance" must match the static field in each popup class, since it is
        // set by reflection rather than through the class itself.
        ReflectionHelpers.setStaticField(SelectSingleItemPopWindow.class, "instance", null);
        ReflectionHelpers.setStaticField(SelectLocationPopWindow.class, "instance", null);
    }


    /**
     * Counterpart of has: it stops at the first text found anywhere in the output, and puts the
     * whole output into the message so the failing screen can be read.
     */
    private static void hasNot(String out, String... texts) {
        for (String t : texts) assertFalse(t + " in:\n" + out, out.contains(t));
    }

    /** Logs in and opens the job-posts tab. */
    private String recruit(String phone) {
        login(phone, "123456");
        // main_tab_message is the tab holding the job list, as the titles checked at the start of
        // jobRecruit show.
        return does("tap main_tab_message");
    }

    @Test
    public void jobRecruit() {
        // The unfiltered list must show all four posts and the three wage forms (fixed, range and
        // 面议) first, so that posts missing later can only be due to the filters.
        has(recruit("13800000003"), "招聘木工5名", "钢筋班组承包", "招聘电工2名", "招聘瓦工3名", "350元/天", "300 - 400元/天", "面议");
        String out = does("type job_search_string 木工");
        has(out, "招聘木工5名");
        hasNot(out, "钢筋班组承包", "招聘电工2名");
        // clean_text empties the search box first; otherwise the keyword and the work-kind filter
        // would both apply. Item 3 of the work-kind popup is the one whose label then reads 钢筋工.
        out = does("tap clean_text", "tap select_work_kind_layout", "item content_recycler_view 3");
        has(out, "\"钢筋工\"", "钢筋班组承包");
        hasNot(out, "招聘木工5名");
        // Each filter is set back to item 0 before the next one is chosen, so each check sees a
        // single filter at work.
        out = does("tap select_work_kind_layout", "item content_recycler_view 0", "tap select_project_type_layout", "item content_recycler_view 2");
        has(out, "\"市政工程\"", "招聘电工2名");
        hasNot(out, "钢筋班组承包", "招聘木工5名");
        out = does("tap select_project_type_layout", "item content_recycler_view 0", "tap select_recruit_type_layout", "item content_recycler_view 2");
        has(out, "\"班组\"", "钢筋班组承包");
        hasNot(out, "招聘电工2名");
        // a province tapped, the popup closed: it opens again on the province list
        does("tap select_recruit_type_layout", "item content_recycler_view 0", "tap select_city_layout", "item select_city_recycler_view 4", "tap bottom_view");
        // The location picker steps province, city, district: items 4, 1 and 2 end on 秦淮区, leaving
        // only the bricklayer post with its per-area wage.
        out = does("tap select_city_layout", "item select_city_recycler_view 4", "item select_city_recycler_view 1", "item select_city_recycler_view 2");
        has(out, "\"秦淮区\"", "招聘瓦工3名", "45元/平米");
        hasNot(out, "招聘木工5名", "钢筋班组承包");
        // Opening the remaining post shows that the full province-city-district address reaches
        // the detail screen.
        has(does("tap \"招聘瓦工3名\""), "PostDetailActivity", "江苏省南京市秦淮区");
    }

    @Test
    public void recruitNeedsVerification() {
        // 13800000004 has not completed real-name verification, so tapping a post gives a toast
        // and the detail screen never opens.
        recruit("13800000004");
        String out = does("tap \"招聘木工5名\"");
        has(out, "toast: 请先完成实名认证");
        hasNot(out, "PostDetailActivity");
    }

    @Test
    public void jobJobView() {
        recruit("13800000003");
        // The double spaces match the dump's layout of id, widget type and text; the age range,
        // benefit and description all come from the same post.
        has(does("tap \"招聘电工2名\""), "PostDetailActivity", "招聘电工2名", "面议", "浙江省杭州市西湖区",
                "base_info_work_kind  TextView  \"电工\"", "22 - 50  岁", "五险", "持证电工，负责临时用电。");
        has(does("tap company_info_layout"), "恒建建设集团有限公司", "施工总承包企业", "浙江省杭州市上城区解放路100号");
        has(does("tap evaluate_layout"), "暂无评价");
    }

    @Test
    public void jobJobCollectAndCollections() {
        recruit("13800000002");
        does("tap \"钢筋班组承包\"");
        // collect_layout toggles: the first tap collects and relabels the button 已收藏, and the
        // second cancels and restores 收藏.
        has(does("tap collect_layout"), "toast: 收藏成功", "\"已收藏\"");
        has(does("tap collect_layout"), "toast: 取消收藏成功", "collect_text  TextView  \"收藏\"");
        // The third tap leaves 钢筋班组承包 collected, and the electrician post is collected as well, so
        // the collection list starts with exactly these two.
        does("tap collect_layout", "back", "tap \"招聘电工2名\"", "tap collect_layout", "back", "tap main_tab_mine");
        String out = does("tap fragment_mine_my_collection");
        has(out, "MyCollectionActivity", "招聘电工2名", "钢筋班组承包", "恒建建设集团有限公司");
        // Cancels remove one entry per tap: the first drops 招聘电工2名 and keeps 钢筋班组承包, and the
        // second removes that one too.
        out = does("tap my_collection_cancel_collection");
        has(out, "toast: 取消收藏成功", "钢筋班组承包");
        hasNot(out, "招聘电工2名");
        out = does("tap my_collection_cancel_collection");
        has(out, "toast: 取消收藏成功");
        hasNot(out, "钢筋班组承包");
    }

    @Test
    public void jobJobCall() {
        recruit("13800000003");
        does("tap \"招聘电工2名\"");
        // The confirm dialog shows the post's contact number, and 确定 then sends an ACTION_CALL
        // intent carrying the same number as a tel: URI.
        has(does("tap call_this_job_phone"), "是否拨打 057188886668");
        has(does("tap \"确定\""), "intent: android.intent.action.CALL tel:057188886668");
    }

    @Test
    public void personalApplyNeedsResume() {
        recruit("13800000002");
        // 13800000002 has no personal resume, so the apply step stops at a toast.
        has(does("tap \"招聘电工2名\"", "tap apply_this_job", "tap apply_text"), "toast: 请先添加个人简历");
    }

    /** The personal resume: list, edit, apply with it, see the application, evaluate the post, in turn. */
    @Test
    public void jobResumePersonalApplyEvaluate() {
        login("13800000003", "123456");
        has(does("tap main_tab_mine", "tap fragment_mine_my_resume"), "AllMyResumeActivity", "个人简历", "添加班组简历");
        has(does("tap person_resume"), "MyPersonalResumeActivity", "王大力", "330102199203035678", "\"编辑\"");
        // The first tap on the title-bar button switches to edit mode and the second saves. Saving
        // stops at the first empty required field, in the order 学历, 工作年限, 工作经历.
        has(does("tap titleBar_right_text", "tap titleBar_right_text"), "toast: 请选择学历");
        // Work kind item 1 is what later shows on the resume as 瓦工.
        does("tap rl_worker_kind", "item content_recycler_view 1", "tap definite_text_view");
        has(does("tap rl_educational_background", "item content_recycler_view 2", "tap definite_text_view", "tap titleBar_right_text"),
                "toast: 请输入工作年限");
        has(does("type edit_work_years 5", "tap titleBar_right_text"), "toast: 请输入工作经历");
        has(does("type edit_work_exception 做过五年瓦工", "tap titleBar_right_text"), "toast: 保存成功", "\"编辑\"");
        // Two backs leave the resume screens for the main tabs before the carpenter post is
        // opened.
        does("back", "back", "tap main_tab_message", "tap \"招聘木工5名\"");
        // Applying first shows the resume for review, already carrying the values just saved.
        has(does("tap apply_this_job"), "MyPersonalResumeActivity", "\"瓦工\"", "\"高中\"", "做过五年瓦工");
        has(does("tap apply_text"), "toast: 申请成功");
        has(does("back", "back", "tap main_tab_mine", "tap fragment_mine_my_application"), "MyApplyActivity", "招聘木工5名", "已处理");
        // Applying again from the application list goes through the same resume screen and
        // succeeds a second time.
        has(does("tap my_apply_item_apply_again", "tap apply_text"), "toast: 申请成功");
        does("back");
        has(does("tap my_apply_item_evaluation"), "EvaluationActivity", "招聘木工5名");
        // An evaluation needs a star rating first and then text; a successful save returns to the
        // application list, which marks the post 已评价.
        has(does("tap titleBar_right_text"), "toast: 请给个评分");
        has(does("tap star_four", "tap titleBar_right_text"), "toast: 请给个评价");
        has(does("type you_evaluate 工资按时发放", "tap titleBar_right_text"), "toast: 评价成功", "MyApplyActivity", "已评价");
        does("back", "tap main_tab_message", "tap \"招聘木工5名\"");
        // The saved evaluation then appears on the post's own evaluation page.
        has(does("tap evaluate_layout"), "工资按时发放");
    }

    /** A team resume: create it, edit it and apply with it, in turn. */
    @Test
    public void jobResumeTeamNewEditApply() {
        recruit("13800000002");
        has(does("tap \"钢筋班组承包\"", "tap apply_this_job"), "ClazzResumeListActivity", "添加");
        // The base-info step checks its fields from top to bottom and names the first one that is
        // missing or malformed.
        has(does("tap add_clazz_resume_button", "tap clazz_resume_next_step"), "AddClazzResumeBaseInfoActivity", "toast: 请输入联系人姓名");
        has(does("type edit_base_info_clazz_name 李小明", "type edit_base_info_phone_number 12345", "tap clazz_resume_next_step"),
                "toast: 请输入正确的联系电话");
        // AddClazzResumeBaseInfoActivity: a 19x number is a valid contact phone
        has(does("type edit_base_info_phone_number 19912345678", "tap clazz_resume_next_step"), "toast: 请选择工程类型");
        // Project type, two work kinds (items 2 and 5, later listed as 钢筋工,普工), age, head count
        // and home region are filled in one go. The region takes three item taps for province,
        // city and district.
        does("tap base_info_project_type_layout", "item content_recycler_view 0", "tap definite_text_view",
                "tap base_info_work_kind_layout", "item content_recycler_view 2", "item content_recycler_view 5", "tap definite_text_view",
                "type edit_base_info_worker_age 6", "type edit_base_info_worker_number 10",
                "tap base_info_my_region_layout", "item select_city_recycler_view 3", "item select_city_recycler_view 0", "item select_city_recycler_view 1");
        // Everything except the expected region is filled, so that is the field refused.
        has(does("tap clazz_resume_next_step"), "toast: 请选择期望区域");
        does("tap base_info_expect_region_layout", "item select_city_recycler_view 4", "item select_city_recycler_view 0", "item select_city_recycler_view 0",
                "type edit_base_info_introduce_team 钢筋班组十人");
        // The second step will not save without at least one project experience.
        has(does("tap clazz_resume_next_step", "tap titleBar_right_text"), "AddClazzResumeProjectExceptionActivity", "toast: 项目经历不能为空");
        has(does("tap add_clazz_resume_button", "tap titleBar_right_text"), "toast: 请选择开始时间");
        // Both date pickers are accepted at their default values.
        does("tap select_start_time_layout", "tap \"确定\"", "tap select_end_time_layout", "tap \"确定\"", "type edit_project_name 滨江花园");
        has(does("tap titleBar_right_text"), "toast: 请输入工作能容");
        has(does("type edit_job_content 主体钢筋绑扎", "tap titleBar_right_text"), "滨江花园", "添加项目经历");
        // Saving lists the new resume under the name 简历一 with its work kinds joined by a comma.
        has(does("tap titleBar_right_text"), "toast: 保存成功", "ClazzResumeListActivity", "简历一", "钢筋工,普工");
        // The detail shows the home region and the expected region chosen above, in that order of
        // entry.
        has(does("tap \"简历一\""), "ClazzResumeDetailActivity", "李小明", "江苏省南京市秦淮区", "四川省成都市锦江区", "主体钢筋绑扎", "\"申请\"");
        has(does("tap apply_button"), "toast: 申请成功");
        does("back", "back", "back", "tap main_tab_mine", "tap fragment_mine_my_resume");
        // Editing base info from the Mine tab shows the stored head count of 10.
        has(does("tap \"简历一\"", "tap edit_base_info_layout"), "EditClazzResumeBaseInfoActivity", "\"10\"");
        // The edit screen's save returns to the resume detail showing 12. The detail's own save
        // then stores the change and goes back to the resume list.
        has(does("type edit_base_info_worker_number 12", "tap titleBar_right_text"), "worker_number_text  TextView  \"12\"");
        has(does("tap titleBar_right_text"), "toast: 保存成功", "AllMyResumeActivity");
        has(does("tap \"简历一\""), "worker_number_text  TextView  \"12\"", "主体钢筋绑扎");
    }
}
