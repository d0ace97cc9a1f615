/*
 * Ignores the intent's action and extras, so any broadcast routed here calls startService.
 * Repeated calls reach an already running service instead of creating a second one.
 */
package www.weibaoan.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import www.weibaoan.com.service.LocationService;

/**
 * 收到广播后启动LocationService
 */
public class LocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("LocationReceiver  onReceive");
        Intent i=new  Intent(context,LocationService.class);
        context.startService(i);
    }
}
