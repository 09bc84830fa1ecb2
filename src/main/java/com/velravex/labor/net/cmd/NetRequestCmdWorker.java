/*
 * Collects the worker-side request command strings on top of the shared ones. Because it extends
 * BaseNetRequestCmd, code referring to NetRequestCmdWorker sees both sets through one name. Every
 * entry is a String constant initialised from a literal, so the value is inlined into each class
 * that uses it at compile time, and a change here takes effect only once those classes are
 * rebuilt. Being constant expressions, the values can also serve as switch case labels. Entries
 * are grouped loosely by their first path segment, and several groups carry a v116/ or v120/
 * prefix. Some values repeat a string held under another name, so two names can resolve to the
 * same path.
 */
package com.velravex.labor.net.cmd;

/**
 * Inherits every constant of BaseNetRequestCmd. A field declared here with a name already used
 * there would hide the inherited one for references made through this interface, so a new name
 * should not reuse a base name unless that hiding is wanted. APPPERSONNEL_GETBYID below repeats
 * the value of the inherited WORKER_INFORMATION_BY_ID under a different name, so both give
 * appPersonnel/getById.
 */
public interface NetRequestCmdWorker extends BaseNetRequestCmd{

    //获取工人详情接口
    String APPPERSONNEL_GETBYID = "appPersonnel/getById";
    //根据工人ID获取对应的全融服项目
    String PROJECT_LIST_BY_PERSON = "v116/appProject/v116GetProjectListByPerson";
    //分页获取累计考勤、平均考勤/班组长、项目经理 （根据时间段分类）
    String APPRECORD_GETALLRECORDBYPROJECT = "appRecord/getAllRecordByProject";
    //上传签名
    String APPPERSONNEL_INPUT = "appPersonnel/input";

    //更新照片
    String APPPERSONNEL_UPDATEIMAGE = "appPersonnel/updateImage";
    //创建用户
    String APPPERSONNEL_CREATEPERSON = "appPersonnel/createPerson";
    //水印图片
    String APPRECORD_UPDATERECORDBYID = "appRecord/updateRecordById";
    //分页获取个人考勤列表
    String APPPERSONNEL_RECORD = "appPersonnel/record";
    //获取现阶段的考勤记录跟文字
    String APPRECORD_GETBYCLASSMEMEBER = "appRecord/getByClassMemeber";
    //根据身份证获取人脸数据
    String APPPERSONNEL_FINDFACE = "appPersonnel/findface";
    //单次考勤记录 打卡
    String APPRECORD_GETBYCLASS = "appRecord/getByClass";
    //班组接口
    //获取月考勤记录
    String APPRECORD_GETMONTHRECORDS = "appRecord/getMonthRecords";
    //根据获取项目id和条件
    String APPMCLASS_GETMCLASSINFOLIKE = "appMclass/getMclassInfoLike";
    //根据班组ID获取人员
    String APPMCLASS_GETPERSONBYCLASSID = "appMclass/getPersonByClassId";
    //添加班组
    String APPPERSONNEL_ADDCLASS = "appPersonnel/addClass";
    //获取当前班组里的班组长id或deptamanger
    String APPPERSONNEL_GETBYCLASS = "appPersonnel/getByClass";
    //批量提升或降职，直接加入班长成员
    String APPPERSONNEL_CHANGEPERSONSJOINSTATUS = "appPersonnel/changePersonsJoinStatus";
    //巡检
    String APPPERSONNEL_UPDATEEQUIPMENT = "appPersonnel/updateequipment";
    //未读信息
    String UN_READ_MESSAGE_COUNT = "appMessage/getUnreadCount";
    /**
     * 消息列表
     */
    String APPMESSAGE_GETMESSAGELIST = "appMessage/getMessageList";
    /**
     * 删除消息
     */
    String APPMESSAGE_DEL = "appMessage/del";
    //黑点
    String ADD_BAD_RECORD = "badRecords/addBadRecords";
    //绿点
    String ADD_GOOD_RECORD = "appGoodRecords/addGoodRecord";
    /**
     * This is the singular counterpart of APPPERSONNEL_CHANGEPERSONSJOINSTATUS above, and both sit
     * under the appPersonnel segment. The two strings differ only by the s after Person, so
     * picking the wrong constant still compiles but produces the other path.
     */
    String APPPERSONNEL_CHANGEPERSONJOINSTATUS = "appPersonnel/changePersonJoinStatus";
    //身份证读取信息
    String APPPERSONNEL_AUTHPERSON = "appPersonnel/authPerson";
    //人脸比对
    String COMPARE_FACE = "faceRest/compareFace";
    //查找人脸
    String FACE_REST_FIND_FACE = "faceRest/findFace";
    //设备考勤记录
    String DEVICE_REST_RECORD = "deviceRest/record";
    //工资单详情
    String PayRoll_Detail_List_By_TeamSysNo="v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo";
    //工资单列表
    String PAYROLL_LIST_BY_PROJECT_CODE_AND_TYPE="v116/appPayRoll/v116GetPayRollListByProjectCodeAndType";
    //最新工资单签名确认接口
    String PAYROLL_DETAIL_SIGN="appPayDetailRoll/payRollDetailSign";
    //工资单签名确认接口
    String PAYROLL_DETAIL_BY_ID="v116/appPayDetailRoll/getPayRollDetailById";
    //工资单结算列表
    String SETTLEMENT_LIST_BY_PROJECT_CODE="v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo";
    //工头结算单详情签名
    String SETTLEMENT_DETAIL_DTO_SIGN="appSettlement/settlementDetailDtoSign";
    //根据工人id和关键字，分页获取用户所在劳务公司下的所有子工人
    String WORKER_MATE_LIST="appAccountDetail/getWorkerMateList";
    //工头配置账号信息
    String APP_ACCOUNT_DETAIL_SAVE="appAccountDetail/save";
    //工头账号明细
    String ACCOUNT_DETAIL="appAccountDetail/getAccountDetail";
    //工头结算单详情
    String SETTLEMENT_DETAIL_BY_ID="v116/appSettlement/getSettlementDetailById";
    //搜索指定工人根据关键字
    String ACCOUNT_SELECT_LIST="v116/appAccountDetail/v116GetAccountSelectList";
    //工头项目列表
    String NEW_PROJECT_LIST_BY_TEAMER="v116/appTeam/v116GetProjectListByTeamer";
    //暂存提交工资单
    String SAVE_PAYROLL_AND_DETAIL="appPayRoll/savePayRollAndDetail";
    //暂存提交
    String TEMPORARY_SAVE_2_SUBMIT="appPayRoll/submit";

