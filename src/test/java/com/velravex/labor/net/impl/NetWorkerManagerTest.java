/*
 * Runs NetWorkerManager against a LaborServer started once for the whole class on port 8099. Each
 * query logs in with a raw OkHttp post, passes the token and identity from that reply to the
 * manager, and waits for the manager's listener. The leader's account must get two projects and a
 * plain worker's account none.
 */
package com.velravex.labor.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.okhttp.impl.OkHttpRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.LaborServer;

@RunWith(RobolectricTestRunner.class)
public class NetWorkerManagerTest {
    private static LaborServer server;

    @BeforeClass
    public static void startServer() {
        server = LaborServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 班组长有项目；普通工人没有 */
    @Test
    public void projectsOfTheTeamLeaderAndOfAWorker() throws Exception {
        Object[] leader = projectsOf("13800000001");
        assertTrue(leader[0] instanceof ProjectListBean);
        assertEquals(2, ((ProjectListBean) leader[0]).getData().size());
        Object[] worker = projectsOf("13800000003");
        assertTrue(worker[0] instanceof ProjectListBean);
        assertEquals(0, ((ProjectListBean) worker[0]).getData().size());
    }

    private Object[] projectsOf(String phone) throws Exception {
        String body = "{\"account\":\"" + phone + "\",\"password\":\"123456\",\"userType\":0}";
        String reply = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8099/loginPost")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        JsonObject login = new JsonParser().parse(reply).getAsJsonObject();
        // The token goes into a static field, so it stays set for later requests, including those
        // of other tests in the same run.
        OkHttpRequest.TOKEN = login.get("token").getAsString();
        JsonObject data = login.getAsJsonObject("data");
        NetWorkerManager manager = NetWorkerManager.getInstance(RuntimeEnvironment.getApplication());
        manager.initPortal("http://127.0.0.1:8099/");
        // A one-element array lets the anonymous listener store its callback's value: a success
        // bean, a failure message or an exception. The test then checks the stored value's type.
        final Object[] result = new Object[1];
        manager.getProjectListByTeamer(data.get("idCardType").getAsString(), data.get("idCardNumber").getAsString(), "",
                BaseManager.conTimeout, BaseManager.soTimeout, new ProjectListInfoListener() {
                    public void onSuccess(ProjectListBean bean) { result[0] = bean; }
                    public void onPrepare(String tag) { }
                    public void onFail(String message) { result[0] = message; }
                    public void onException(Exception ex) { result[0] = ex; }
                });
        // Polls up to 200 times at 20 ms, about 4 s, and the first callback to arrive ends the
        // wait. Each round idles the main looper so work posted there can run. If nothing arrives,
        // result[0] stays null and the instanceof assertion fails.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }
}
