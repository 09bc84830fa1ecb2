// Stands in for Umeng's WeChat callback screen: WeChat would open it with the share's result; here it
// reports the pending share as sent (see ShareAction) and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareAction.answered();
        finish();
    }
}
