/*
 * Turns each received broadcast that carries extras into a status-bar notification with a fixed
 * private-message title. Tapping it opens the conversation list with the message's content,
 * sender, sent and received times, and a queryType of 2. Every notification uses one id and one
 * request code, so a new message replaces the previous notification instead of stacking. Nothing
 * is posted when the incoming intent is null or has no extras.
 */
package www.weibaoan.com.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import www.weibaoan.com.R;
import www.weibaoan.com.module.im.ConversationListActivity;

public class ChatReceiver extends BroadcastReceiver {

    /**
     * Serves as both the notification id and the PendingIntent request code, so every message maps
     * to the same notification slot and the same pending intent.
     */
    private int notification_id = 0x111;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("text", "MeetChatBroadcastReceiver  is success");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();

        //设置通知栏显示内容
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_chat_item);
        contentView.setTextViewText(R.id.notificationTitle, "你有一条新私信,点击查看");
        notification.contentView = contentView;
        //通知的图标
        notification.icon = R.mipmap.ic_launcher;
        //点击后自动清除通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //添加声音提示
        notification.defaults = Notification.DEFAULT_SOUND;

        Intent updateIntent = new Intent(context, ConversationListActivity.class);

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = new Bundle();
            //信息内容
            if (intent.getExtras().getString("Content") != null) {
                bundle.putString("Content", intent.getExtras().getString("Content"));
            }
            if (intent.getExtras().getString("SenderUserId") != null) {
                if (intent.getExtras().getString("SenderUserId") != null) {
                    bundle.putString("SenderUserId", intent.getExtras().getString("SenderUserId"));
                }
            }

            // Missing times are stored as 0.
            bundle.putLong("SentTime", intent.getExtras().getLong("SentTime", 0));
            bundle.putLong("ReceivedTime", intent.getExtras().getLong("ReceivedTime", 0));

            bundle.putInt("queryType", 2);

            //点击跳转到指定Activity 把参数添加到跳转的intent中去
            updateIntent.putExtras(bundle);
            // NEW_TASK is required to start an activity from a receiver's non-activity context.
            // CLEAR_TOP reuses an existing conversation list, removing the activities above it.
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_UPDATE_CURRENT puts this message's extras into the PendingIntent kept for the earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notification_id, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // 把PendingIntent这个请求交给通知管理对象notificationManager 并通过notificationID标识和管理该请求
            notification.contentIntent = pendingIntent;
            //发出通知
            notificationManager.notify(notification_id, notification);
        }

    }
}
