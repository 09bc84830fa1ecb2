package com.velravex.labor.net.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velravex.labor.net.INetWorkerManager;
import com.velravex.labor.net.base.util.CommonLogic;
import com.velravex.labor.net.bean.ApplyInfoListBean;
import com.velravex.labor.net.bean.ClazzResumeDetail;
import com.velravex.labor.net.bean.ClazzResumeDetailBean;
import com.velravex.labor.net.bean.ClazzResumeListBean;
import com.velravex.labor.net.bean.CollectionInfoListBean;
import com.velravex.labor.net.bean.CompanyBaseBean;
import com.velravex.labor.net.bean.EvaluationRecordListBean;
import com.velravex.labor.net.bean.GoodOrBadRecordInfo;
import com.velravex.labor.net.bean.HealthInfoBean;
import com.velravex.labor.net.bean.HealthListInfoBean;
import com.velravex.labor.net.bean.HelmetListBean;
import com.velravex.labor.net.bean.JoinClassBean;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.bean.PersonDetailBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.bean.PostDetailBean;
import com.velravex.labor.net.bean.PostInfoListBean;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.RecruitSearchInfo;
import com.velravex.labor.net.bean.RewardAndPunishmentListBean;
import com.velravex.labor.net.bean.SaveClazzResumeBean;
import com.velravex.labor.net.bean.SavePersonResumeBean;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.bean.TrainListBean;
import com.velravex.labor.net.bean.WorkerListBean;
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
import com.velravex.labor.net.parse.ApplyInfoListParser;
import com.velravex.labor.net.parse.ClazzResumeDetailParser;
import com.velravex.labor.net.parse.ClazzResumeListParser;
import com.velravex.labor.net.parse.CollectionInfoListParser;
import com.velravex.labor.net.parse.CommonIntegerParser;
import com.velravex.labor.net.parse.CompanyBaseInfoParser;
import com.velravex.labor.net.parse.EvaluationRecordListParser;
import com.velravex.labor.net.parse.HealthInfoParser;
import com.velravex.labor.net.parse.HealthListInfoParser;
import com.velravex.labor.net.parse.HelmetListParser;
import com.velravex.labor.net.parse.PayrollListParser;
import com.velravex.labor.net.parse.PersonDetailParser;
import com.velravex.labor.net.parse.PostDetailParser;
import com.velravex.labor.net.parse.PostInfoListParser;
import com.velravex.labor.net.parse.ProjectListParser;
import com.velravex.labor.net.parse.RewardAndPunishmentListParser;
import com.velravex.labor.net.parse.SaveClazzResumeParser;
import com.velravex.labor.net.parse.SavePersonResumeParser;
import com.velravex.labor.net.parse.TrainInfoListParser;
import com.velravex.labor.net.parse.WorkerListParser;
import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.impl.OkHttpRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络调用管理类
 */
public class NetWorkerManager extends INetWorkerManager {
    /**
     * Log tag for the transport-failure lines written by every onFailure handler below; the Gson
     * dump in savePayRollAndDetail uses its own tag instead.
     */
    private static final String TAG = "NetWorkerManager";
    /**
     * Holds the one instance handed out by getInstance. It is volatile so that a write made on one
     * thread is seen by readers on other threads, while the creation itself is serialized by the
     * synchronized getInstance.
     */
    private static volatile NetWorkerManager mInstance = null;
    /**
     * Context from the first getInstance call, kept for the whole life of the instance; contexts
     * passed on later calls are ignored because the instance already exists by then.
     */
    private Context mContext;
    /**** 请求接口*****/
    private IHttpRequest httpRequest;

    /**
     * 当前构造函数
     *
     * @param context
     */
    private NetWorkerManager(Context context) {
        mContext = context;
        // A newly built instance starts with httpRequest null, so this branch always runs and
        // fills the field from OkHttpRequest.getInstance(). Every request method below sends
        // through this one transport object.
        if (httpRequest == null) {
            httpRequest = OkHttpRequest.getInstance();
        }
    }

    /**
     * 获得当前实例
     *
     * @param context
     * @return
     */
    public synchronized static NetWorkerManager getInstance(Context context) {
        // Lazy creation: the first caller's context builds the instance. Because the method is
        // static synchronized, two threads calling at the same moment cannot both see null and
        // build two instances. Every later call returns the same object whatever context it
        // passes.
        if (mInstance == null) {
            mInstance = new NetWorkerManager(context);
        }
        return mInstance;
    }

