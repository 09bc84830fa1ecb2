/*
 * Exercises the settings screen reached from the Mine tab: cache clearing, sharing, about and
 * update checks, logout, and changing the password or phone number. Each test logs in through
 * settings and then drives the screens with does. jobCheckUpdate changes the static
 * LaborServer.version, which its finally block restores. The password and phone tests change
 * accounts on the server, and their later logins in the same test depend on those changes.
 */
package com.mivator.labor.client;


import org.junit.Test;

import server.LaborServer;

/** Settings and account safety. */
public class SettingsJobsTest extends JobTest {


    /** Logs in and opens Mine → settings. */
    private String settings(String phone, String pwd) {
        login(phone, pwd);
        // The settings screen's text is returned so callers can check it directly.
        return does("tap main_tab_mine", "tap fragment_mine_setting");
    }

    @Test
    public void jobSettings() {
        // set_size is required only by id, with no value; jobClearCache checks its value after
        // clearing.
        has(settings("13800000002", "123456"), "== com.mivator.labor.client.mvp.view.activity.NewSettingActivity",
                "\"账号与安全\"", "set_size  ", "\"v1.0.0\"", "\"退出登录\"");
    }

    @Test
    public void jobClearCache() {
        settings("13800000002", "123456");
        has(does("tap set_clear_layout"), "确定清除缓存吗？");
        // After confirmation the cache size reads 0B.
        has(does("tap set_clear_confirm"), "set_size  AppCompatTextView  \"0B\"");
    }

    @Test
    public void jobShareApp() {
        settings("13800000002", "123456");
        has(does("tap set_enjoy_to_friend"), "-- popup", "\"微信好友\"", "\"微信朋友圈\"", "\"短信\"");
        // Sharing by SMS sends a SENDTO intent with an smsto: URI and then reports success.
        has(does("tap ll_enjoy_to_sms"), "intent: android.intent.action.SENDTO smsto:", "toast: 分享成功");
    }

    @Test
    public void jobWxCallback() {
        settings("13800000002", "123456");
        has(does("tap set_enjoy_to_friend", "tap ll_enjoy_to_wechat"), "toast: 分享成功");
        // The moments share must also leave the settings screen as the current activity.
        has(does("tap set_enjoy_to_friend", "tap ll_enjoy_to_circle_of_friends"), "== com.mivator.labor.client.mvp.view.activity.NewSettingActivity", "toast: 分享成功");
    }

    @Test
    public void jobAbout() {
        settings("13800000002", "123456");
        has(does("tap set_about_this_app_layout"), "AboutUsActivity", "activity_about_us_version  TextView  \"v1.0.0\"");
    }

    @Test
    public void jobCheckUpdate() {
        settings("13800000002", "123456");
        // With the server's version equal to the app's v1.0.0, no update is offered.
        has(does("tap discover_new_version_layout"), "toast: 当前已是最新版本");
        // A higher server version brings up the update popup. Its update button sends a VIEW
        // intent, and the popup can be reopened and used again.
        LaborServer.version = "1.2.0";
        try {
            has(does("tap discover_new_version_layout"), "发现新版本");
            has(does("tap update_app_popWindow_update"), "intent: android.intent.action.VIEW");
            has(does("tap discover_new_version_layout", "tap update_app_popWindow_update"), "intent: android.intent.action.VIEW");
            // A two-part version string such as 1.3 is also taken as newer.
            LaborServer.version = "1.3";
            has(does("tap discover_new_version_layout"), "发现新版本");
        } finally {
            // version is static, so without this restore it would carry into every later test.
            LaborServer.version = "1.0.0";
        }
    }

    @Test
    public void jobLogout() {
        settings("13800000002", "123456");
        String out = does("tap login_out_btn");
        // Logout lands on the login screen with an empty name field showing its hint.
        has(out, "== com.mivator.labor.client.common.activity.LoginActivity", "login_name  EditText  hint");
        // Relaunching stays on login, so the saved login did not survive the logout.
        has(does("launch"), "== com.mivator.labor.client.common.activity.LoginActivity");
    }

