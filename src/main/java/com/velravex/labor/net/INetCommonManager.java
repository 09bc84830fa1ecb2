/*
 * Declares the common network operations a concrete manager must implement: callMobile, login,
 * file upload, version checks, resumes, clock-in and monthly work records, units and a worker
 * lookup by id. Each method returns void and hands its outcome to the listener passed as its last
 * parameter, so callers react in that callback instead of reading a return value. Cancelling
 * in-flight requests comes from the cancelReq and cancelAll methods of BaseManager.
 */
package com.velravex.labor.net;

import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.User;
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

import java.io.File;

public abstract class INetCommonManager extends BaseManager {

    /**
     * Takes a numeric type and a callBackId alongside the id and device name, and reports its
     * outcome to a CommonBooleanListener.
     */
    public abstract void callMobile(String id, String deviceName, int type, int callBackId, CommonBooleanListener listener);

    /**
     * Takes the whole User bean rather than separate credential strings, plus an int i and a
     * callBackId, and reports to UserLoginListener.
     */
    public abstract void userLogin(User user, int i, int callBackId, UserLoginListener listener);

    /**
     * Takes a local File with the user id; the result arrives at a BannerListener, not through a
     * return value.
     */
    public abstract void springUpload(String userId, File file, int i, int callBackId, BannerListener callBackListener);

    /**
     * @Title: getAppVersion
     * @Description: 版本更新
     */
    public abstract void getAppVersion(String userId, String userToken, int currentVersionCode, int callBackId,
                                       AppVersionListener listener);

    /**
     * Paged by pageSize and pageNum; unlike getAppVersion it carries no callBackId.
     */
    public abstract void getPersonRecruitResume(String userId, String deviceName, int pageSize, int pageNum,
                                                PersonResumeListener listener);

    /**
     * @Title: getAllRecordByProject
     * @Description: 根据项目code和班组code,获取所有的签到记录
     */
    public abstract void getAllRecordByProject(String deviceName, String projectCode, String teamCode, int pageSize, int pageNum,
                                               CommonIntegerListener listener);

    /**
     * @param projectCode 项目code
     * @param teamCode    班组code
     * @param id          员工id
     * @Title: getDayRecord
     * @Description: 获取某一天的签到签退记录
     */
    public abstract void getDayRecord(String userId, String deviceName, String projectCode, String teamCode, String id, String date,
                                      ClockRecordListListener listener);

    /**
     * @param projectCode 项目code
     * @param teamCode    班组code
     * @param id          员工id
     * @Title: getMonthRecords
     * @Description: 获取某一个月的工作记录
     */
    public abstract void getMonthRecords(String deviceName, String projectCode, String teamCode, String id, int pageSize, int pageNum,
                                         StringListListener listener);

    /**
     * @Title: getUnit
     * @Description: 获取单位/部门
     */
    public abstract void getUnit(String deviceName, int pageSize, int pageNum, UnitListListener listener);

    /**
     * Looks up by a numeric id, while getDayRecord and getMonthRecords take the worker id as a
     * String.
     */
    public abstract void getById(String userId, String deviceName, int id, int callBackId, WorkerListener listener);

}
