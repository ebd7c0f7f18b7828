/*
 * Builds the payload for ad initialisation. create takes the caller's ad_game value and fills
 * device, package and advertising details from DeviceUtils, StarUnionUtil and the StarUnionSDK
 * params. Unlike the other requests here, it names the OS field device_os and the package field
 * packet_name. It also sends android_id alongside device_id. The getters and setters are plain
 * field access.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class InitAdRequest {

    public int game_id;
    public String device_id;//设备ID
    /**
     * Set only from the create argument and stored as given.
     */
    private String ad_game;//ad_game参数
    public String advertising_id;//广告ID
    public String device_os; //移动操作系统类型
    public String packet_name;//游戏包名
    public String device_model;//设备型号
    public String manufacturer;//设备制造商
    public String ip;//用户ip
    public String mac;//mac地址
    public long ts;//当前时间戳
    public int seed;//随机数，请通过create创建对象
    private String version;//版本号
    /**
     * Filled from DeviceUtils.getAndroidId, separately from device_id, which comes from
     * DeviceUtils.getDeviceId.
     */
    private String android_id;//android_id

    /**
     * Needs StarUnionSDK to hold its application and SDK params, because each device and package
     * lookup goes through that singleton.
     */
    public static InitAdRequest create(String ad_game) {
        InitAdRequest initAdRequest = new InitAdRequest();
        initAdRequest.setAd_game(ad_game);
        initAdRequest.setAndroid_id(DeviceUtils.getAndroidId(StarUnionSDK.getInstance().getApplication()));
        initAdRequest.setDevice_id(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        initAdRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));
        initAdRequest.setDevice_os("ANDROID");
        initAdRequest.setPacket_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        initAdRequest.setVersion("1.5.4");
        initAdRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());

        // Holds seconds, from integer division of the millisecond clock.
        initAdRequest.setTs(System.currentTimeMillis() / 1000);
        // Here seed is computed before game_id, device_model and manufacturer are set, so
        // randomSeed receives them as 0 and null. Reordering these lines changes what it is given.
        initAdRequest.setSeed(RSAUtil.randomSeed(initAdRequest));
        initAdRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        initAdRequest.setDevice_model(DeviceUtils.getDeviceModel());
        initAdRequest.setManufacturer(DeviceUtils.getDeviceManuf());
        return initAdRequest;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getSeed() {
        return seed;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public String getAdvertising_id() {
        return advertising_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPacket_name() {
        return packet_name;
    }

    public void setPacket_name(String packet_name) {
        this.packet_name = packet_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAd_game() {
        return ad_game;
    }

    public void setAd_game(String ad_game) {
        this.ad_game = ad_game;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }
}
