/*
 * Routes JPush broadcasts by action. For a delivered notification, the "type" field of the extras
 * JSON decides what happens: "user" sends a refresh broadcast and "alarm" opens the alarm screen.
 * For an opened notification with type "task", the task-details screen starts for the given
 * taskid. Registration and custom-message actions are only logged or left alone. The receiver
 * keeps the latest context and a lazily fetched NotificationManager in fields.
 */
package www.weibaoan.com.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.navisdk.util.common.StringUtils;

import org.json.JSONObject;

import www.weibaoan.com.module.ShowAlarmActivity;
import www.weibaoan.com.module.task.TaskInfoActivity;
import www.weibaoan.com.utils.JsonHelper;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Overwritten on every broadcast with the current context.
        this.context = context;

        // Fetched once per receiver instance and reused on later broadcasts.
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        // Registration broadcasts fall through with no handling.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            Log.i("jpush", "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            Log.i("jpush", "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            Log.i("jpush", "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收推送的来的通知
     */
    private void  receivingNotification(Context context, Bundle bundle) {

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		Log.i("jpush", " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		Log.i("jpush", "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.i("jpush", "extras : " + extras);
        // An empty JSON object "{}" is treated as having no extras and is skipped before any
        // parsing.
        if(extras!=null&&extras.equals("{}")){
            //没有收到extras
        }else if(!StringUtils.isEmpty(extras)){
            //收到extras  解析   是告警还是 告用户
            String param = JsonHelper.getStateCode(extras, "type");
            if("user".equals(param)){
                //通知用户改变状态
                Intent intentRefresh = new Intent();
                // Broadcast carries only an action and no extras; receivers registered for this
                // action decide what to refresh.
                intentRefresh.setAction("www.weibaoan.com.refresh");
                context.sendBroadcast(intentRefresh);
            }else if("alarm".equals(param)){
                //显示告警页面
                Intent intent = new Intent();
                intent.setClass(context, ShowAlarmActivity.class);
                // Copies six extras keys across under the same names. The JSON "title" value is
                // stored under a different key, set just below.
                for (String key : new String[]{"time", "address", "content", "pass", "pic", "voice"})
                    intent.putExtra(key, JsonHelper.getStateCode(extras, key));
                intent.putExtra("type", JsonHelper.getStateCode(extras, "title")); // "type" names the push itself
                // NEW_TASK is needed because startActivity is called from a receiver context.
                // EXCLUDE_FROM_RECENTS keeps the alarm screen out of the recent-tasks list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Parses the extras with org.json. optString returns an empty string for a missing key, so a
     * task push without a taskid still opens a URL ending in "id=". Malformed extras throw inside
     * the JSONObject constructor, and the catch then leaves the method with nothing opened.
     */
    private void openNotification(Context context, Bundle bundle){
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i("jpush", "用户点击打开了通知"+extras);
        try {
            JSONObject extrasJson = new JSONObject(extras );
            String type = extrasJson.optString("type") ;
            String typeid = extrasJson.optString("taskid") ;
            // Only pushes of type "task" open a screen. Every other type ends here.
            if("task".equals(type)) {
                Log.i("jpush", " open task");
                Intent i = new Intent(context, TaskInfoActivity.class);
                // Appends the taskid to a task-details API address, which TaskInfoActivity
                // receives under the "url" extra.
                i.putExtra("url", "http://203.0.113.10/api/index/task_details?id=" + typeid);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } catch (Exception e) {

        }

    }
}
