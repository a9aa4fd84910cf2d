/*
 * Static helpers that gather device and environment details: a hyphen-free random UUID, the Wi-Fi
 * MAC address (read two ways), the subscriber IMSI and a carrier code derived from it, the device
 * model, the SDK level and release string, and the current connection type. The methods share no
 * state. Each one queries the platform, writes the value to Logger under CLASS_NAME, and returns
 * it. Methods that take a Context need it only to look up system services.
 */
package com.belletra.base.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belletra.base.info.log.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public class BaseInformation {
    /**
     * Tag that every method here passes to Logger, so the log output can be filtered by this
     * class.
     */
    private static final String CLASS_NAME = "BaseInformation";

    /**
     * 生成uuid
     *
     * @return 去掉"-"的uuid
     */
    public static String generateUuid() {
        String uuidRaw = UUID.randomUUID().toString();// 获取原始的uuid
        // The standard 36-character UUID string has four hyphens, so removing them leaves 32 hex
        // characters.
        String uuidProc = uuidRaw.replaceAll("-", "");// 替换-
        Logger.log(CLASS_NAME, "newRandomUUID uuidRaw = " + uuidProc);
        return uuidProc;
    }

    /**
     * 获取本地的mac地址
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // getMacAddress is called twice, once for the log and once for the return value, and both
        // calls read the same WifiInfo object.
        Logger.log(CLASS_NAME, "getLocalMacAddress Mac = " + info.getMacAddress());
        return info.getMacAddress();
    }

    /**
     * 获取WiFi Mac地址, 读取失败时返回null
     */
    public static String getMacSerial() {
        String mac = null;
        String line = "";
        try {
            // Reads the sysfs address entry for the wlan0 interface through a shell process
            // instead of a platform API, so the result depends on that interface existing and
            // being readable.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(streamReader);
            // line starts as an empty string so the loop body runs at least once. The loop stops
            // at the first non-null line, or when the stream ends with no output, in which case
            // mac stays null.
            for (; null != line; ) {
                line = lineNumberReader.readLine();
                if (null != line) {
                    // Only the first line of output is kept, with surrounding whitespace removed.
                    mac = line.trim();// 去空格
                    break;
                }
            }
            lineNumberReader.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.log(CLASS_NAME, "getMac macSerial = " + mac);
        return mac;
    }

    /**
     * 获取IMSI号
     */
    public static String getMobileImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId can return null, for example when no SIM is present, and that null is
        // logged and returned unchanged.
        String strImsi = telephonyManager.getSubscriberId();
        Logger.log(CLASS_NAME, "getMobileIMSI IMSI = " + strImsi);
        return strImsi;
    }

    /**
     * 获取手机型号, 空格替换为"-"
     */
    public static String getModel() {
        // Spaces become hyphens so the model is a single token; for example, "Model X 2" becomes
        // "Model-X-2".
        String model = Build.MODEL.replaceAll(" ", "-");
        Logger.log(CLASS_NAME, "getModel model = " + model);
        return model;
    }

    /**
     * 获取运营商
     */
    public static String getProvidersName(Context context) {
        String providersName = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null IMSI becomes an empty string so the startsWith checks below can run. An empty
        // string matches no prefix, so the method then returns null.
        String IMSI = telephonyManager.getSubscriberId() == null ? "" : telephonyManager.getSubscriberId();
        Logger.log(CLASS_NAME,"IMSI = " + IMSI);
        // Only the leading five digits are compared: three prefixes map to CMCC and one each to
        // CUCC and CTCC. For example, an IMSI starting with 46001 gives CUCC, and any other prefix
        // leaves providersName null.
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
            providersName = "CMCC"; // 中国移动
        } else if (IMSI.startsWith("46001")) {
            providersName = "CUCC"; // 中国联通
        } else if (IMSI.startsWith("46003")) {
            providersName = "CTCC"; //中国电信
        }
        Logger.log(CLASS_NAME, "getProvidersName ProvidersName = " + providersName);
        return providersName;
    }

    /**
     * 获取Sdk等级
     */
    public static String getSdkLevel() {
        // SDK holds the API level as a string, such as "28", not the user-facing release name.
        String version_sdk = Build.VERSION.SDK;
        Logger.log(CLASS_NAME, "getSDKLevel version_sdk = " + version_sdk);
        return version_sdk;
    }


    /**
     * 获取网络状态
     *
     * @return "WIFI", "MOBILE" 或 "NONE"
     */
    public static String getNetworkState(Context context) {
        // Starts as NONE and is overwritten only by a network that is connected or connecting, so
        // the result stays NONE when both types are absent or down.
        String networkInfo = "NONE";// 默认网络为无网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// wifi信息
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// gprs信息
        // A null NetworkInfo means the device reports no Wi-Fi network type, so the state check is
        // skipped.
        if (wifi != null) {// 先检查wifi是否可用
            NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();// 获取wifi信息
            // CONNECTING counts as available, so a WIFI result does not guarantee the link is
            // usable yet.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                networkInfo = "WIFI";
            }
        }

        if (gprs != null) {
            // Wi-Fi takes precedence: if Wi-Fi and mobile data are both connected, the result is
            // still WIFI.
            if ("NONE".equals(networkInfo)) {// 未连接wifi时才检查移动网络
                NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();// 获取GPRS信息
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    networkInfo = "MOBILE";
                }
            }
        }
        Logger.log(CLASS_NAME, "checkNetworkInfo networkInfo = " + networkInfo);
        return networkInfo;
    }

    /**
     * 获取系统版本号
     */
    public static String getSdkRelease() {
        // RELEASE is the user-visible version string, unlike the numeric API level returned by
        // getSdkLevel.
        String version_release = Build.VERSION.RELEASE;
        Logger.log(CLASS_NAME, "getSDKLevel version_release = " + version_release);
        return version_release;
    }
}
