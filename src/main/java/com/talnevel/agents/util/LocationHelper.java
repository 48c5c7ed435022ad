/*
 * Wraps a location client that reports the current city, or an error, to one caller-supplied
 * callback. The constructor creates the client, registers the inner listener and applies the
 * options, so the helper is ready to start. startLocating stores the callback and starts updates;
 * stopLocating clears the callback, stops the client and unregisters the listener. Each fix
 * arrives in LocationReceiver, which reads the shared callback field and drops results while it is
 * null.
 */
package com.talnevel.agents.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private Context mContext;
    public LocationClient locationClient = null;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initClient registers it.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    private LocationCallback callback;

    public LocationHelper(Context context) {
        this.mContext = context;
        initClient();
    }

    private void initClient() {
        locationClient = new LocationClient(mContext);
        locationClient.registerLocationListener(locationListener);
        configureOptions();
    }

    private void configureOptions() {
        LocationClientOption optionMini = new LocationClientOption();
        optionMini.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        optionMini.setCoorType("bd09ll");//设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        // Address data must be on, because the reported city comes from location.getCity().
        optionMini.setIsNeedAddress(true);//设置需要地址信息
        optionMini.setOpenGps(true);//设置使用gps
        optionMini.setIsNeedLocationDescribe(true);//需要位置描述信息
        optionMini.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList()中得到
        optionMini.setIgnoreKillProcess(false);//设置在stop的时候杀死定位SDK的进程
        optionMini.SetIgnoreCacheException(false);
        optionMini.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(optionMini);
    }


    /**
     * The listener is registered again here because stopLocating unregisters it, so a stop
     * followed by a start still gets results. A later call replaces the earlier callback.
     */
    public void startLocating(LocationCallback callback) {
        this.callback = callback;
        if (locationClient != null) {
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        }
    }

    /**
     * The callback is cleared first, so any fix that still arrives reaches no caller.
     */
    public void stopLocating() {
        callback = null;
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }


    /**
     * 定位回调
     */
    public interface LocationCallback {
        //定位完成并解析到城市信息
        void onCityResolved(String city);

        //定位发生错误
        void onError(Throwable throwable);
    }

    /**
     * 实现定位回调监听
     */
    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 经纬度都为0时视为无效结果，重新请求定位
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                // No callback runs for this fix; the caller only hears about a later, valid one.
                locationClient.requestLocation();
                return;
            }
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int errorCode = location.getLocType();
            // Only GPS, network and offline fix types count as success. Every other type,
            // including the SDK's error codes, goes to onError with the numeric code in the
            // message.
            if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation ||
                    errorCode == BDLocation.TypeOffLineLocation) {
                if (callback != null) {
                    callback.onCityResolved(location.getCity());
                }
            } else {
                if (callback != null) {
                    callback.onError(new Throwable("定位异常,错误码：" + location.getLocType()));
                }
            }
        }
    }


}
