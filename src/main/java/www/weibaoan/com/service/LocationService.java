/*
 * While running, asks for a high-accuracy fix every 5000 ms with GPS on, in bd09ll coordinates and
 * with a street address, and hands each result to CommonTools to store. onBind returns null, so
 * the service is started rather than bound.
 */
package www.weibaoan.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import www.weibaoan.com.utils.CommonTools;

/**
 * 定位服务：运行期间每 5 秒定位一次，把位置和地址存入 SharedPreferences（同 BaseApplication）
 */
public class LocationService extends Service {
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // Only non-null results are passed on.
                    CommonTools.saveStartLatLng2Shared(getApplicationContext(), bdLocation.getLatitude(),
                            bdLocation.getLongitude(), bdLocation.getAddrStr());
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // The span is in milliseconds, so 5000 gives one fix every 5 seconds.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops updates so fixes do not keep arriving after the service ends.
        mLocationClient.stop();
        super.onDestroy();
    }
}
