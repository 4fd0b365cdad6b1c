/*
 * Wraps an AMap location client that requests high-accuracy, continuous fixes with
 * reverse-geocoded addresses, logs each result, and reports the outcome to a single
 * OnSuccessListener. initLocation creates the client and option lazily, so later calls reuse them
 * and only re-register the callback and restart requests. The callback stops the client after a
 * successful fix or error code 12, restarts it on other errors while the network is connected, and
 * shows a toast when no location object arrives. The listener must be set before fixes arrive, or
 * their results are skipped.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.britetix.liepinbusiness.utils.klog.KLog;

public class LocationUtils {

    private AMapLocationClient locationClient;
    private AMapLocationClientOption option;
    private boolean isFirst = true;
    private Context context;

    public LocationUtils(Context context){
        this.context = context;
    }

    public void initLocation(){
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        if (option == null) {
            option = getDefaultOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        // The callback and option are set before startLocation so the first fix already uses this
        // configuration and reaches locationListener.
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * With an interval of 2000 ms and once-location off, the client keeps delivering a fix about
     * every 2 seconds until stopLocation is called, which is why the callback stops it explicitly.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度模式
        mOption.setGpsFirst(false);       //设置不使用gps优先
        mOption.setHttpTimeOut(30000);   //设置网络请求超时时间为30秒
        mOption.setInterval(2000);        //设置定位间隔为2秒
        mOption.setNeedAddress(true);       //设置返回逆地理地址信息
        mOption.setOnceLocation(false);     //设置为持续定位
        mOption.setOnceLocationLatest(false); //设置不等待wifi刷新
        // setLocationProtocol is a static call, so it applies to the AMap option class as a whole,
        // not just to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);        //设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    /**
     * Runs for each fix; in continuous mode it can run many times until one of the branches below
     * stops the client.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Stays 0 on success and takes the SDK error code only in the failure branch, so the
            // check for 12 below matches only failed fixes.
            int errorCode = 0;
            if (aMapLocation != null) {
                // 定位回调信息，拼接相关消息
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (aMapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

                    sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
                    sb.append("省            : " + aMapLocation.getProvince() + "\n");
                    sb.append("市            : " + aMapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                    sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                    errorCode = aMapLocation.getErrorCode();
                }
                // The assembled report is only logged; the listener receives individual fields
                // instead.
                String address = sb.toString();
                KLog.e(address);
                // When the device is offline nothing is stopped or restarted, so the client keeps
                // polling on its 2-second interval and the next callback tries again.
                if (NetUtils.isConnected(context)) {
                    if (aMapLocation.getErrorCode() != 0) {
                        // Error 12 ends polling: the listener gets seven empty strings and the
                        // client stops. Any other error restarts location.
                        if (errorCode == 12) {
                            if (listener != null) {
                                listener.onSuccess("", "", "", "", "", "", "");
                            }
                            locationClient.stopLocation();
                        } else {
                            locationClient.startLocation();
                        }
                    } else {
                        if (listener != null) {
                            // Arguments follow the listener's declared order; the POI name fills
                            // the parameter named attach.
                            listener.onSuccess(aMapLocation.getCountry(), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict(), aMapLocation.getAdCode(), aMapLocation.getAddress(), aMapLocation.getPoiName());
                        }
                        locationClient.stopLocation();
                    }
                }
            } else {
                // A null result neither stops nor restarts the client.
                Toast.makeText(context, "定位失败，请手动定位", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only one listener is kept; a later setOnSuccessListener replaces the earlier one.
     */
    private OnSuccessListener listener;

    public void setOnSuccessListener(OnSuccessListener listener){
        this.listener = listener;
    }

    public interface OnSuccessListener{
        void onSuccess(String country, String province, String city, String district, String adCode, String address, String attach);
    }

}
