/*
 * Declares the worker-side network operations that a concrete manager implements: QR-based worker
 * lookups, recruitment posts with applications, evaluations and favourites, project and team
 * queries, health checks, payroll and settlement records with signing, bank accounts, safety
 * helmets, face comparison, good and bad records and class resumes. Apart from initPortal, every
 * method returns void and reports its outcome to the listener given as its last parameter. Paging
 * is passed as pageSize and pageNum, as Strings in the three QR sub-queries and as ints everywhere
 * else. Request cancellation and the shared address settings come from BaseManager.
 */
package com.velravex.labor.net;

import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ClazzResumeDetail;
import com.velravex.labor.net.bean.GoodOrBadRecordInfo;
import com.velravex.labor.net.bean.JoinClassBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.bean.RecruitSearchInfo;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.callback.ApplyInfoListListener;
import com.velravex.labor.net.callback.ClazzResumeDetailListener;
import com.velravex.labor.net.callback.ClazzResumeListListener;
import com.velravex.labor.net.callback.CollectionInfoListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.CompanyBaseInfoListener;
import com.velravex.labor.net.callback.EvaluationRecordListListener;
import com.velravex.labor.net.callback.HealthInfoListener;
import com.velravex.labor.net.callback.HealthListInfoListener;
import com.velravex.labor.net.callback.HelmetListListener;
import com.velravex.labor.net.callback.PayrollListListener;
import com.velravex.labor.net.callback.PersonDetailListener;
import com.velravex.labor.net.callback.PostDetailListener;
import com.velravex.labor.net.callback.PostInfoListListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.RewardAndPunishmentListInfoListener;
import com.velravex.labor.net.callback.SaveClazzResumeListener;
import com.velravex.labor.net.callback.SavePersonResumeListener;
import com.velravex.labor.net.callback.TrainListInfoListener;
import com.velravex.labor.net.callback.WorkerListListener;

/**
 * Concrete subclasses must supply every method below; cancelReq and cancelAll are inherited
 * ready-made from BaseManager.
 */
public abstract class INetWorkerManager extends BaseManager {


    /**
     * The only member here that answers directly with a boolean instead of a listener, and it
     * takes just the device name.
     */
    public abstract boolean initPortal(String deviceName);

    /**
     * 获取项目人员信息
     *
     * @param ckey         安全登录验证码
     */
    public abstract void getWorkerMasterFromQrBase(String idCardNumber, String ckey, PersonDetailListener listener);

    /**
     * Same parameters and PersonDetailListener as getWorkerMasterFromQrBase: the ID card number
     * and the ckey code.
     */
    public abstract void getWorkerMasterFromQr(String idCardNumber, String ckey, PersonDetailListener listener);

    /**
     * Takes paging as Strings, unlike the int paging of the recruitment and payroll calls, and
     * reports a reward-and-punishment list.
     */
    public abstract void getWorkerMasterFromQrGoodBad(String projectCode, String workerId, String pageSize, String pageNum,
                                                      RewardAndPunishmentListInfoListener listener);

    /**
     * Shares the projectCode, workerId and String paging of the other QR sub-queries but reports a
     * project list.
     */
    public abstract void getWorkerMasterFromQrProject(String projectCode, String workerId, String pageSize, String pageNum,
                                                      ProjectListInfoListener listener);

    /**
     * Training-list counterpart of the two QR sub-queries above, with identical parameters.
     */
    public abstract void getWorkerMasterFromQrTrain(String projectCode, String workerId, String pageSize, String pageNum,
                                                    TrainListInfoListener listener);

    /**
     * @param recruitSearchInfo 筛选条件
     * @Title: getRecruitList
     * @Description: 招聘发布列表
     */
    public abstract void getRecruitList(RecruitSearchInfo recruitSearchInfo, String deviceName, String userToken, int pageSize, int pageNum, PostInfoListListener listener);

    /**
     * @Title: getRecruitDetail
     * @Description: 招聘发布详情
     */
    public abstract void getRecruitDetail(String deviceName, String recruitId, String personId, int pageSize, int pageNum, PostDetailListener listener);

