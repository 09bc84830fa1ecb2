/*
 * Covers the app up to and at the main screen: the update popup at launch, the guide pages,
 * registration, the privacy page, login and its refusals, auto-login, password reset and switching
 * main tabs. Update behaviour is driven by two static fields on LaborServer, version and
 * versionFlag. Tests set them before launch, and resetServer restores them after each test. MAIN
 * is the main activity's header as it appears in the dump, used to confirm where login or reset
 * ends up.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import server.LaborServer;

public class SignInJobsTest extends JobTest {
    private static final String MAIN = "== com.mivator.labor.client.common.activity.MainActivity";

    @After
    public void resetServer() {
        // Both fields are static, so without this reset a changed version would bring up the
        // update popup in every later test.
        LaborServer.version = "1.0.0";
        LaborServer.versionFlag = 0;
    }


    @Test
    public void jobStartUpdate() {
        // A patch-level bump (1.0.1) offers an optional update whose cancel button reads 取消.
        LaborServer.version = "1.0.1";
        has(does("launch"), "-- popup", "update_app_popWindow_cancel  TextView  \"取消\"");
        // Updating sends a VIEW intent on a content URI from the app's file provider. The second
        // launch checks that the popup works again.
        has(does("tap update_app_popWindow_update"), "intent: android.intent.action.VIEW content://com.mivator.labor.client.fileprovider/");
        has(does("launch", "tap update_app_popWindow_update"), "intent: android.intent.action.VIEW content://com.mivator.labor.client.fileprovider/");
    }

    @Test
    public void updatePopupCancelGoesOnForcedExits() {
        // A minor bump (1.1.0) forces the update: cancel reads 退出 and closes the app.
        LaborServer.version = "1.1.0";
        has(does("launch"), "update_app_popWindow_cancel  TextView  \"退出\"");
        has(does("tap update_app_popWindow_cancel"), "(no activity: the app is closed)");
        // 1.1, without a patch part, is handled the same way.
        LaborServer.version = "1.1";
        has(does("launch", "tap update_app_popWindow_cancel"), "(no activity: the app is closed)");
        LaborServer.version = "1.0.1";
        // versionFlag 1 forces even a patch-level update.
        LaborServer.versionFlag = 1;
        has(does("launch", "tap update_app_popWindow_cancel"), "(no activity: the app is closed)");
        LaborServer.versionFlag = 0;
        // With the flag back at 0 the same patch update can be skipped, and launch goes on to the
        // guide.
        has(does("launch", "tap update_app_popWindow_cancel"), "GuideActivity");
    }

    @Test
    public void jobGuide() {
        has(does("launch"), "GuideActivity", "guide_register  Button  \"注册\"", "guide_login  Button  \"登录\"");
        // Three left swipes through the guide pages end on the login screen.
        has(does("swipe guide_viewPager left", "swipe guide_viewPager left", "swipe guide_viewPager left"), "LoginActivity");
        has(does("back", "launch", "tap guide_register"), "RegisterActivity");
    }

    @Test
    public void jobRegister() {
        String phone = "13900000009";
        // An already registered number is refused when it asks for a code.
        has(does("launch", "tap guide_register", "type register_phone 13800000001", "tap register_authCode_btn"), "toast: 该手机号已注册");
        does("type register_phone " + phone, "tap register_authCode_btn");
        does("type register_authCode " + server.smsCode(phone), "type register_password 654321");
        // Submit is refused until the privacy checkbox is ticked.
        has(does("tap register_submit"), "toast: 请先阅读并同意《隐私政策》");
        String out = does("tap register_agree", "tap register_submit");
        // Registration logs the user in straight away and opens the first-use guide on the main
        // screen.
        has(out, "toast: 注册成功", MAIN, "first_guide_next_button");
        does("tap first_guide_next_button", "tap second_guide_next_button", "tap third_guide_next_button");
        // After the fourth guide step no popup may remain.
        assertFalse(does("tap fourth_guide_next_button").contains("-- popup"));
    }

    @Test
    public void jobPrivacy() throws Exception {
        // The privacy page comes from the local test server. The WebView must load it without an
        // error line, and a direct OkHttp fetch checks the status and content.
        String url = "http://127.0.0.1:8099/labor_private/privacy.html";
        has(does("launch", "tap guide_register", "tap register_privacy"), "PrivacyPolicyActivity", "隐私政策", "WebView  \"" + url);
        assertFalse(does("screen").contains("error:"));
        okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        // Status code and body are joined so one has call checks both the 200 and the start of the
        // page.
        has(page.code() + page.body().string(), "200<!DOCTYPE html>", "未经您同意不会提供给第三方");
    }

    @Test
    public void jobLogin() {
        has(login("13800000001", "123456"), MAIN, "main_tab_knowledge  TextView  \"班组\"");
        // The first stored account must record a device id once login succeeds.
        String account = server.store.db.getAsJsonArray("accounts").get(0).toString();
        assertTrue(account, account.contains("13800000001") && account.contains("deviceId"));
    }

    @Test
    public void loginRefusals() {
        // A wrong password keeps the login screen and shows 密码错误.
        has(login("13800000001", "654321"), "LoginActivity", "密码错误");
        // back dismisses that message; an empty name gets the same phone-format error.
        has(does("back", "type login_name \"\"", "tap btnLogin"), "请输入正确的手机号");
        // LoginActivity: a malformed, non-empty number is refused before it reaches the server
        has(does("back", "type login_name 1380000", "tap btnLogin"), "请输入正确的手机号");
        has(does("back", "type login_name 13800000001", "type login_password \"\"", "tap btnLogin"), "请输入登录密码");
    }

    @Test
    public void jobAutologin() {
        login("13800000002", "123456");
        String out = does("launch");
        has(out, MAIN);
        // 13800000001 sees main_tab_knowledge after login in jobLogin, but this account's main
        // screen after relaunch must not show it.
        assertFalse(out, out.contains("main_tab_knowledge"));
    }

    @Test
    public void jobForgotPwd() {
        String phone = "13800000003";
        does("launch", "tap guide_login", "tap login_forget", "type forget_phone " + phone, "tap forget_authCode_btn");
        does("type forget_authCode " + server.smsCode(phone), "type forget_password abcdef");
        // The reset returns to login; the old password is then refused and the new one accepted.
        has(does("tap register_confirm"), "toast: 修改成功", "LoginActivity");
        has(does("type login_name " + phone, "type login_password 123456", "tap btnLogin"), "密码错误");
        has(does("back", "type login_password abcdef", "tap btnLogin"), MAIN);
    }

    @Test
    public void forgotPwdRefusals() {
        // An entirely empty form is refused before any single field is checked.
        has(does("launch", "tap guide_login", "tap login_forget", "tap register_confirm"), "toast: 信息填写不完整");
        does("type forget_phone 1380000", "type forget_authCode 123456", "type forget_password abcdef");
        // A seven-digit number fails the length check.
        has(does("tap register_confirm"), "toast: 手机号长度有误");
        // Only registered numbers can get a reset code.
        has(does("type forget_phone 13900000077", "tap forget_authCode_btn"), "toast: 该手机号未注册");
        // A well-formed number with a code never issued for it is refused, and the reset screen
        // stays.
        has(does("type forget_phone 13800000002", "tap register_confirm"), "toast: 验证码错误", "ForgetPasswordActivity");
    }

    /** Taps a tab as a person does, after the 600 ms in which MainActivity drops a second tap. */
    private String tab(String id) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Wrapped so the helper need not declare a checked exception.
            throw new IllegalStateException(e);
        }
        return does("tap " + id);
    }

    @Test
    public void jobTabs() {
        login("13800000001", "123456");
        // Each tab is recognised by an id that only its page shows.
        has(tab("main_tab_knowledge"), "class_statements");
        has(tab("main_tab_project"), "project_refreshLayout");
        has(tab("main_tab_message"), "job_search_string");
        has(tab("main_tab_mine"), "fragment_mine_name");
        has(tab("main_tab_home"), "home_scan_qr_code");
    }
}
