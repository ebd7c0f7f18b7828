/*
 * Builds the device registration payload. create gathers channel, game and package data from the
 * StarUnionSDK params, and device facts from DeviceUtils, NetUtils and StarUnionUtil. It also adds
 * an old account id when one is held and a per-device id hashed from device data, then sets seed
 * from the completed object. The private fields v1_account, simulator and elvator_id have only
 * setters, so create is the one shown place that fills them.
 */
package com.star.union.network.entity.request;

import android.util.Base64;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class DeviceRequest {

    public int channel;//渠道ID，区分包的来源
    public int game_id;
    public String device;//设备唯一码
    public String advertising_id;//广告id
    public String os;//操作系统
    public String device_model;//设备型号
    public String manufacturer;//设备制造商
    public String ip;//用户ip
    public String mac;//mac地址
    public String package_name;//游戏包名
    public String version;//版本号
    public long ts;//当前时间戳
    public int seed;//随机数，请通过create创建对象

    /**
     * Stays at 0 when StarUnionSDK has no account info at create time.
     */
    private long v1_account;//老数据账号id
    private boolean simulator;//是否模拟器
    /**
     * Holds an md5 of the Base64 form of device id, advertising id, model and manufacturer joined
     * together.
     */
    private String elvator_id;//一机一码

    /**
     * Every lookup goes through StarUnionSDK.getInstance(), so its application and SDK params must
     * be set before this is called.
     */
    public static DeviceRequest create() {
        DeviceRequest deviceRequest = new DeviceRequest();
        deviceRequest.setChannel(StarUnionSDK.getInstance().getSdkParams().getChannel());//渠道ID，区分包的来源
        deviceRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());//游戏id
        deviceRequest.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));//用户ip
        deviceRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));//mac地址
        deviceRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));//设备唯一码
        deviceRequest.setOs("ANDROID");//操作系统
        deviceRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());//游戏包名
        deviceRequest.setVersion("1.5.4");//版本号
        deviceRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        deviceRequest.setTs(System.currentTimeMillis() / 1000);
        deviceRequest.setDevice_model(DeviceUtils.getDeviceModel());
        deviceRequest.setManufacturer(DeviceUtils.getDeviceManuf());

        // This must follow the same recipe as BuildAccountRequest: concatenate with no separator,
        // Base64.DEFAULT, then md5. Any change to one alone gives the same device a different
        // elvator_id.
        String elvator_str = DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()) + StarUnionSDK.getInstance().getSdkParams().getAdID()
                + DeviceUtils.getDeviceModel() + DeviceUtils.getDeviceManuf();
        // The four parts are fetched again rather than read from the fields set above. A null
        // advertising id is joined as the text "null" by string concatenation, and getBytes uses
        // the platform default charset, UTF-8 on Android.
        elvator_str = Base64.encodeToString(elvator_str.getBytes(), Base64.DEFAULT);
        deviceRequest.setSimulator(DeviceUtils.isSimulator(StarUnionSDK.getInstance().getApplication()));
        // getAccountInfo is called once for the check and again for the id, so v1_account is
        // copied only when an account is present at both calls.
        if (StarUnionSDK.getInstance().getAccountInfo() != null)
            deviceRequest.setV1_account(StarUnionSDK.getInstance().getAccountInfo().getAccount_id());
        // The hash is taken over the Base64 text, not the raw joined string, so any padding and
        // line breaks that Base64.DEFAULT adds are part of the input.
        deviceRequest.setElvator_id(StarUnionUtil.md5(elvator_str));
        // Seed is set last, after elvator_id, simulator and v1_account.
        deviceRequest.setSeed(RSAUtil.randomSeed(deviceRequest));
        // The returned object has seed set from every other field, so changing a field afterwards
        // leaves seed computed from the old values.
        return deviceRequest;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setElvator_id(String elvator_id) {
        this.elvator_id = elvator_id;
    }

    public void setSimulator(boolean simulator) {
        this.simulator = simulator;
    }

    public void setV1_account(long v1_account) {
        this.v1_account = v1_account;
    }
}