    @Override
    public boolean initPortal(String url) {
        // Accepts the url only when it has at least one non-blank character: null, "" and "   "
        // all return false and leave BASE_ADDRESS as it was. The untrimmed value is stored, so
        // surrounding spaces in an accepted url are kept. Requests read BASE_ADDRESS when they are
        // built, so the change only affects requests built after this call.
        if ((url != null) && (url.trim().length() > 0)) {
            BASE_ADDRESS = url;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得项目列表
     *
     * @param idCardType    根据证件类型和证件号查询
     * @param idCardNumber
     * @param projectStatus
     * @param pageNo
     * @param pageSize
     */
    @Override
    public void getProjectListByPerson(final String idCardType, final String idCardNumber, final String projectStatus, final String pageNo,
                                       final String pageSize, final ProjectListInfoListener mProjectListInfoListener) {
        // A key is added only when its argument is non-null and non-empty. A caller passing "" for
        // projectStatus therefore sends no projectStatus key at all, not an empty one. Paging
        // values travel as strings, for example pageNo "1" and pageSize "20".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //项目状态
        if (null != projectStatus && !projectStatus.isEmpty()) {
            paramsMap.put("projectStatus", projectStatus);
        }
        //页码
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Versioned person-side project query; it is the only project-list call here that receives
        // both identity and paging fields together with projectStatus.
        request.setCommand("v116/appProject/v116GetProjectListByPerson");
        request.setUrl(BASE_ADDRESS);
        // This method takes no timeout arguments, so it uses the conTimeout and soTimeout fields
        // inherited from INetWorkerManager, and those values can be changed elsewhere.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 0, as opposed to the code 1 used by both getProjectListByTeamer overloads;
        // BaseRequest and the transport decide what the number means.
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mProjectListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            // The value that send returns is passed straight to onPrepare. The reply itself is
            // delivered through this callback's onSuccess or onFailure.
            @Override
            public void onSuccess(String responseBody) {
                // A fresh parser is built for each reply; the code, the message and the bean are
                // all read from the same response text by this one parser.
                ProjectListParser parser = new ProjectListParser("v116/appProject/v116GetProjectListByPerson");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    // The reply code is matched as a string, and only exactly "200" counts as
                    // success. For example "500" or "401" fall to the default branch and reach the
                    // listener as the server's message.
                    switch (retCode) {
                        case "200":
                            ProjectListBean mProjectListBean = parser.parseJson(responseBody);
                            if (mProjectListBean != null) {
                                mProjectListInfoListener.onSuccess(mProjectListBean);
                            } else {
                                // A 200 reply whose body yields no ProjectListBean is reported as
                                // a failure with the text "-10" (String.valueOf(-10)), not with a
                                // server message.
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // Any JSONException from parseRetCode, parseJson or parseMessage ends up here
                    // as onException, so a malformed reply never reaches onFail.
                    mProjectListInfoListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport-level failure: the listener receives the exception first, and only
                // then are the reason and the localized message logged under TAG.
                mProjectListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 班组-获得项目列表
     *
     * @param idCardType    根据证件类型和证件号查询
     * @param idCardNumber
     * @param projectStatus
     * @param connTimeout
     * @param soTimeout
     * @param mProjectListInfoListener
     */
    @Override
    public void getProjectListByTeamer(final String idCardType, final String idCardNumber, final String projectStatus, int connTimeout, int soTimeout,
                                       final ProjectListInfoListener mProjectListInfoListener) {
        // Same filtering rule as above: a null or empty idCardType, idCardNumber or projectStatus
        // is left out. This overload sends no paging fields.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //项目状态
        if (null != projectStatus && !projectStatus.isEmpty()) {
            paramsMap.put("projectStatus", projectStatus);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Unversioned, unpaged team-leader project list; the paged overload below calls a
        // different, versioned path.
        request.setCommand("appTeam/getProjectListByTeamer");
        request.setUrl(BASE_ADDRESS);
        // This overload uses the caller's connTimeout and soTimeout. The soTimeout parameter
        // shadows the inherited field of the same name, so the field is not read here.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1, the same as the paged team-leader overload and different from the
        // person-side query.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mProjectListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // The same ProjectListParser type as the person query, built with this method's
                // command path.
                ProjectListParser parser = new ProjectListParser("appTeam/getProjectListByTeamer");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    // Only "200" continues to bean parsing; every other code string goes to onFail
                    // with whatever parseMessage extracts.
                    switch (retCode) {
                        case "200":
                            ProjectListBean mProjectListBean = parser.parseJson(responseBody);
                            if (mProjectListBean != null) {
                                mProjectListInfoListener.onSuccess(mProjectListBean);
                            } else {
                                // "-10" again marks a 200 reply from which no ProjectListBean
                                // could be built.
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // Parse errors become onException, which keeps them apart from failures
                    // reported by the server.
                    mProjectListInfoListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Network or transport errors reach the listener as exceptions; the log line
                // follows the listener call.
                mProjectListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 班组-获得项目列表
     *
     * @param idCardType    根据证件类型和证件号查询
     * @param idCardNumber
     * @param projectStatus
     * @param pageNo
     * @param pageSize
     * @param mProjectListInfoListener
     */
    @Override
    public void getProjectListByTeamer(final String idCardType, final String idCardNumber, final String projectStatus, final String pageNo, final String pageSize,
                                       final ProjectListInfoListener mProjectListInfoListener) {
        // The two getProjectListByTeamer overloads differ only in taking pageNo/pageSize strings
        // or two int timeouts in this position, so Java picks one by the argument types.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //项目状态
        if (null != projectStatus && !projectStatus.isEmpty()) {
            paramsMap.put("projectStatus", projectStatus);
        }
        //页码
        if (null != pageNo && !pageNo.isEmpty()) {
            // pageNo and pageSize are optional. If both are left empty, the request goes out
            // without paging fields, and the server decides what it returns.
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Versioned path for the paged team-leader list, separate from the unpaged appTeam path
        // used by the overload above.
        request.setCommand("v116/appTeam/v116GetProjectListByTeamer");
        request.setUrl(BASE_ADDRESS);
        // Unlike the other overload, this one has no timeout parameters, so the inherited
        // conTimeout and soTimeout fields apply.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mProjectListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // The parser is built with the versioned command string, which is the same path
                // the request used.
                ProjectListParser parser = new ProjectListParser("v116/appTeam/v116GetProjectListByTeamer");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    // Code comparison by string value; a numeric code would need the parser to
                    // return exactly "200" for the success branch to run.
                    switch (retCode) {
                        case "200":
                            ProjectListBean mProjectListBean = parser.parseJson(responseBody);
                            if (mProjectListBean != null) {
                                mProjectListInfoListener.onSuccess(mProjectListBean);
                            } else {
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // Errors from reading the reply go to onException, not onFail.
                    mProjectListInfoListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                mProjectListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 查询用户对应的工资条
     *
     * @param ids
     * @param connTimeout
     * @param soTimeout
     * @param mPayrollListListener
     */
    @Override
    public void getAccountDetail(final String ids, int connTimeout, int soTimeout, final PayrollListListener mPayrollListListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // ids goes out unchanged as one string field. A null or empty ids means the request
        // carries no fields at all.
        if (null != ids && !ids.isEmpty()) {
            paramsMap.put("ids", ids);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        request.setCommand("appAccountDetail/getAccountDetail");
        request.setUrl(BASE_ADDRESS);
        // Timeouts come from the caller here, not from the inherited defaults.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 0, as with the other read-only payroll queries in this class.
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // The reply is parsed into a PayRollListBean; the same parser type serves the
                // other payroll and settlement list queries below, each built with its own command
                // path.
                PayrollListParser parser = new PayrollListParser("appAccountDetail/getAccountDetail");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // A 200 reply with no parsable bean is reported as onFail("-10").
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON problems in the reply are reported as exceptions.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failure is passed on as the exception, then logged with the reason.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 查询班组的工人列表
     *
     * @param teamSysNo
     * @param closingTime
     * @param payMonth
     * @param mWorkerListListener
     */
    @Override
    public void getWorkerMateList(final String teamSysNo, final String closingTime, final String payMonth, final WorkerListListener mWorkerListListener) {
        // teamSysNo, closingTime and payMonth are independent filters; each one that is null or
        // empty is simply left out of the request.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            paramsMap.put("teamSysNo", teamSysNo);
        }
        if (null != closingTime && !closingTime.isEmpty()) {
            paramsMap.put("closingTime", closingTime);
        }
        if (null != payMonth && !payMonth.isEmpty()) {
            paramsMap.put("payMonth", payMonth);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Worker list for a team, under the account-detail path group.
        request.setCommand("appAccountDetail/getWorkerMateList");
        request.setUrl(BASE_ADDRESS);
        // No timeout parameters, so the inherited conTimeout and soTimeout are used.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mWorkerListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // WorkerListParser turns the reply into a WorkerListBean for the listener.
                WorkerListParser parser = new WorkerListParser("appAccountDetail/getWorkerMateList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // The bean is parsed only after the code check, so a failed reply
                            // never reaches parseJson.
                            WorkerListBean mWorkerListBean = parser.parseJson(responseBody);
                            if (mWorkerListBean != null) {
                                mWorkerListListener.onSuccess(mWorkerListBean);
                            } else {
                                // "-10" marks a success code whose body gave no WorkerListBean.
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // A JSONException during any parser step ends the handling with onException.
                    mWorkerListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // The listener gets the transport exception; the reason string is only logged.
                mWorkerListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 从登录信息中读取Token并设置给请求
     */
    public void setToken(Context context) {
        // Reads the value saved under "token" in the private "loginInfo" preferences and stores it
        // in the static OkHttpRequest.TOKEN field; when nothing is saved it stores "". The value
        // is copied once per call, so after a new token is saved this method must be called again
        // to update the field. It uses the context argument, not the stored mContext.
        OkHttpRequest.TOKEN = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * 根据项目code和用户信息id查所有工资结算单
     *
     * @param id                   可以传用户信息表的id
     * @param type
     * @param teamSysNo
     * @param projectCode
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getPayRollListByProjectCodeAndType(final String id, final String type, final String teamSysNo, final String projectCode, final String pageNo,
                                                   final String pageSize, final PayrollListListener mPayrollListListener) {
        // Six optional filters, each dropped when null or empty. For example id "12", type "",
        // teamSysNo null, projectCode "P1", pageNo "1" and pageSize "" give a map holding only id,
        // projectCode and pageNo.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != type && !type.isEmpty()) {
            paramsMap.put("type", type);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            paramsMap.put("teamSysNo", teamSysNo);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Versioned payroll list looked up by project code and type.
        request.setCommand("v116/appPayRoll/v116GetPayRollListByProjectCodeAndType");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts, because this method takes no timeout arguments.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Built with the same command path as the request and parsed into the shared
                // PayRollListBean shape.
                PayrollListParser parser = new PayrollListParser("v116/appPayRoll/v116GetPayRollListByProjectCodeAndType");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    // Success is only the exact string "200".
                    switch (retCode) {
                        case "200":
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // A success code with no bean becomes onFail("-10").
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // Broken or unexpected JSON becomes onException.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded before logging.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 查询某条工资条可见人员列表
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getPayRollDetailById(final String id, final String pageNo, final String pageSize, final PayrollListListener mPayrollListListener) {
        // id plus optional paging; an empty id sends the request without an id key.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Paged detail query keyed by a payroll id.
        request.setCommand("v116/appPayDetailRoll/getPayRollDetailById");
        request.setUrl(BASE_ADDRESS);
        // Inherited conTimeout and soTimeout apply.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // The reply has the same PayRollListBean structure as the payroll list calls.
                PayrollListParser parser = new PayrollListParser("v116/appPayDetailRoll/getPayRollDetailById");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // "-10" signals a 200 reply whose body did not produce a bean.
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors are reported as exceptions.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport errors are forwarded, then logged.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 签收结算周期内发放的工资明细
     *
     * @param id
     * @param sign
     * @param photo
     * @param remark
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void payRollDetailSign(final String id, final String sign, final String photo, final String remark, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // id, sign, photo and remark are all optional here. Whatever form sign and photo take is
        // decided by the caller, and they are sent as given without checks.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != sign && !sign.isEmpty()) {
            paramsMap.put("sign", sign);
        }
        if (null != photo && !photo.isEmpty()) {
            paramsMap.put("photo", photo);
        }
        if (null != remark && !remark.isEmpty()) {
            paramsMap.put("remark", remark);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Sign-off of one payroll detail, unversioned path.
        request.setCommand("appPayDetailRoll/payRollDetailSign");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts are used.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1, as with the other write operations such as submit and
        // savePayRollAndDetail.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the reply code and message are read here; CommonIntegerParser is used just
                // for parseRetCode and parseMessage, and no bean is built.
                CommonIntegerParser parser = new CommonIntegerParser("appPayDetailRoll/payRollDetailSign");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // A yes/no operation: onSuccess carries no data, so any 200 reply
                            // counts as done whatever else its body holds.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Any other code passes the server's message to onFail.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // An unreadable reply is reported through onException.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failure reaches the listener as an exception.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 查所有可以上传自己工资的结算单
     *
     * @param teamSysNo
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getAccountSelectList(final String teamSysNo, final String pageNo, final String pageSize, final PayrollListListener mPayrollListListener) {
        // teamSysNo and paging filters, each dropped when null or empty.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            paramsMap.put("teamSysNo", teamSysNo);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Versioned query for the settlement lists the caller may upload its own wages against.
        request.setCommand("v116/appAccountDetail/v116GetAccountSelectList");
        request.setUrl(BASE_ADDRESS);
        // No timeout parameters; the inherited defaults are used.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed with PayrollListParser, the same as the other payroll queries.
                PayrollListParser parser = new PayrollListParser("v116/appAccountDetail/v116GetAccountSelectList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // The bean is built only on "200".
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // "-10" marks a success code with no usable body.
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failure is forwarded, then logged.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 提交结算周期内发放的工资保存
     *
     * @param info
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void savePayRollAndDetail(SubmitPayRollInfo info, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The whole SubmitPayRollInfo is serialized by Gson into one JSON string and sent as the
        // single field detailList, not one field per property.
        String detailJson = new Gson().toJson(info);
        // The full JSON is written to the info log under the tag detailList before the request is
        // sent, so every submitted payroll payload shows up in logcat.
        Log.i("detailList", "detailList   :   " + detailJson);
        // Gson.toJson returns a string rather than null, so in practice this check only drops an
        // empty result.
        if (null != detailJson && !detailJson.isEmpty()) {
            paramsMap.put("detailList", detailJson);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Saves the payroll together with its details in one call.
        request.setCommand("appPayRoll/savePayRollAndDetail");
        request.setUrl(BASE_ADDRESS);
        // Timeouts come from the caller.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1, shared with the other calls that send data to be stored.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are needed from the reply.
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/savePayRollAndDetail");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no payload back to the caller.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Non-200 replies forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // Unreadable replies are reported as exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Network failures go to onException, then the log.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 查某个项目所有结算单是否有过结算数据
     *
     * @param projectCode
     * @param id
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getSettlementListByProjectCodeAndSysTeamNo(final String projectCode, final String id, final String pageNo,
                                                           final String pageSize, final PayrollListListener mPayrollListListener) {
        // The map carries projectCode, id and paging only; this method adds no teamSysNo key.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Versioned settlement list by project code.
        request.setCommand("v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo");
        request.setUrl(BASE_ADDRESS);
        // Inherited conTimeout and soTimeout are used, since no timeout parameters exist.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Settlement lists are parsed into PayRollListBean, the same shape as payroll
                // lists.
                PayrollListParser parser = new PayrollListParser("v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // The bean is parsed only after a "200" code.
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // "-10" marks a 200 reply with no bean.
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport errors are forwarded before the log line.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 根据结算单id和结算周期内发放的工资明细id查每次发工资名单。
     *
     * @param id
     * @param uid
     * @param mPayrollListListener
     */
    @Override
    public void getSettlementDetailById(final String id, final String uid, final PayrollListListener mPayrollListListener) {
        // id and uid are independent optional keys; either can be sent alone.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != uid && !uid.isEmpty()) {
            paramsMap.put("uid", uid);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Settlement detail lookup under the versioned path group.
        request.setCommand("v116/appSettlement/getSettlementDetailById");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts apply.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Reply parsed into the shared PayRollListBean.
                PayrollListParser parser = new PayrollListParser("v116/appSettlement/getSettlementDetailById");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // Success code without a bean becomes "-10".
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON failures go to onException.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 逐笔标记单人签收
     *
     * @param id
     * @param sign
     * @param photo
     * @param remark
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void settlementDetailDtoSign(final String id, final String sign, final String photo,
                                        final String remark, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // Same four fields as payRollDetailSign, inserted in a different order. HashMap does not
        // keep insertion order, so the order here has no effect on what is sent.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != remark && !remark.isEmpty()) {
            paramsMap.put("remark", remark);
        }
        if (null != sign && !sign.isEmpty()) {
            paramsMap.put("sign", sign);
        }
        if (null != photo && !photo.isEmpty()) {
            paramsMap.put("photo", photo);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Sign-off for one settlement detail record.
        request.setCommand("appSettlement/settlementDetailDtoSign");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1, matching the payroll-detail sign call.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read; no bean is built.
                CommonIntegerParser parser = new CommonIntegerParser("appSettlement/settlementDetailDtoSign");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Yes/no result: a 200 reply means signed.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // Other codes pass the server message on.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // Unreadable replies become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded, then logged.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 根据结算单id查每次发放的工资发放名单明细
     *
     * @param info
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getPayRollDetailListByWorkerListAndTeamSysNo(final SubmitPayRollInfo info, String pageNo, String pageSize, final PayrollListListener mPayrollListListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Paging is written into the caller's SubmitPayRollInfo before serialization, so the
        // passed object is changed and keeps these values after the call. pageNo and pageSize
        // travel inside the JSON rather than as separate fields, and null values are set without a
        // check.
        info.setPageNo(pageNo);
        info.setPageSize(pageSize);
        // Gson serializes the whole object, including the paging just set, into the single
        // detailList field.
        String detailJson = new Gson().toJson(info);

        // Gson yields a string for any input, so only an empty result would be skipped.
        if (null != detailJson && !detailJson.isEmpty()) {
            paramsMap.put("detailList", detailJson);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Versioned list query that takes its filters as one JSON field instead of separate keys.
        request.setCommand("v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts apply, since the method takes none.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1 here, unlike the other payroll list queries, which use 0.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mPayrollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Reply parsed into the shared PayRollListBean.
                PayrollListParser parser = new PayrollListParser("v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // The bean is built only on "200".
                            PayRollListBean mPayRollListBean = parser.parseJson(responseBody);
                            if (mPayRollListBean != null) {
                                mPayrollListListener.onSuccess(mPayRollListBean);
                            } else {
                                // "-10" marks a 200 reply with no bean.
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPayrollListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mPayrollListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 工资结算单提交
     *
     * @param id
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void submit(final String id, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // The only field is id; an empty id sends an empty map.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Submits the payroll settlement identified by id.
        request.setCommand("appPayRoll/submit");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1, as for the other write calls.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read from the reply.
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/submit");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // No payload is returned on success.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Server message is forwarded on any other code.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport errors are forwarded, then logged.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 根据旧账号更新账号信息，密码以MD5提交
     *
     * @param account
     * @param mobile
     * @param password
     * @param codeId
     * @param code
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void updateAccountInfoByOldAccount(final String account, final String mobile, final String password, final String codeId,
                                              final String code, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // account, mobile, codeId and code are optional string fields; the password is handled
        // separately below.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != account && !account.isEmpty()) {
            paramsMap.put("account", account);
        }
        if (null != mobile && !mobile.isEmpty()) {
            paramsMap.put("mobile", mobile);
        }
        if (null != password && !password.isEmpty()) {
            // The plain password is not put in the map: only the string returned by
            // CommonLogic.getMD5 is sent. A null or empty password sends no password field at all.
            paramsMap.put("password", new CommonLogic().getMD5(password));
        }
        if (null != codeId && !codeId.isEmpty()) {
            // codeId and code are sent as given when present.
            paramsMap.put("codeId", codeId);
        }
        if (null != code && !code.isEmpty()) {
            paramsMap.put("code", code);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Account update keyed by the old account.
        request.setCommand("appPersonnel/updateAccountInfoByOldAccount");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/submit");
                try {
                    // Only the code decides the outcome; the reply body is not parsed into a bean.
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // A 200 reply reports success with no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Any other code forwards the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 扫二维码 加入班组
     *
     * @param bean
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void addWorkerByQr(JoinClassBean bean, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // All nine values are read from the JoinClassBean up front, so bean must not be null; each
        // value is then checked on its own.
        String idCardType = bean.getIdCardType();
        String idCardNumber = bean.getIdCardNumber();
        String teamId = bean.getTeamId();
        String projectCode = bean.getProjectCode();
        String teamLeaderIdCardType = bean.getTeamLeaderIdCardType();
        String teamLeaderIdCardNumber = bean.getTeamLeaderIdCardNumber();
        String teamLeaderId = bean.getTeamLeaderId();
        String workerId = bean.getWorkerId();
        String teamSysNo = bean.getTeamSysNo();
        //工人证件信息
        if (null != idCardType && !idCardType.isEmpty()) {
            // Worker identity: card type and card number go as separate keys.
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //班组编号
        if (null != teamId && !teamId.isEmpty()) {
            // teamId is separate from teamSysNo further down; both are optional and sent
            // independently.
            paramsMap.put("teamId", teamId);
        }
        //项目编号
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        //班组长信息
        if (null != teamLeaderIdCardType && !teamLeaderIdCardType.isEmpty()) {
            // Team leader identity travels as three keys: card type, card number and id.
            paramsMap.put("teamLeaderIdCardType", teamLeaderIdCardType);
        }
        if (null != teamLeaderIdCardNumber && !teamLeaderIdCardNumber.isEmpty()) {
            paramsMap.put("teamLeaderIdCardNumber", teamLeaderIdCardNumber);
        }
        if (null != teamLeaderId && !teamLeaderId.isEmpty()) {
            paramsMap.put("teamLeaderId", teamLeaderId);
        }
        //工人id
        if (null != workerId && !workerId.isEmpty()) {
            // workerId is optional like the rest; a QR payload without it still sends the other
            // keys.
            paramsMap.put("workerId", workerId);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            // teamSysNo is sent whenever it is non-empty, even when teamId is also present.
            paramsMap.put("teamSysNo", teamSysNo);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Adds a worker to a team from scanned QR data.
        request.setCommand("appPersonnel/addWorkerByQr");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 0, unlike most of the other write calls.
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/submit");
                try {
                    // Only the code and the message are taken from the reply.
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // A 200 reply reports success with no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Any other code forwards the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded, then logged.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 人脸比对
     *
     * @param idCardType
     * @param idCardNumber
     * @param idImage
     * @param connTimeout
     * @param soTimeout
     * @param mCommonIntegerListener
     */
    @Override
    public void compareFace(final String idCardType, final String idCardNumber, final String idImage, int connTimeout, int soTimeout, final CommonIntegerListener mCommonIntegerListener) {
        // Identity fields and the image are each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != idImage && !idImage.isEmpty()) {
            // idImage is sent as a plain string field; whatever encoding the caller used for the
            // image passes through unchanged.
            paramsMap.put("idImage", idImage);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Face comparison call.
        request.setCommand("faceRest/compareFace");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonIntegerListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {

                // Unlike the other handlers, this one reads the raw JSONObject itself instead of
                // using a parser class.
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(responseBody);
                    //返回结果一级目录的data
                    int data = jsonObj.getInt("data");
                    // data is read before the code is checked, so a reply whose data field is
                    // missing or not numeric throws a JSONException and reaches onException
                    // whatever its code. getString turns a numeric code into text, so both 200 and
                    // "200" match the case below.
                    String retCode = jsonObj.getString("code");
                    switch (retCode) {
                        case "200":
                            // Negative data counts as failure with "-10"; zero and above count as
                            // success. For example data 0 gives onSuccess(0), while data -1 gives
                            // onFail("-10").
                            if (data < 0) {
                                mCommonIntegerListener.onFail(String.valueOf(-10));
                            } else {
                                mCommonIntegerListener.onSuccess(data);
                            }
                            break;
                        default:
                            // A non-200 reply must carry a message field; without one getString
                            // throws, and the listener gets onException instead of onFail.
                            mCommonIntegerListener.onFail(jsonObj.getString("message"));
                            break;
                    }
                } catch (JSONException ex) {
                    // Any JSON read failure above ends here.
                    mCommonIntegerListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded, then logged.
                mCommonIntegerListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 获取当前人员体征
     *
     * @param idCardType
     * @param idCardNumber
     * @param connTimeout
     * @param soTimeout
     * @param mHealthInfoListener
     */
    @Override
    public void getNowHealth(final String idCardType, final String idCardNumber, int connTimeout, int soTimeout, final HealthInfoListener mHealthInfoListener) {
        // Card type and number, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Current health reading for one person, v120 path group.
        request.setCommand("v120/healthRest/getNowHealth");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 0.
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mHealthInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a single HealthInfoBean.
                HealthInfoParser parser = new HealthInfoParser("v120/healthRest/getNowHealth");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Parsed only on "200".
                            HealthInfoBean mHealthInfoBean = parser.parseJson(responseBody);
                            if (mHealthInfoBean != null) {
                                mHealthInfoListener.onSuccess(mHealthInfoBean);
                            } else {
                                // "-10" marks a 200 reply with no bean.
                                mHealthInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mHealthInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mHealthInfoListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mHealthInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 获取当前人员历史体征
     *
     * @param idCardType
     * @param idCardNumber
     * @param nowDate
     * @param pageNo
     * @param pageSize
     * @param connTimeout
     * @param soTimeout
     * @param mHealthListInfoListener
     */
    @Override
    public void getHealthListByDate(final String idCardType, final String idCardNumber, final String nowDate, final String pageNo, final String pageSize, int connTimeout, int soTimeout, final HealthListInfoListener mHealthListInfoListener) {
        // Identity, date and paging are all optional; an empty nowDate sends the request without a
        // date key.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != nowDate && !nowDate.isEmpty()) {
            // nowDate is sent as the caller's string; no date format is checked here.
            paramsMap.put("nowDate", nowDate);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Paged health history query.
        request.setCommand("v120/healthRest/getHealthListByDate");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);
        //发送请求
        mHealthListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a HealthListInfoBean.
                HealthListInfoParser parser = new HealthListInfoParser("v120/healthRest/getHealthListByDate");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // The bean is built only on "200".
                            HealthListInfoBean mHealthListInfoBean = parser.parseJson(responseBody);
                            if (mHealthListInfoBean != null) {
                                mHealthListInfoListener.onSuccess(mHealthListInfoBean);
                            } else {
                                // Success code with no bean becomes "-10".
                                mHealthListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mHealthListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mHealthListInfoListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mHealthListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 招聘模块搜索
     *
     * @param info
     * @param pageNo
     * @param pageSize
     * @param connTimeout
     * @param soTimeout
     * @param mPostInfoListListener
     */
    @Override
    public void getRecruitList(final RecruitSearchInfo info, final String pageNo, final String pageSize, int connTimeout, int soTimeout, final PostInfoListListener mPostInfoListListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Every search field is read from RecruitSearchInfo, so info must not be null. Fields left
        // null or empty drop out, so a search with all fields empty sends only whatever paging was
        // given.
        String keyword = info.getKeyword();
        String provincesId = info.getProvincesId();
        String citiesId = info.getCitiesId();
        String areasId = info.getAreasId();
        String workId = info.getWorkId();
        String projectType = info.getProjectType();
        String recruitType = info.getRecruitType();
        String idCardType = info.getIdCardType();
        String idCardNumber = info.getIdCardNumber();
        //搜索关键字
        if (null != keyword && !keyword.isEmpty()) {
            // keyword is passed as typed; no trimming is done, so " " is sent as a one-space
            // keyword.
            paramsMap.put("keyword", keyword);
        }
        //工作省份
        if (null != provincesId && !provincesId.isEmpty()) {
            // Province, city and area are independent keys; a city can be sent without its
            // province.
            paramsMap.put("provincesId", provincesId);
        }
        //工作城市
        if (null != citiesId && !citiesId.isEmpty()) {
            paramsMap.put("citiesId", citiesId);
        }
        //工作地区
        if (null != areasId && !areasId.isEmpty()) {
            paramsMap.put("areasId", areasId);
        }
        //工种编码
        if (null != workId && !workId.isEmpty()) {
            paramsMap.put("workId", workId);
        }
        //项目类型
        if (null != projectType && !projectType.isEmpty()) {
            paramsMap.put("projectType", projectType);
        }
        //招工类型
        if (null != recruitType && !recruitType.isEmpty()) {
            paramsMap.put("recruitType", recruitType);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            // Identity fields ride along with the search filters.
            paramsMap.put("idCardType", idCardType);
        }
        //证件号
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //分页
        if (null != pageNo && !pageNo.isEmpty()) {
            // Paging comes from separate arguments, not from info.
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Recruiting search, v120 path group.
        request.setCommand("v120/recruitModularRest/getRecruitList");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1, shared by the recruiting calls.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mPostInfoListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a PostInfoListBean.
                PostInfoListParser parser = new PostInfoListParser("v120/recruitModularRest/getRecruitList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Parsed only on "200".
                            PostInfoListBean mPostInfoListBean = parser.parseJson(responseBody);
                            if (mPostInfoListBean != null) {
                                mPostInfoListListener.onSuccess(mPostInfoListBean);
                            } else {
                                // "-10" marks a 200 reply with no bean.
                                mPostInfoListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPostInfoListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPostInfoListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mPostInfoListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 招聘信息详情
     *
     * @param id
     * @param idCardType
     * @param idCardNumber
     * @param connTimeout
     * @param soTimeout
     * @param mPostDetailListener
     */
    @Override
    public void getRecruitDetail(final String id, final String idCardType, final String idCardNumber, int connTimeout, int soTimeout, final PostDetailListener mPostDetailListener) {
        // id plus optional identity fields.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //招工信息id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            // Identity is optional; without it only the id goes out.
            paramsMap.put("idCardNumber", idCardNumber);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Single recruiting post detail.
        request.setCommand("v120/recruitModularRest/getRecruitDetail");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mPostDetailListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a PostDetailBean.
                PostDetailParser parser = new PostDetailParser("v120/recruitModularRest/getRecruitDetail");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            PostDetailBean mPostDetailBean = parser.parseJson(responseBody);
                            if (mPostDetailBean != null) {
                                mPostDetailListener.onSuccess(mPostDetailBean);
                            } else {
                                // "-10" marks a success code with no bean.
                                mPostDetailListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPostDetailListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPostDetailListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mPostDetailListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 发布者企业基本信息
     *
     * @param id
     * @param connTimeout
     * @param soTimeout
     * @param mCompanyBaseInfoListener
     */
    @Override
    public void getCompanyBaseData(final String id, int connTimeout, int soTimeout, final CompanyBaseInfoListener mCompanyBaseInfoListener) {
        // The single id key, dropped when null or empty.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //招工信息id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Company base data for the publisher of a post.
        request.setCommand("v120/recruitModularRest/getCompanyBaseData");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCompanyBaseInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a CompanyBaseBean.
                CompanyBaseInfoParser parser = new CompanyBaseInfoParser("v120/recruitModularRest/getCompanyBaseData");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            CompanyBaseBean mCompanyBaseBean = parser.parseJson(responseBody);
                            if (mCompanyBaseBean != null) {
                                mCompanyBaseInfoListener.onSuccess(mCompanyBaseBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mCompanyBaseInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mCompanyBaseInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCompanyBaseInfoListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mCompanyBaseInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 招工评价记录
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @param connTimeout
     * @param soTimeout
     * @param mEvaluationRecordListListener
     */
    @Override
    public void getRecruitEvaluateList(final String id, final String pageNo, final String pageSize, int connTimeout, int soTimeout, final EvaluationRecordListListener mEvaluationRecordListListener) {
        // id plus optional paging.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //招工信息id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        //分页
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Paged evaluation records for a post.
        request.setCommand("v120/recruitModularRest/getRecruitEvaluateList");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mEvaluationRecordListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into an EvaluationRecordListBean.
                EvaluationRecordListParser parser = new EvaluationRecordListParser("v120/recruitModularRest/getRecruitEvaluateList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            EvaluationRecordListBean mEvaluationRecordListBean = parser.parseJson(responseBody);
                            if (mEvaluationRecordListBean != null) {
                                mEvaluationRecordListListener.onSuccess(mEvaluationRecordListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mEvaluationRecordListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mEvaluationRecordListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mEvaluationRecordListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mEvaluationRecordListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 评价
     *
     * @param id
     * @param idCardType
     * @param idCardNumber
     * @param mobile
     * @param score
     * @param evaluate
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void saveRecruitEvaluate(final String id, final String idCardType, final String idCardNumber, final String mobile, final String score,
                                    final String evaluate, int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // Six optional fields; any left empty are omitted.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //招工信息id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //工人手机号
        if (null != mobile && !mobile.isEmpty()) {
            paramsMap.put("mobile", mobile);
        }
        //评分
        if (null != score && !score.isEmpty()) {
            // score is sent as the caller's string with no range check, so "5" or "0" go through
            // unchanged.
            paramsMap.put("score", score);
        }
        //评价内容
        if (null != evaluate && !evaluate.isEmpty()) {
            paramsMap.put("evaluate", evaluate);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Saves an evaluation of a post.
        request.setCommand("v120/recruitModularRest/saveRecruitEvaluate");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruitModularRest/saveRecruitEvaluate");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Other codes forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 保存求职信息
     *
     * @param info
     * @param connTimeout
     * @param soTimeout
     * @param mSavePersonResumeListener
     */
    @Override
    public void saveRecruitResumeWorker(final PersonResumeInfo info, int connTimeout, int soTimeout,
                                        final SavePersonResumeListener mSavePersonResumeListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // All values are read from PersonResumeInfo up front, so info must not be null.
        String idCardType = info.getIdCardType();
        String idCardNumber = info.getIdCardNumber();
        String id = info.getId();
        String workId = info.getWorkId();
        String educationBackground = info.getEducationBackground();
        // String.valueOf never returns null, so workYears has no null check below; for a value of
        // 3 the field is sent as "3".
        String workYears = String.valueOf(info.getWorkYears());
        String experience = info.getExperience();
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //表id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        //工种编码
        if (null != workId && !workId.isEmpty()) {
            paramsMap.put("workId", workId);
        }
        //学历编码
        if (null != educationBackground && !educationBackground.isEmpty()) {
            paramsMap.put("educationBackground", educationBackground);
        }
        //工作年限
        if (!workYears.isEmpty()) {
            // Sent whenever the text form of workYears is non-empty.
            paramsMap.put("workYears", workYears);
        }
        //工作经历
        if (null != experience && !experience.isEmpty()) {
            paramsMap.put("experience", experience);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Saves a personal job-seeking resume.
        request.setCommand("v120/recruitModularRest/saveRecruitResumeWorker");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mSavePersonResumeListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                SavePersonResumeParser parser = new SavePersonResumeParser("v120/recruitModularRest/getRecruitEvaluateList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // A 200 reply is parsed into a SavePersonResumeBean, so the listener
                            // receives a parsed bean instead of the bare onSuccess() used by the
                            // yes/no calls.
                            SavePersonResumeBean mSavePersonResumeBean = parser.parseJson(responseBody);
                            if (mSavePersonResumeBean != null) {
                                mSavePersonResumeListener.onSuccess(mSavePersonResumeBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mSavePersonResumeListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mSavePersonResumeListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mSavePersonResumeListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mSavePersonResumeListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 申请
     * @param id
     * @param idCardType
     * @param idCardNumber
     * @param resumeClass
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void applyRecruit(final String id, final String idCardType, final String idCardNumber, final String resumeClass,
                             int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // Post id, identity and resume fields, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //招工信息id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //简历id
        if (null != resumeClass && !resumeClass.isEmpty()) {
            // An empty resumeClass sends the application without that key.
            paramsMap.put("resumeClass", resumeClass);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Applies for a post.
        request.setCommand("v120/recruitApply/apply");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruitApply/apply");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Other codes forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 任职申请列表
     * @param keyword
     * @param idCardType
     * @param idCardNumber
     * @param pageNo
     * @param pageSize
     * @param connTimeout
     * @param soTimeout
     * @param mApplyInfoListListener
     */
    @Override
    public void getApplyListByPerson(final String keyword, final String idCardType, final String idCardNumber, final String pageNo,
                                     final String pageSize, int connTimeout, int soTimeout, final ApplyInfoListListener mApplyInfoListListener) {
        // Keyword, identity and paging, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //搜索值
        if (null != keyword && !keyword.isEmpty()) {
            paramsMap.put("keyword", keyword);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //分页
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Paged list of a person's applications.
        request.setCommand("v120/recruitApply/getApplyListByPerson");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mApplyInfoListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into an ApplyInfoListBean.
                ApplyInfoListParser parser = new ApplyInfoListParser("v120/recruitApply/getApplyListByPerson");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            ApplyInfoListBean mApplyInfoListBean = parser.parseJson(responseBody);
                            if (mApplyInfoListBean != null) {
                                mApplyInfoListListener.onSuccess(mApplyInfoListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mApplyInfoListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mApplyInfoListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mApplyInfoListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mApplyInfoListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 获得收藏列表
     * @param keyword
     * @param idCardType
     * @param idCardNumber
     * @param pageNo
     * @param pageSize
     * @param mCollectionInfoListListener
     */
    @Override
    public void getPersonEnshrineList(final String keyword, final String idCardType, final String idCardNumber, final String pageNo, final String pageSize, final CollectionInfoListListener mCollectionInfoListListener) {
        // Keyword, identity and paging, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //搜索值
        if (null != keyword && !keyword.isEmpty()) {
            paramsMap.put("keyword", keyword);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //页码
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Paged list of a person's saved (enshrined) posts.
        request.setCommand("v120/workerEnshrine/getPersonEnshrineList");
        request.setUrl(BASE_ADDRESS);
        // This method has no timeout parameters, so the inherited defaults are used, unlike the
        // other v120 recruiting calls.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCollectionInfoListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a CollectionInfoListBean.
                CollectionInfoListParser parser = new CollectionInfoListParser("v120/workerEnshrine/getPersonEnshrineList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            CollectionInfoListBean mCollectionInfoListBean = parser.parseJson(responseBody);
                            if (mCollectionInfoListBean != null) {
                                mCollectionInfoListListener.onSuccess(mCollectionInfoListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mCollectionInfoListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mCollectionInfoListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCollectionInfoListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mCollectionInfoListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 收藏招工信息
     * @param id
     * @param idCardType
     * @param idCardNumber
     * @param type
     * @param connTimeout
     * @param soTimeout
     * @param mCommonBooleanListener
     */
    @Override
    public void enshrineRecruit(final String id, final String idCardType, final String idCardNumber, final String type,
                                int connTimeout, int soTimeout, final CommonBooleanListener mCommonBooleanListener) {
        // id, identity and type, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //收藏信息id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //类型
        if (null != type && !type.isEmpty()) {
            // type is sent as the caller's string; this method gives it no meaning and does not
            // check its value.
            paramsMap.put("type", type);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Save or unsave request for a post, depending on what the server does with type.
        request.setCommand("v120/workerEnshrine/enshrine");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read.
                CommonIntegerParser parser = new CommonIntegerParser("v120/workerEnshrine/enshrine");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:

                            // Other codes forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 班组简历列表
     */
    @Override
    public void getResumeClassList(final String idCardType, final String idCardNumber, final String pageNo, final String pageSize,
                                   int connTimeout, int soTimeout, final ClazzResumeListListener mClazzResumeListListener) {
        // Identity and paging, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //证件类型
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        //证件号码
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        //分页
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Paged team resume list.
        request.setCommand("v120/recruitResumeClass/getResumeClassList");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mClazzResumeListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a ClazzResumeListBean.
                ClazzResumeListParser parser = new ClazzResumeListParser("v120/recruitResumeClass/getResumeClassList");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            ClazzResumeListBean mClazzResumeListBean = parser.parseJson(responseBody);
                            if (mClazzResumeListBean != null) {
                                mClazzResumeListListener.onSuccess(mClazzResumeListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mClazzResumeListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mClazzResumeListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mClazzResumeListListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mClazzResumeListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 简历信息
     */
    @Override
    public void getResumeClass(final String id, int connTimeout, int soTimeout, final ClazzResumeDetailListener mClazzResumeDetailListener) {
        // The single id key.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //简历表id
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // One team resume by id.
        request.setCommand("v120/recruitResumeClass/getResumeClass");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mClazzResumeDetailListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a ClazzResumeDetailBean.
                ClazzResumeDetailParser parser = new ClazzResumeDetailParser("v120/recruitResumeClass/getResumeClass");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            ClazzResumeDetailBean mClazzResumeDetailBean = parser.parseJson(responseBody);
                            if (mClazzResumeDetailBean != null) {
                                mClazzResumeDetailListener.onSuccess(mClazzResumeDetailBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mClazzResumeDetailListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mClazzResumeDetailListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mClazzResumeDetailListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mClazzResumeDetailListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * 保存简历
     */
    @Override
    public void keepResumeClass(ClazzResumeDetail detail, int connTimeout, int soTimeout, final SaveClazzResumeListener mSaveClazzResumeListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The whole ClazzResumeDetail is serialized by Gson and sent as the one field classResume,
        // the same way savePayRollAndDetail sends detailList.
        String classResumeJson = new Gson().toJson(detail);
        // Gson returns a string rather than null, so only an empty result is skipped.
        if (null != classResumeJson && !classResumeJson.isEmpty()) {
            paramsMap.put("classResume", classResumeJson);
        }
        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Saves a team resume.
        request.setCommand("v120/recruitResumeClass/keepResumeClass");
        request.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts.
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);
        //发送请求
        mSaveClazzResumeListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // A 200 reply is parsed into a SaveClazzResumeBean, not just acknowledged.
                SaveClazzResumeParser parser = new SaveClazzResumeParser("v120/recruitResumeClass/keepResumeClass");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            SaveClazzResumeBean mSaveClazzResumeBean = parser.parseJson(responseBody);
                            if (mSaveClazzResumeBean != null) {
                                mSaveClazzResumeListener.onSuccess(mSaveClazzResumeBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mSaveClazzResumeListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mSaveClazzResumeListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mSaveClazzResumeListener.onException(ex);
                }
            }

            @Override
            public void onFailure(Exception e, String reason) {

                // Transport failures are forwarded.
                mSaveClazzResumeListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 绑定安全帽
     *
     * @param idCardType
     * @param idCardNumber
     * @param imei
     * @param projectCode
     * @param name
     * @param mCommonBooleanListener
     */
    @Override
    public void bindSafetyHelmet(final String idCardType, final String idCardNumber, final String imei, final String projectCode, final String name, final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Identity, device, project and name, each optional.
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != imei && !imei.isEmpty()) {
            // imei is sent as the caller's string, unchecked.
            paramsMap.put("imei", imei);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != name && !name.isEmpty()) {
            paramsMap.put("name", name);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Helmet binding, v120 path group.
        request.setCommand("v120/safetyHelmetRest/uniformBindSafetyHelmet");
        request.setUrl(BASE_ADDRESS);
        // No timeout parameters; the inherited defaults apply.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);

        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read.
                CommonIntegerParser parser = new CommonIntegerParser("v120/safetyHelmetRest/uniformBindSafetyHelmet");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // Other codes forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    //二维码扫描首页
    @Override
    public void getWorkerMasterFromQr(final String idCardType, final String idCardNumber, final PersonDetailListener mPersonDetailListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Card type and number, each optional.
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // First of five QR lookups that share the same identity keys; this one returns the person
        // detail.
        request.setCommand("appPersonnel/getWorkerMasterFromQr");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts, as for the other QR lookups.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 0, shared by the QR lookup group.
        request.setMethod(0);
        request.setParamsMap(paramsMap);

        //发送请求
        mPersonDetailListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a PersonDetailBean.
                PersonDetailParser parser = new PersonDetailParser("appPersonnel/getWorkerMasterFromQr");
                try {
                    String retCode = parser.parseRetCode(responseBody);

                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            PersonDetailBean mPersonDetailBean = parser.parseJson(responseBody);
                            if (mPersonDetailBean != null) {
                                mPersonDetailListener.onSuccess(mPersonDetailBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mPersonDetailListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPersonDetailListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPersonDetailListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mPersonDetailListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    //基础信息
    @Override
    public void getWorkerMasterFromQrBase(final String idCardType, final String idCardNumber, final PersonDetailListener mPersonDetailListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Same identity keys as the QR home query.
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Base-information variant of the QR lookup; the reply uses the same PersonDetailBean
        // shape.
        request.setCommand("appPersonnel/getWorkerMasterFromQrBase");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);

        //发送请求
        mPersonDetailListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Same parser type as the QR home query, built with this method's path.
                PersonDetailParser parser = new PersonDetailParser("appPersonnel/getWorkerMasterFromQrBase");
                try {
                    String retCode = parser.parseRetCode(responseBody);

                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            PersonDetailBean mPersonDetailBean = parser.parseJson(responseBody);
                            if (mPersonDetailBean != null) {
                                mPersonDetailListener.onSuccess(mPersonDetailBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mPersonDetailListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mPersonDetailListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mPersonDetailListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mPersonDetailListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    //根据二维码获得项目信息 PersonProjectList
    @Override
    public void getWorkerMasterFromQrProject(final String idCardType, final String idCardNumber, final String pageNo,
                                             final String pageSize, final ProjectListInfoListener mProjectListInfoListener) {
        // Identity plus paging, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Project list for the person found through the QR lookup.
        request.setCommand("appPersonnel/getWorkerMasterFromQrProject");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);

        //发送请求
        mProjectListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Reuses ProjectListParser, so the listener gets the same ProjectListBean as the
                // project queries at the top.
                ProjectListParser parser = new ProjectListParser("appPersonnel/getWorkerMasterFromQrProject");
                try {
                    String retCode = parser.parseRetCode(responseBody);

                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            ProjectListBean mProjectListBean = parser.parseJson(responseBody);
                            if (mProjectListBean != null) {
                                mProjectListInfoListener.onSuccess(mProjectListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mProjectListInfoListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mProjectListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    //根据二维码获得教育培训信息 TrainList
    @Override
    public void getWorkerMasterFromQrTrain(final String idCardType, final String idCardNumber, final String pageNo,
                                           final String pageSize, final TrainListInfoListener mTrainListInfoListener) {
        // Identity plus paging, each optional.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Training records from the QR lookup.
        request.setCommand("appPersonnel/getWorkerMasterFromQrTrain");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);

        //发送请求
        mTrainListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a TrainListBean.
                TrainInfoListParser parser = new TrainInfoListParser("appPersonnel/getWorkerMasterFromQrTrain");
                try {
                    String retCode = parser.parseRetCode(responseBody);

                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            TrainListBean mTrainListBean = parser.parseJson(responseBody);
                            if (mTrainListBean != null) {
                                mTrainListInfoListener.onSuccess(mTrainListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mTrainListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mTrainListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mTrainListInfoListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mTrainListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    //根据二维码获得奖惩信息 RewardAndPunishmentList
    @Override
    public void getWorkerMasterFromQrGoodBad(final String idCardType, final String idCardNumber, final String pageNo,
                                             final String pageSize, final RewardAndPunishmentListInfoListener mRewardAndPunishmentListInfoListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Identity plus paging, each optional.
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Reward and penalty records from the QR lookup.
        request.setCommand("appPersonnel/getWorkerMasterFromQrGoodBad");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(0);
        request.setParamsMap(paramsMap);

        //发送请求
        mRewardAndPunishmentListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a RewardAndPunishmentListBean.
                RewardAndPunishmentListParser parser = new RewardAndPunishmentListParser("appPersonnel/getWorkerMasterFromQrGoodBad");
                try {
                    String retCode = parser.parseRetCode(responseBody);

                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            RewardAndPunishmentListBean mRewardAndPunishmentListBean = parser.parseJson(responseBody);
                            if (mRewardAndPunishmentListBean != null) {
                                mRewardAndPunishmentListInfoListener.onSuccess(mRewardAndPunishmentListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mRewardAndPunishmentListInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mRewardAndPunishmentListInfoListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mRewardAndPunishmentListInfoListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mRewardAndPunishmentListInfoListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    //添加奖励 addGoodRecord
    @Override
    public void addGoodRecord(GoodOrBadRecordInfo info, final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Eleven values are read from GoodOrBadRecordInfo up front, so info must not be null. The
        // same info type also feeds addBadRecords, which reads a different subset.
        String idCardType = info.getIdCardType();
        String idCardNumber = info.getIdCardNumber();
        String teamSysNo = info.getTeamSysNo();
        String projectCode = info.getProjectCode();
        String goodRecordTypeCode = info.getGoodRecordTypeCode();
        String goodRecordLevelType = info.getGoodRecordLevelType();
        String occurrenceDate = info.getOccurrenceDate();
        String details = info.getDetails();
        String createUser = info.getCreateUser();
        String type = info.getType();
        String processResult = info.getProcessResult();

        if (null != projectCode && !projectCode.isEmpty()) {
            // Project and team identify where the record belongs; either can be sent alone.
            paramsMap.put("projectCode", projectCode);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            paramsMap.put("teamSysNo", teamSysNo);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != goodRecordTypeCode && !goodRecordTypeCode.isEmpty()) {
            // The reward type and level keep their good-record key names here, unlike
            // addBadRecords, which renames them.
            paramsMap.put("goodRecordTypeCode", goodRecordTypeCode);
        }
        if (null != goodRecordLevelType && !goodRecordLevelType.isEmpty()) {
            paramsMap.put("goodRecordLevelType", goodRecordLevelType);
        }
        if (null != occurrenceDate && !occurrenceDate.isEmpty()) {
            // occurrenceDate is passed as the caller's string without any format check.
            paramsMap.put("occurrenceDate", occurrenceDate);
        }
        if (null != details && !details.isEmpty()) {
            paramsMap.put("details", details);
        }
        if (null != createUser && !createUser.isEmpty()) {
            // createUser, type and teamSysNo are sent only by this method, not by addBadRecords.
            paramsMap.put("createUser", createUser);
        }
        if (null != type && !type.isEmpty()) {
            paramsMap.put("type", type);
        }
        if (null != processResult && !processResult.isEmpty()) {
            // processResult is optional.
            paramsMap.put("processResult", processResult);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Adds a reward record.
        request.setCommand("appGoodRecords/addGoodRecord");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);

        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read.
                CommonIntegerParser parser = new CommonIntegerParser("appGoodRecords/addGoodRecord");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // Other codes forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    //添加惩罚 addBadRecords
    @Override
    public void addBadRecords(GoodOrBadRecordInfo info, final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Nine values are read from the same GoodOrBadRecordInfo type used for rewards, so info
        // must not be null.
        String projectCode = info.getProjectCode();
        String workerName = info.getWorkerName();
        String idCardType = info.getIdCardType();
        String idCardNumber = info.getIdCardNumber();
        String goodRecordTypeCode = info.getGoodRecordTypeCode();
        String goodRecordLevelType = info.getGoodRecordLevelType();
        String occurrenceDate = info.getOccurrenceDate();
        String details = info.getDetails();
        String processResult = info.getProcessResult();

        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != workerName && !workerName.isEmpty()) {
            // workerName is sent only by this method; addGoodRecord does not send it.
            paramsMap.put("workerName", workerName);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != goodRecordTypeCode && !goodRecordTypeCode.isEmpty()) {
            // The info's goodRecordTypeCode is sent under the key badRecordType, and the level on
            // the next check under badRecordLevelType, so a caller fills the good-record fields to
            // describe a penalty.
            paramsMap.put("badRecordType", goodRecordTypeCode);
        }
        if (null != goodRecordLevelType && !goodRecordLevelType.isEmpty()) {
            paramsMap.put("badRecordLevelType", goodRecordLevelType);
        }
        if (null != occurrenceDate && !occurrenceDate.isEmpty()) {
            paramsMap.put("occurrenceDate", occurrenceDate);
        }
        if (null != details && !details.isEmpty()) {
            // details is sent under the key reason, not details.
            paramsMap.put("reason", details);
        }
        if (null != processResult && !processResult.isEmpty()) {
            // processResult keeps its own key name.
            paramsMap.put("processResult", processResult);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Adds a penalty record.
        request.setCommand("badRecords/addBadRecords");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        request.setMethod(1);
        request.setParamsMap(paramsMap);

        //发送请求
        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Only the code and message are read.
                CommonIntegerParser parser = new CommonIntegerParser("badRecords/addBadRecords");
                try {
                    String retCode = parser.parseRetCode(responseBody);
                    switch (retCode) {
                        case "200":
                            // Success carries no data.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // Other codes forward the server message.
                            mCommonBooleanListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mCommonBooleanListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded.
                mCommonBooleanListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    //查询安全帽列表
    @Override
    public void querySafetyHelmet(final String idCardNumber, final String idCardType, final HelmetListListener mHelmetListListener) {
        // The parameters arrive as idCardNumber, then idCardType, the reverse of the other methods
        // here, so callers must pass them in that order; the map keys are still named correctly.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        // 设置发送请求参数
        BaseRequest request = new BaseRequest();
        // Helmets bound to one person, v120 path group.
        request.setCommand("v120/safetyHelmetRest/querySafetyHelmetByPerson");
        request.setUrl(BASE_ADDRESS);
        // Inherited timeouts.
        request.setConnTimeout(conTimeout);
        request.setSoTimeOut(soTimeout);
        // Method code 1.
        request.setMethod(1);
        request.setParamsMap(paramsMap);

        //发送请求
        mHelmetListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                // Parsed into a HelmetListBean.
                HelmetListParser parser = new HelmetListParser("v120/safetyHelmetRest/querySafetyHelmetByPerson");
                try {
                    String retCode = parser.parseRetCode(responseBody);

                    switch (retCode) {
                        case "200":
                            // Built only on "200".
                            HelmetListBean mHelmetListBean = parser.parseJson(responseBody);
                            if (mHelmetListBean != null) {
                                mHelmetListListener.onSuccess(mHelmetListBean);
                            } else {
                                // "-10" for a success code with no bean.
                                mHelmetListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mHelmetListListener.onFail(parser.parseMessage(responseBody));
                            break;
                    }
                } catch (JSONException ex) {
                    // JSON errors become exceptions.
                    mHelmetListListener.onException(ex);
                }

            }

            @Override
            public void onFailure(Exception e, String reason) {
                // Transport failures are forwarded, then logged.
                mHelmetListListener.onException(e);
                Log.e(TAG, "onFailure =" + reason + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


}
