/*
 * Empty subclass that inherits all its WeChat callback handling from Umeng's WXCallbackActivity.
 */
package com.mivator.labor.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
