/*
 * Wraps a caller's HealthListInfoListener so that only the most recently started request can
 * deliver its result. Each call to start bumps a shared sequence number, and the wrapper remembers
 * the number it was created with. Success, exception and fail replies are forwarded only while
 * that number is still the latest; stale replies are dropped without touching isLoading.
 */
package com.mivator.labor.client.labor.fragment.knowledge;

import com.velravex.labor.net.bean.HealthListInfoBean;
import com.velravex.labor.net.callback.HealthListInfoListener;

/**
 * 健康快讯列表的请求状态：记下是否有请求正在进行，并只把最新一次请求的回复交给列表
 * （下拉刷新时，之前还没返回的请求的回复被丢弃）
 */
class HealthListRequest {
    private boolean isLoading = false; //是否有请求正在进行
    private int requestSeq = 0; //最新请求的序号

    boolean isLoading() {
        return isLoading;
    }

    /**
     * 开始一次请求，返回只转发这次请求回复的listener
     */
    HealthListInfoListener start(final HealthListInfoListener listener) {
        isLoading = true;
        // Example: start() twice gives seq 1 then 2, so a late reply tagged 1 is ignored and
        // isLoading stays true until request 2 answers. If the latest request never replies,
        // isLoading never goes back to false.
        final int seq = ++requestSeq;
        return new HealthListInfoListener() {
            @Override
            public void onSuccess(HealthListInfoBean protocol) {
                if (seq == requestSeq) {
                    isLoading = false;
                    listener.onSuccess(protocol);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (seq == requestSeq) {
                    isLoading = false;
                    listener.onException(exception);
                }
            }

            @Override
            public void onPrepare(String msg) {
                // onPrepare is forwarded with no sequence check, so a superseded request can still
                // report its prepare message.
                listener.onPrepare(msg);
            }

            @Override
            public void onFail(String msg) {
                if (seq == requestSeq) {
                    isLoading = false;
                    listener.onFail(msg);
                }
            }
        };
    }
}
