package com.star.union.network.entity.request;

import android.util.Base64;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

/**
 * Payload for creating an account from this device. The fields are public except elvator_id and
 * simulator, which are private with accessors.
 */
public class BuildAccountRequest {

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
    public String language;//手机设备语言
    private String elvator_id;//一机一码
    private boolean simulator;//是否模拟器


    public static BuildAccountRequest create() {
        BuildAccountRequest buildAccountRequest = new BuildAccountRequest();
        buildAccountRequest.setChannel(StarUnionSDK.getInstance().getSdkParams().getChannel());//渠道ID，区分包的来源
        buildAccountRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());//游戏id
        buildAccountRequest.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));//用户ip
        buildAccountRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));//mac地址
        buildAccountRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));//设备唯一码
        buildAccountRequest.setOs("ANDROID");//操作系统
        buildAccountRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());//游戏包名
        buildAccountRequest.setVersion("1.5.4");//版本号
        buildAccountRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        buildAccountRequest.setTs(System.currentTimeMillis() / 1000);
        buildAccountRequest.setDevice_model(DeviceUtils.getDeviceModel());
        buildAccountRequest.setManufacturer(DeviceUtils.getDeviceManuf());

        // Device id, ad id, model and manufacturer are joined with no separator, so different
        // splits of the same characters give the same input. A null part is appended as the text
        // "null".
        String elvator_str = DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()) + StarUnionSDK.getInstance().getSdkParams().getAdID()
                + DeviceUtils.getDeviceModel() + DeviceUtils.getDeviceManuf();
        // Base64.DEFAULT wraps long output and ends it with a newline, and those characters are
        // part of what gets hashed. DeviceRequest builds elvator_id with the same steps; both
        // must stay identical or one device ends up with two ids.
        elvator_str = Base64.encodeToString(elvator_str.getBytes(), Base64.DEFAULT);

        buildAccountRequest.setElvator_id(StarUnionUtil.md5(elvator_str));
        buildAccountRequest.setSimulator(DeviceUtils.isSimulator(StarUnionSDK.getInstance().getApplication()));
        buildAccountRequest.setLanguage(DeviceUtils.getDeviceLanguage(StarUnionSDK.getInstance().getApplication()));
        // Seed is set last, once the other fields, including elvator_id, simulator and language,
        // are filled in.
        buildAccountRequest.setSeed(RSAUtil.randomSeed(buildAccountRequest));
        return buildAccountRequest;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getElvator_id() {
        return elvator_id;
    }

    public boolean isSimulator() {
        return simulator;
    }

    public void setSimulator(boolean simulator) {
        this.simulator = simulator;
    }

    public void setElvator_id(String elvator_id) {
        this.elvator_id = elvator_id;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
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

}