    /**
     * @Description: 申请职位
     */
    public abstract void applyRecruit(String deviceName, String userToken, String personId, String recruitId, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * @param personId  人员Id
     * @param recruitId 招聘信息Id
     * @param content   评价内容
     * @param score     评分
     * @Title: saveRecruitEvaluate
     * @Description: 评论，单独评论，非回复
     */
    public abstract void saveRecruitEvaluate(String deviceName, String userToken, String personId, String recruitId, String content, String score, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * @param recruitId 招聘信息Id
     * @param personId  人员Id
     * @Title: getRecruitEvaluateList
     * @Description: 招聘评论列表
     */
    public abstract void getRecruitEvaluateList(String deviceName, String personId, String recruitId, int pageSize, int pageNum, EvaluationRecordListListener listener);

    /**
     * @param personId    人员Id
     * @param recruitId   招聘信息Id
     * @Title: enshrineRecruit
     * @Description: 收藏招聘信息
     */
    public abstract void enshrineRecruit(String deviceName, String userToken, String personId, String recruitId, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * @param queryStatus A 所有    P 待审    Y 通过    N 拒绝
     * @Title: getApplyListByPerson
     * @Description: 按照员工查询申请记录、状态
     */
    public abstract void getApplyListByPerson(String deviceName, String userToken, String personId, String recruitId, String queryStatus, int pageSize, int pageNum, ApplyInfoListListener listener);

    /**
     * @param projectCode 项目编号
     * @param personId    人员id
     * @Title: getProjectListByPerson
     * @Description: 根据项目code和班组编号查询项
     */
    public abstract void getProjectListByPerson(String deviceName, String userToken, String projectCode, String personId, String teamCode, ProjectListInfoListener listener);

    /**
     * @param billCode    项目id
     * @param teamId      班组id
     * @param queryStatus A 所有    P 待审    Y 通过    N 拒绝
     * @Title: getProjectListByTeamer
     * @Description: 班组的项目信息
     */
    public abstract void getProjectListByTeamer(String deviceName, String userToken, String billCode, String teamId, String queryStatus, ProjectListInfoListener listener);

    /**
     * Overload of getProjectListByTeamer: passing two ints where teamId and queryStatus would go
     * selects this paged version at compile time.
     */
    public abstract void getProjectListByTeamer(String deviceName, String userToken, String billCode, int pageSize, int pageNum, ProjectListInfoListener listener);

    /**
     * @param personId  收藏招聘信息的人员id
     * @Title: getPersonEnshrineList
     * @Description: 获取单个收藏信息的人员的收藏列表
     */
    public abstract void getPersonEnshrineList(String deviceName, String userToken, String personId, String recruitId, String recordId, CollectionInfoListListener listener);

    /**
     * @Title: getHealthListByDate
     * @Description: 根据项目项目编号获取体检列表
     */
    public abstract void getHealthListByDate(String deviceName, String userToken, String projectCode, String startDate, String endeDate, int pageSize, int pageNum, HealthListInfoListener listener);


    /**
     * @Title: getNowHealth
     * @Description: 获取当前最新体检信息
     */
    public abstract void getNowHealth(String deviceName, String userToken, int pageSize, int pageNum, HealthInfoListener listener);

    /**
     * @Title: getPayRollListByProjectCodeAndType
     * @Description: 项目编号和班组编号及类别,查询工资发放记录
     */
    public abstract void getPayRollListByProjectCodeAndType(String deviceName, String userToken, String projectCode,
                                                            String teamCode, String reimStatus, String salaryStatus,
                                                            PayrollListListener listener);

    /**
     * @Title: getSettlementListByProjectCodeAndSysTeamNo
     * @Description: 项目编号和班组编号,查询工资结算记录
     */
    public abstract void getSettlementListByProjectCodeAndSysTeamNo(String deviceName, String userToken, String projectCode,
                                                                    String teamCode, PayrollListListener listener);

    /**
     * @param payRollId  流水id
     * @Title: getPayRollDetailById
     * @Description: 根据流水id,查询发放详细记录
     */
    public abstract void getPayRollDetailById(String deviceName, String userToken, String payRollId,
                                              PayrollListListener listener);

    /**
     * @Title: getSettlementDetailById
     * @Description: 根据流水id, 查询获取结算详细记录
     */
    public abstract void getSettlementDetailById(String deviceName, String userToken,
                                                 PayrollListListener listener);

    /**
     * @Title: getAccountSelectList
     * @Description: 获取银行账号
     */
    public abstract void getAccountSelectList(String parentId, String deviceName, String type, PayrollListListener listener);

    /**
     * @Title: querySafetyHelmet
     * @Description: 查询安全帽
     */
    public abstract void querySafetyHelmet(String deviceName, String userToken, HelmetListListener listener);

    /**
     * @Description: 获取流水单或结算单银行账号信息
     */
    public abstract void getAccountDetail(String deviceName, int pageSize, int pageNum, PayrollListListener listener);

    /**
     * Besides the old and new account, takes userAuthCode, the account holder name, an int
     * cardType and a callBackId; the outcome goes to a CommonBooleanListener.
     */
    public abstract void updateAccountInfoByOldAccount(String userAuthCode, String deviceName, String oldAccount, //原本的账号
                                                       String accountId, //修改的账号信息
                                                       String accountName, int cardType, int callBackId, CommonBooleanListener listener);

    /**
     * @Title: compareFace
     * @Description: 身份证, 人脸识别
     */
    public abstract void compareFace(String userToken, String deviceName, String imageBase64, int pageSize, int pageNum, CommonIntegerListener listener);

    /**
     * Sends the whole SubmitPayRollInfo bean; the same type serves as the worker list in
     * getPayRollDetailListByWorkerListAndTeamSysNo.
     */
    public abstract void savePayRollAndDetail(SubmitPayRollInfo payRollInfo, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * Attaches the sign string to the one payroll detail line named by id; settlementDetailDtoSign
     * has the same parameter layout for settlement lines.
     */
    public abstract void payRollDetailSign(String userToken, String deviceName, String id,  //流水明细id
                                           String sign, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * Takes only the token and paging values, with no record id, and reports to a
     * CommonBooleanListener.
     */
    public abstract void submit(String userToken, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * Takes the helmet deviceCode together with projectCode and teamCode; querySafetyHelmet reads
     * helmets back with only the token and device name.
     */
    public abstract void bindSafetyHelmet(String deviceCode, String userToken, String deviceName, String projectCode, String teamCode, CommonBooleanListener listener);

    /**
     * Mirrors payRollDetailSign, but here the id names a settlement detail line rather than a
     * payroll detail line.
     */
    public abstract void settlementDetailDtoSign(String userToken, String deviceName, String id,  //工资结算单明细id
                                                 String sign, int pageSize, int pageNum, CommonBooleanListener listener);

    /**
     * Reuses SubmitPayRollInfo as the input list of workers and, like the other payroll queries,
     * answers through PayrollListListener.
     */
    public abstract void getPayRollDetailListByWorkerListAndTeamSysNo(SubmitPayRollInfo workerList, String userToken, String deviceName,
                                                                      PayrollListListener listener);

    /**
     * Takes the join details as one JoinClassBean plus an int i and a callBackId.
     */
    public abstract void addWorkerByQr(JoinClassBean joinClassBean, int i,
                                       int callBackId, CommonBooleanListener listener);

    /**
     * Lists workers for one projectCode without paging and reports them to a WorkerListListener.
     */
    public abstract void getWorkerMateList(String userId, String deviceName, String projectCode,
                                           WorkerListListener listener);

    /**
     * The int parameter is named hashCode here and in the two class-resume methods below, and each
     * also takes a callBackId.
     */
    public abstract void saveRecruitResumeWorker(PersonResumeInfo info, int hashCode, int callBackId, SavePersonResumeListener listener);

    /**
     * Reports through SaveClazzResumeListener; getResumeClass reads a ClazzResumeDetail back by
     * userId alone.
     */
    public abstract void keepResumeClass(ClazzResumeDetail detail, int hashCode, int callBackId, SaveClazzResumeListener listener);

    public abstract void getResumeClass(String userId, int hashCode, int callBackId, ClazzResumeDetailListener listener);

    /**
     * Takes the same GoodOrBadRecordInfo bean as addGoodRecord, so only the method called
     * separates the two requests here.
     */
    public abstract void addBadRecords(GoodOrBadRecordInfo goodOrBadRecordInfo, CommonBooleanListener listener);

    public abstract void addGoodRecord(GoodOrBadRecordInfo goodOrBadRecordInfo, CommonBooleanListener listener);

    /**
     * Keyed by companyCode with two int selectors, flag and type; the result arrives at
     * CompanyBaseInfoListener.
     */
    public abstract void getCompanyBaseData(String companyCode, int flag, int type, CompanyBaseInfoListener listener);

    /**
     * Takes projectCode and teamCode filters plus an int i and a callBackId; results go to a
     * ClazzResumeListListener.
     */
    public abstract void getResumeClassList(String userId, String deviceName, String projectCode, String teamCode, int i, int callBackId, ClazzResumeListListener listener);
}
