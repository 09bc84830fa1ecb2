/*
 * Shows the privacy policy in a WebView. initData loads the "html" intent extra directly when it
 * is non-empty. Otherwise it asks the server for the policy location and loads the resulting
 * address. The WebView is configured in onCreate, before initData can load anything. Its client
 * shows the base loading dialog while a page loads. The back key first walks the page history, and
 * the WebView is detached and destroyed with the screen.
 */
package com.mivator.labor.client.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.PrivacyPolicyModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PrivacyPolicyActivity extends NormalBaseActivity {
    @BindView(R.id.privacy_policy_webView)
    WebView mWebView;
    @BindView(R.id.privacy_titleBar)
    TitleBarView privacyTitleBar;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        setWebView();
    }

    @Override
    protected void initEvents() {
        privacyTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String html =getIntent().getStringExtra("html");
        // A non-empty extra goes straight to loadUrl; null and empty both fall through to the
        // server request.
        if(html!=null&&!"".equals(html)){
            showWebView(html);
        }else{
            requestPrivacyPolicy();
        }
    }

    private void requestPrivacyPolicy(){
        showDialog();
        // The endpoint joins the requestURL and getPrivate string resources; the dialog shown just
        // before is closed in both callbacks.
        OkHttpUtils.get().url(getResources().getString(R.string.requestURL)+getResources().getString(R.string.getPrivate))
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                closeDialog();
                                ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                closeDialog();
                                PrivacyPolicyModel privacyPolicyModel = new Gson().fromJson(response, PrivacyPolicyModel.class);
                                // Only code 200 counts as success. Any other code shows the server
                                // message in a toast and loads nothing. On success, the relative
                                // url is appended to the server's labor_private/. Loading it fires
                                // onPageStarted, which shows the dialog again until the page
                                // finishes.
                                if (200 == privacyPolicyModel.getCode()) {
                                    String url = getString(R.string.requestURL)+"labor_private/"+privacyPolicyModel.getData().getUrl();
                                    showWebView(url);
                                }else{
                                    LogUtils.e(TAG,"code:"+privacyPolicyModel.getMessage());
                                    ToastUtils.showShort(getApplicationContext(), "获取隐私政策失败,"+privacyPolicyModel.getMessage());
                                }

                            }
                        }
                );
    }
    
    private void setWebView(){

        // 启用支持javascript
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // 支持缩放，但不显示webview缩放按钮
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // Cached content is used whenever present, even if stale, and the network is hit only on a
        // miss.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setAllowFileAccess(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前webView内打开链接
                view.loadUrl(url);
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the link elsewhere.
                return true;


            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                // showDialog keeps an existing dialog, so several page starts leave one dialog,
                // which the first onPageFinished closes.
                showDialog();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeDialog();
            }
        });
    }

    private void showWebView( String  url){
        mWebView.loadUrl(url);
    }


    @Override
    protected void onDestroy (){//在销毁的时候销毁webView
        super.onDestroy();
        // The WebView is removed from its parent before clearCache and destroy, so destroy runs on
        // a detached view.
        rootLayout.removeView(mWebView);

        //清空webView的缓存
        mWebView.clearCache(true);
        mWebView.destroy();
    }

    //返回键在网页能后退时只返回上一页，否则按默认处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the history has an earlier page; otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