    //扫描二维码获取工人信息
    String GET_WORKER_MASTER_FROM_QR="appPersonnel/getWorkerMasterFromQr";
    //获取工人基本信息
    String GET_WORKER_MASTER_FROM_QR_BASE="appPersonnel/getWorkerMasterFromQrBase";
    //获取工人项目信息
    String GET_WORKER_MASTER_FROM_QR_PROJECT="appPersonnel/getWorkerMasterFromQrProject";
    //获取工人 生效绿点个数 和 生效黑点个数
    String GET_WORKER_MASTER_FROM_QR_GOOD_BAD="appPersonnel/getWorkerMasterFromQrGoodBad";
    //获取工人 培训信息
    String GET_WORKER_MASTER_FROM_QR_TRAIN="appPersonnel/getWorkerMasterFromQrTrain";

    //添加用户到新班组
    String ADD_WORKER_TO_CLASS="appPersonnel/addWorkerByQr";

    //获取用户工程矩阵
    String USER_PRIVATE="user/private";
    //获取项目列表
    String PROJECT_LIST_BY_TEAMER="appTeam/getProjectListByTeamer";

    /**
     * This carries the same text as the inherited GET_APP_VERSION, version/getVersion. Because the
     * names differ, nothing is hidden and both stay reachable through this interface, so editing
     * one without the other makes them diverge. Among the safety-helmet entries that follow,
     * BIND_SAFETY_HELMET_OLD and BIND_SAFETY_HELMET share the v120/safetyHelmetRest prefix and
     * differ only in their last segment.
     */
    String VERSION_GETVERSION = "version/getVersion";
    //最新的工资详情
    String LASTED_SALARY_DETAIL_INFO = "salaryDetailApp/getLastedSalaryDetailInfo";
    //修改手机号验证方式
    String UPDATE_PHONE_NUMBER = "appPersonnel/updateAccountInfoByOldAccount";
    //绑定安全帽
    String BIND_SAFETY_HELMET_OLD = "v120/safetyHelmetRest/bindSafetyHelmet";
    //统一绑定安全帽入口(自适应安全帽类型)
    String BIND_SAFETY_HELMET = "v120/safetyHelmetRest/uniformBindSafetyHelmet";
    //早安卡查询安全帽数量
    String QUERY_SAFETY_HELMET_BY_PERSON = "v120/safetyHelmetRest/querySafetyHelmetByPerson";

    //一些列表接口
    String APPRECORD_GETRECORDSBYALL="appRecord/getRecordsByAll";
    //当日考勤记录
    String APPRECORD_GETDAYRECORD="appRecord/getDayRecord";

    //申请招工
    String APPLY="v120/recruitApply/apply";
    //查看招工申请记录
    String GET_APPLY_LIST_BY_PERSON="v120/recruitApply/getApplyListByPerson";

    //根据条件查询简历夹列表
    String GET_RESUME_CLASS_LIST="v120/recruitResumeClass/getResumeClassList";
    //创建简历夹
    String KEEP_RESUME_CLASS="v120/recruitResumeClass/keepResumeClass";
    //获取默认简历夹
    String GET_RESUME_CLASS="v120/recruitResumeClass/getResumeClass";

    //收藏招工
    String ENSHRINE="v120/workerEnshrine/enshrine";
    //查询收藏招工列表
    String GET_PERSON_ENSHRINE_LIST="v120/workerEnshrine/getPersonEnshrineList";

    //获取当前体温
    String GET_NOW_HEALTH="v120/healthRest/getNowHealth";
    //获取健康列表
    String GET_HEALTH_LIST_BY_DATE="v120/healthRest/getHealthListByDate";
    //获取招工列表
    String GET_RECRUIT_LIST="v120/recruitModularRest/getRecruitList";
    //获取招工详情
    String GET_RECRUIT_DETAIL="v120/recruitModularRest/getRecruitDetail";
    //获取招工评价列表
    String GET_RECRUIT_EVALUATE_LIST="v120/recruitModularRest/getRecruitEvaluateList";
    //获取公司信息 用于面试
    String GET_COMPANY_BASE_DATA="v120/recruitModularRest/getCompanyBaseData";
    //提交面试完结状态&评论内容
    String SAVE_RECRUIT_EVALUATE="v120/recruitModularRest/saveRecruitEvaluate";
    //提交简历
    String SAVE_RECRUIT_RESUME_WORKER="v120/recruitModularRest/saveRecruitResumeWorker";
}