    @Test
    public void jobChangePwd() {
        settings("13800000003", "123456");
        does("tap set_account_and_safe_layout", "tap set_account_change_password_layout", "tap get_check_code");
        // get_check_code has the server issue a code for the account, and server.smsCode reads it
        // back so the test can type it.
        String out = does("type change_check_code " + server.smsCode("13800000003"), "type new_pass_word 654321",
                "type new_pass_word_again 654321", "tap summit");
        has(out, "toast: 密码修改成功", "== com.mivator.labor.client.common.activity.LoginActivity");
        // Only the new password is used here, proving the change took effect.
        has(does("type login_name 13800000003", "type login_password 654321", "tap btnLogin"), "MainActivity");
    }

    @Test
    public void changePwdChecks() {
        settings("13800000002", "123456");
        does("tap set_account_and_safe_layout", "tap set_account_change_password_layout");
        // Each submit names the first problem in field order: code, new password, confirmation,
        // mismatch, and finally the code itself. 000000 passes the empty check but is rejected as
        // wrong.
        has(does("tap summit"), "toast: 验证码不能为空");
        has(does("type change_check_code 000000", "tap summit"), "toast: 新密码不能为空");
        has(does("type new_pass_word 654321", "tap summit"), "toast: 确认密码不能为空");
        has(does("type new_pass_word_again 654322", "tap summit"), "toast: 两次密码不一致");
        has(does("type new_pass_word_again 654321", "tap summit"), "toast: 验证码错误");
    }

    @Test
    public void jobChangePhone() {
        // 13800000004 has no face enrolled: account safety goes straight to the new number
        settings("13800000004", "123456");
        does("tap set_account_and_safe_layout", "tap set_account_change_phone_number_layout",
                "type input_phone_number 13800000099", "tap get_check_code");
        // The code is requested for the new number, so it is read back for 13800000099 and not for
        // the logged-in one.
        String out = does("type input_check_code " + server.smsCode("13800000099"), "tap change_phone_number_button");
        has(out, "toast: 手机号修改成功", "== com.mivator.labor.client.common.activity.LoginActivity");
        // The old number no longer exists as an account.
        has(does("type login_name 13800000004", "type login_password 123456", "tap btnLogin"), "账号不存在");
        // 确定 dismisses the error dialog; the password is unchanged, so only the name is retyped.
        has(does("tap \"确定\"", "type login_name 13800000099", "tap btnLogin"), "MainActivity");
    }

    @Test
    public void changePhoneFaceFirst() {
        settings("13800000002", "123456");
        // This account is shown a confirmation screen with its current number instead of the
        // new-number form.
        has(does("tap set_account_and_safe_layout", "tap set_account_change_phone_number_layout"),
                "ChangePhoneNumberFirstActivity", "\"13800000002\"", "\"确认更换\"");
    }

    @Test
    public void changePhoneChecks() {
        settings("13800000088", "123456");
        does("tap set_account_and_safe_layout", "tap set_account_change_phone_number_layout");
        // A seven-digit number is refused before any code is requested.
        has(does("type input_phone_number 1380000", "tap get_check_code"), "toast: 请输入正确的手机号");
        has(does("type input_phone_number", "tap change_phone_number_button"), "toast: 新手机号码不能为空");
        has(does("type input_phone_number 13800000088", "tap change_phone_number_button"), "toast: 验证码不能为空");
        // Entering the account's own number as the new one is refused once both fields are filled.
        has(does("type input_check_code 123456", "tap change_phone_number_button"), "toast: 新账号不能与原账号一致");
        // A number that already belongs to another account is refused when a code is requested.
        has(does("type input_phone_number 13800000002", "tap get_check_code"), "toast: 该手机号已注册");
    }
}
