/*
 * On every incoming push, finishes each activity registered in the static activities list, then
 * posts two refresh events on the default EventBus.
 */
package com.mivator.labor.client.common.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.mivator.labor.client.common.model.RefreshMessageListMessageModel;
import com.mivator.labor.client.common.model.RefreshProjectInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
 * 推送消息接收：收到推送时关闭正在展示的二维码页面，并通知刷新消息列表和项目信息
 * */
public class PushMessageReceiver extends MessageReceiver {
    //正在展示二维码的页面，由页面自己加入和移除
    public static List<Activity> activities = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Loops over a copy because finishing a page may make it remove itself from activities,
        // which would throw ConcurrentModificationException if the loop used the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        EventBus.getDefault().post(new RefreshMessageListMessageModel());
        EventBus.getDefault().post(new RefreshProjectInfo());
    }
}
