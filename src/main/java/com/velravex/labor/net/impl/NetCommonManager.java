/*
 * Acts as a single shared client that turns each server call into a BaseRequest, sends it through
 * one IHttpRequest, and reports the reply through a listener. Every public method follows the same
 * path. It copies its non-null, non-empty string arguments into a parameter map and fills a
 * BaseRequest with a command path, BASE_ADDRESS, timeouts and a method number. It then passes
 * whatever send returns to the listener's onPrepare. When the reply arrives, a return code of
 * "200" leads to onSuccess; other codes go to onFail, and JSON errors and transport failures go to
 * onException. Callers must get the instance through getInstance, because the constructor is
 * private.
 */
package com.velravex.labor.net.impl;

import android.content.Context;
import android.util.Log;

import com.velravex.labor.net.INetCommonManager;
import com.velravex.labor.net.bean.BannerBean;
import com.velravex.labor.net.bean.ClockRecordListBean;
import com.velravex.labor.net.bean.LoginBean;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.StringListBean;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.bean.VersionBean;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.callback.AppVersionListener;
import com.velravex.labor.net.callback.BannerListener;
import com.velravex.labor.net.callback.ClockRecordListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.PersonResumeListener;
import com.velravex.labor.net.callback.StringListListener;
import com.velravex.labor.net.callback.UnitListListener;
import com.velravex.labor.net.callback.UserLoginListener;
import com.velravex.labor.net.callback.WorkerListener;
import com.velravex.labor.net.parse.AppVersionParser;
import com.velravex.labor.net.parse.BannerParser;
import com.velravex.labor.net.parse.ClockRecordListParser;
import com.velravex.labor.net.parse.CommonIntegerParser;
import com.velravex.labor.net.parse.PersonResumeParser;
import com.velravex.labor.net.parse.StringListParser;
import com.velravex.labor.net.parse.UnitListParser;
import com.velravex.labor.net.parse.UserLoginParser;
import com.velravex.labor.net.parse.WorkerParser;
import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.impl.OkHttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method is asynchronous from the caller's view. The listener receives onPrepare
 * right after send is called, and later receives exactly one of onSuccess, onFail or onException
 * from the HttpRequestCallBack.
 */
public class NetCommonManager extends INetCommonManager {

    /**
     * Log tag used by every onFailure handler, so transport errors from all commands appear under
     * one tag.
     */
    private static final String TAG = "NetCommonManager";

    /**
     * volatile together with the synchronized getInstance means a thread that reads the reference
     * sees a fully built instance.
     */
    private static volatile NetCommonManager mInstance;
    /**
     * The one sender shared by all calls. It is set once in the constructor and never replaced
     * afterwards.
     */
    private IHttpRequest httpRequest;
    /**
     * Holds the Context passed to the first getInstance call. Contexts passed to later calls are
     * ignored because the instance already exists.
     */
    final Context mContext;

    /*解析json错误码*/
    private static final int RESPONSE_PARSE_JSON_ERROR = -10;

    /**
     * Private, so the only path to an instance is getInstance. On this fresh object the field is
     * still null, so the shared OkHttpRequest instance is always taken here.
     */
    private NetCommonManager(Context context) {
        this.mContext = context;
        if (httpRequest == null) {
            httpRequest = OkHttpRequest.getInstance();
        }
    }

