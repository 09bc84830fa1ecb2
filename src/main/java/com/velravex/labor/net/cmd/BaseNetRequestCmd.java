/*
 * Holds the request command strings shared by the networking code. As interface fields they are
 * implicitly public static final compile-time constants, so any class implementing or extending
 * this interface can use them unqualified.
 */
package com.velravex.labor.net.cmd;

public interface BaseNetRequestCmd {

    /**
     * This is the only entry without a slash. Every other value is a path of two or three
     * segments.
     */
    String LOGIN_POST = "loginPost";
    //获取验证码
    String SIGN_SENDCODE = "sign/sendCode";
    //上传文件
    String FILE_SPRING_UPLOAD = "file/springUpload";
    //工人详细信息
    String WORKER_INFORMATION_BY_ID = "appPersonnel/getById";
    //根据当前时间获取当前日期内（时间范围）的工人账户考勤信息列表
    String WORKER_ON_DAY_RECORDS = "v116/deviceRest/v116GetDayRecord";
    //根据日期 (格式yyyy-mm )获取考勤信息列表（参数里不需要选日期 ，默认当前日期的一个月）
    String WORKER_ON_MONTH_RECORDS = "deviceRest/getMonthRecords";
    //根据项目编号获取所有工人考勤信息
    String ALL_RECORD_BY_PROJECT = "deviceRest/getAllRecordByProject";
    /**
     * This is the same text as VERSION_GETVERSION in NetRequestCmdWorker.
     */
    String GET_APP_VERSION = "version/getVersion";
    //APP轮播图片cmd
    String APP_BANNER_GET_BANNER = "appBanner/getBanner";
    //APP注册工人信息
    String APPPERSONNEL_REGISTER = "appPersonnel/register";
    //修改或添加工头名称
    String APP_ACCOUNT_DETAIL_GET_UNIT = "appAccountDetail/getUnit";
    //拨打电话日志
    String CALL_MOBILE = "v120/recruitApply/callMobile";
    //获取招工个人简历
    String GET_PERSON_RECRUIT_RESUME="v120/recruitModularRest/getPersonRecruitResume";
}
