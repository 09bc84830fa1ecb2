// Stands in for Umeng's WeChat callback screen; no WeChat app calls back here, so it does nothing.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