    /**
     * Synchronized lazy creation: the first caller builds the instance and later callers get the
     * same object whatever Context they pass. For example, getInstance(a) followed by
     * getInstance(b) returns one object that still holds a.
     */
    public static synchronized NetCommonManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetCommonManager(context);
        }
        return mInstance;
    }

    /**
     * 用户登录
     *
     * @param user               用户信息(账号,密码等)
     * @param connTimeout        联网超时
     * @param soTimeOut          读取超时
     * @param mUserLoginListener 用户登录监听器
     */
    @Override
    public void userLogin(User user, int connTimeout, int soTimeOut,
                          UserLoginListener mUserLoginListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // user is dereferenced without a check, so a null User throws NullPointerException before
        // any request is built.
        String account = user.getAccount();
        String passWord = user.getPassWord();
        String userType = user.getUserType();
        // Each field goes into the map only when it is non-null and non-empty, so a blank account
        // is left out of the request instead of being sent as "".
        if (account != null && account.isEmpty() == false) {
            paramsMap.put("account", account);
        }
        if (passWord != null && passWord.isEmpty() == false) {
            paramsMap.put("password", passWord);
        }
        if (userType != null && userType.isEmpty() == false) {
            paramsMap.put("userType", userType);
        }
        // A new BaseRequest per call, so concurrent calls never share request state. The command
        // string picks the server endpoint under BASE_ADDRESS.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("loginPost");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        // Method number 1 is also used by springUpload, getDayRecord, getMonthRecords,
        // getAllRecordByProject, getPersonRecruitResume and callMobile. getAppVersion, getById and
        // getUnit pass 0 instead.
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        // The value returned by send is handed to onPrepare, so the listener gets it as soon as
        // the request is issued. This happens before either callback below can run.
        mUserLoginListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The parser is built inside the callback with the same command string as the
                // request, so each reply gets its own parser.
                UserLoginParser mLoginParser = new UserLoginParser("loginPost");
                try {
                    // parseRetCode can throw JSONException, for example on a non-JSON body; the
                    // catch below turns that into onException.
                    String retCode = mLoginParser.parseRetCode(response);
                    // A switch on a String matches exactly, so only the text "200" counts as
                    // success. A code such as "200 " or "0" goes to the default branch.
                    switch (retCode) {
                        case "200":
                            LoginBean SignInBean = mLoginParser.parseJson(response);
                            if (SignInBean != null) {
                                mUserLoginListener.onSuccess(SignInBean);
                            } else {
                                // A "200" reply that parses to a null bean is reported as the
                                // string "-10" from RESPONSE_PARSE_JSON_ERROR. The listener
                                // therefore gets this on onFail, not onException.
                                mUserLoginListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // A non-200 code is passed to onFail as its own text, for example
                            // "401" stays "401".
                            mUserLoginListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mUserLoginListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                // The listener is notified first and the log follows. exception is dereferenced in
                // the log line, so a null exception would throw after the listener has run.
                mUserLoginListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }

    /**
     * Same flow as userLogin, but both query values are optional and the request uses method 0. A
     * successful reply is parsed into a VersionBean.
     */
    @Override
    public void getAppVersion(String phoneType, String kind, int connTimeout, int soTimeOut, AppVersionListener mAppVersionListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        if (phoneType != null && phoneType.isEmpty() == false) {
            paramsMap.put("phoneType", phoneType);
        }
        if (kind != null && kind.isEmpty() == false) {
            paramsMap.put("kind", kind);
        }
        BaseRequest baseRequest = new BaseRequest();
        // The command text also names the parser below. Changing one without the other would parse
        // against a different command name.
        baseRequest.setCommand("version/getVersion");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mAppVersionListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The local name mLoginParser is reused in every method, but here it holds an
                // AppVersionParser.
                AppVersionParser mLoginParser = new AppVersionParser("version/getVersion");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            VersionBean versionBean = mLoginParser.parseJson(response);
                            if (versionBean != null) {
                                mAppVersionListener.onSuccess(versionBean);
                            } else {
                                // As with login, a "200" reply whose body yields no VersionBean is
                                // reported as onFail("-10").
                                mAppVersionListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            mAppVersionListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mAppVersionListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mAppVersionListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }
    /**
     * 单文件上传
     */
    @Override
    public void springUpload(String needCompress, File file, int connTimeout,
                             int soTimeOut, BannerListener mBannerListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // needCompress is sent as an ordinary form value only when given. Omitting it leaves the
        // choice to the server.
        if (needCompress != null && !needCompress.isEmpty()) {
            paramsMap.put("needCompress", needCompress);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("file/springUpload");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        // The file map is attached only for a non-null file. A null file still sends the request,
        // just without any file part.
        if (file != null) {
            HashMap<String, File> files = new HashMap<>();
            // The part name "file" is the key the upload is sent under. Renaming it changes the
            // request the server receives.
            files.put("file", file);
            baseRequest.setFileMap(files);
        }
        mBannerListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // An upload reply is parsed with BannerParser, so onSuccess delivers a BannerBean.
                BannerParser mLoginParser = new BannerParser("file/springUpload");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            BannerBean bannerBean = mLoginParser.parseJson(response);
                            if (bannerBean != null) {
                                mBannerListener.onSuccess(bannerBean);
                            } else {
                                mBannerListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            mBannerListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mBannerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mBannerListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }

    /**
     * 拉取日考勤记录
     * @param projectCode            项目编码
     * @param idCardType             证件类型
     * @param idCardNumber           证件号
     * @param remark                 备注
     * @param mClockRecordListListener
     */
    @Override
    public void getDayRecord(String projectCode, String idCardType, String idCardNumber, String remark, String pageNo, String pageSize,
                             ClockRecordListListener  mClockRecordListListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // All six values are optional strings, including pageNo and pageSize. Paging numbers must
        // therefore be passed as text, for example "1" and "20".
        if (projectCode != null && projectCode.isEmpty() == false) {
            paramsMap.put("projectCode", projectCode);
        }
        if (idCardType != null && idCardType.isEmpty() == false) {
            paramsMap.put("idCardType", idCardType);
        }
        if (idCardNumber != null && idCardNumber.isEmpty() == false) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (remark != null && remark.isEmpty() == false) {
            paramsMap.put("remark", remark);
        }
        if (pageNo != null && pageNo.isEmpty() == false) {
            paramsMap.put("pageNo", pageNo);
        }
        if (pageSize != null && pageSize.isEmpty() == false) {
            paramsMap.put("pageSize", pageSize);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("v116/deviceRest/v116GetDayRecord");
        baseRequest.setUrl(BASE_ADDRESS);
        // This method takes no timeout parameters and uses the conTimeout and soTimeout fields
        // instead.
        baseRequest.setConnTimeout(conTimeout);
        baseRequest.setSoTimeOut(soTimeout);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mClockRecordListListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The day-record reply is parsed into a ClockRecordListBean. A null result at code
                // "200" becomes onFail("-10").
                ClockRecordListParser mLoginParser = new ClockRecordListParser("v116/deviceRest/v116GetDayRecord");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            ClockRecordListBean clockRecordListBean = mLoginParser.parseJson(response);
                            if (clockRecordListBean != null) {
                                mClockRecordListListener.onSuccess(clockRecordListBean);
                            } else {
                                mClockRecordListListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // Non-200 codes are reported by their text, unlike
                            // getPersonRecruitResume, callMobile and getUnit, which report the
                            // server message.
                            mClockRecordListListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mClockRecordListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mClockRecordListListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }

    /**
     * 获取月考勤记录
     * @param projectCode             项目编码
     * @param idCardType              证件类型
     * @param idCardNumber            证件号
     * @param remark                  备注
     * @param connTimeout             联网超时
     * @param soTimeOut               读取超时
     * @param mStringListListener      string ListListener
     */
    @Override
    public void getMonthRecords(String projectCode, String idCardType, String idCardNumber,
                                String remark, int connTimeout, int soTimeOut,
                                StringListListener mStringListListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // remark joins the three identity values as an optional form field. Any null or empty
        // value is simply absent from the request.
        if (projectCode != null && projectCode.isEmpty() == false) {
            paramsMap.put("projectCode", projectCode);
        }
        if (idCardType != null && idCardType.isEmpty() == false) {
            paramsMap.put("idCardType", idCardType);
        }
        if (idCardNumber != null && idCardNumber.isEmpty() == false) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (remark != null && remark.isEmpty() == false) {
            paramsMap.put("remark", remark);
        }

        BaseRequest baseRequest = new BaseRequest();
        // The month records come back as a list of strings, parsed by StringListParser into a
        // StringListBean.
        baseRequest.setCommand("deviceRest/getMonthRecords");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mStringListListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The parser shares the command name with the request above.
                StringListParser mLoginParser = new StringListParser("deviceRest/getMonthRecords");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            StringListBean stringListBean = mLoginParser.parseJson(response);
                            if (stringListBean != null) {
                                mStringListListener.onSuccess(stringListBean);
                            } else {
                                mStringListListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            mStringListListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mStringListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mStringListListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }

    /**
     * 统计项目考勤记录数
     * @param projectCode          项目编码
     * @param idCardType           证件类型
     * @param idCardNumber         证件号
     * @param connTimeout          联网超时
     * @param soTimeOut            读取超时
     * @param mCommonIntegerListener    ints  ListListener
     */
    @Override
    public void getAllRecordByProject(String projectCode, String idCardType, String idCardNumber,
                                      int connTimeout,int soTimeOut,	CommonIntegerListener mCommonIntegerListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // Same optional identity fields as the record queries, without remark.
        if (projectCode != null && projectCode.isEmpty() == false) {
            paramsMap.put("projectCode", projectCode);
        }
        if (idCardType != null && idCardType.isEmpty() == false) {
            paramsMap.put("idCardType", idCardType);
        }
        if (idCardNumber != null && idCardNumber.isEmpty() == false) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("deviceRest/getAllRecordByProject");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        // This is the only handler that reads the JSON directly instead of through a parser class,
        // because the payload is a single integer.
        mCommonIntegerListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A body that is not a JSON object throws JSONException here and ends in
                    // onException.
                    JSONObject jsonResult = new JSONObject(response);
                    // data is read before code, so a reply without an integer "data" field throws
                    // here. It then reaches onException even when its code is not "200", and that
                    // code is never reported. For example, {"code":"500"} goes to onException.
                    int data = jsonResult.getInt("data");
                    // getString also throws JSONException when "code" is missing, which likewise
                    // leads to onException.
                    String retCode = jsonResult.getString("code");
                    switch (retCode) {
                        case "200":
                            // A negative count is treated as a bad payload. Tracing it:
                            // {"code":"200","data":-1} gives onFail("-10"), while
                            // {"code":"200","data":3} gives onSuccess(3). A count of 0 counts as
                            // success.
                            if(data<0){
                                mCommonIntegerListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            } else {
                                mCommonIntegerListener.onSuccess(data);
                            }
                            break;
                        default:
                            // A reply with a valid data field and a code other than "200" reports
                            // the code text, for example "500".
                            mCommonIntegerListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mCommonIntegerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mCommonIntegerListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }

    /**
     * 根据证件获取人员信息
     * @param idCardNumber          身份证号
     * @param idCardType            证件类型
     * @param connTimeout          联网超时
     * @param soTimeOut            读取超时
     * @param mWorkerListener       个人信息 ListListener
     */
    @Override
    public void getById(String idCardType, String idCardNumber, int connTimeout, int soTimeOut,
                        WorkerListener mWorkerListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // Identity lookup sends only type and number, each omitted when null or empty, with method
        // 0.
        if (idCardType != null && idCardType.isEmpty() == false) {
            paramsMap.put("idCardType", idCardType);
        }
        if (idCardNumber != null && idCardNumber.isEmpty() == false) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appPersonnel/getById");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mWorkerListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The reply becomes a WorkerBean. A "200" reply that yields null is reported as
                // onFail("-10").
                WorkerParser mLoginParser = new WorkerParser("appPersonnel/getById");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            WorkerBean workerBean = mLoginParser.parseJson(response);
                            if (workerBean != null) {
                                mWorkerListener.onSuccess(workerBean);
                            } else {
                                mWorkerListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // A failure reports the code text, not a server message.
                            mWorkerListener.onFail(String.valueOf(retCode));
                    }
                } catch (JSONException e) {
                    mWorkerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mWorkerListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }


	/**
     * 获取个人简历
     *
     * @param idCardType    证件类型
     * @param idCardNumber  证件号
     * @param connTimeout   联网超时
     * @param soTimeOut     读取超时
     * @param mPersonResumeListener      personResume ListListener
     */
    @Override
    public void getPersonRecruitResume(String idCardType, String idCardNumber, int connTimeout,
                                       int soTimeOut, PersonResumeListener mPersonResumeListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // Same two identity fields as getById, but this endpoint uses method 1.
        if (idCardType != null && idCardType.isEmpty() == false) {
            paramsMap.put("idCardType", idCardType);
        }
        if (idCardNumber != null && idCardNumber.isEmpty() == false) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        BaseRequest baseRequest = new BaseRequest();
        // The command text is reused for the parser below, so the two must stay equal.
        baseRequest.setCommand("v120/recruitModularRest/getPersonRecruitResume");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mPersonResumeListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                PersonResumeParser mLoginParser = new PersonResumeParser("v120/recruitModularRest/getPersonRecruitResume");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            PersonResumeBean responseModel = mLoginParser.parseJson(response);
                            if (responseModel != null) {
                                mPersonResumeListener.onSuccess(responseModel);
                            } else {
                                mPersonResumeListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // Unlike the earlier methods, a non-200 reply passes the server's
                            // message text to onFail instead of the code. Callers cannot tell
                            // codes apart here. parseMessage may itself throw JSONException, which
                            // leads to onException.
                            mPersonResumeListener.onFail(mLoginParser.parseMessage(response));
                    }
                } catch (JSONException e) {
                    mPersonResumeListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mPersonResumeListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }
	
    /**
     * 提交电话号码
     *
     * @param id        ID
     * @param mobile    手机号
     * @param connTimeout           联网超时
     * @param soTimeOut             读取超时
     * @param commonBooleanListener      CommonBoolean ListListener
     */
    @Override
    public void callMobile(String id, String mobile, int connTimeout, int soTimeOut,
                           CommonBooleanListener commonBooleanListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // Both values are optional; a missing id or mobile is simply not sent.
        if (id != null && id.isEmpty() == false) {
            paramsMap.put("id", id);
        }
        if (mobile != null && mobile.isEmpty() == false) {
            paramsMap.put("mobile", mobile);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("v120/recruitApply/callMobile");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        commonBooleanListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // CommonIntegerParser is used only to read the code and the message. No bean is
                // parsed on success.
                CommonIntegerParser mLoginParser = new CommonIntegerParser("v120/recruitApply/callMobile");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            // Success carries no data: a "200" code alone fires the argument-free
                            // onSuccess, whatever else the body holds.
                            commonBooleanListener.onSuccess();
                            break;
                        default:
                            // Failures report the server message from parseMessage. If that read
                            // fails, the catch routes it to onException instead.
                            commonBooleanListener.onFail(mLoginParser.parseMessage(response));
                    }
                } catch (JSONException e) {
                    commonBooleanListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                commonBooleanListener.onException(exception);
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }
	/**
     * 单位模糊查询
     *
     * @param name        名字
     * @param connTimeout 联网超时
     * @param soTimeOut   读取超时
     * @param mUnitListListener unit ListListener
     */
    @Override
    public void getUnit(String name, int connTimeout, int soTimeOut, UnitListListener mUnitListListener) {
        /*组装参数*/
        Map<String, String> paramsMap = new HashMap<>();
        // A null or empty name sends the query with no name field at all, so the request is made
        // without any name filter.
        if (name != null && !name.isEmpty()) {
            paramsMap.put("name", name);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appAccountDetail/getUnit");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connTimeout);
        baseRequest.setSoTimeOut(soTimeOut);
        // The unit search uses method 0, like getAppVersion and getById.
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mUnitListListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The reply becomes a UnitListBean. A null result at "200" is reported as
                // onFail("-10").
                UnitListParser mLoginParser = new UnitListParser("appAccountDetail/getUnit");
                try {
                    String retCode = mLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":
                            UnitListBean unitListBean = mLoginParser.parseJson(response);
                            if (unitListBean != null) {
                                mUnitListListener.onSuccess(unitListBean);
                            } else {
                                mUnitListListener.onFail(String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // As in getPersonRecruitResume and callMobile, the listener gets the
                            // server message on failure, not the code.
                            mUnitListListener.onFail(mLoginParser.parseMessage(response));
                    }
                } catch (JSONException e) {
                    mUnitListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {
                mUnitListListener.onException(exception);
                // The log joins the message and the exception text with "\n\r", so both appear in
                // one entry.
                Log.e(TAG, "onFailure =" + message + "\n\r" + exception.getLocalizedMessage());
            }
        }));
    }
}
