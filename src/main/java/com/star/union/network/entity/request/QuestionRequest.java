/*
 * Builds the payload for a question request. The static create factory fills every field from the
 * SDK singleton, the device and network helpers, and the caller's uuid, then derives seed from the
 * filled object. The SDK singleton must already be initialised, with its application and SDK
 * params available, because every lookup goes through StarUnionSDK.getInstance(). The fields are
 * public and have setters only; uuid is the one private field and has both a getter and a setter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class QuestionRequest {
    public int game_id;
    public String ip;
    public String mac;
    public String device;
    public String os;
    public String package_name;
    public String version;
    public long ts;
    public int seed;
    public String device_model;
    public String manufacturer;
    private String uuid;

    public static QuestionRequest create(String uuid) {
        QuestionRequest questionRequest = new QuestionRequest();
        // game_id comes from getGameName(), which returns an int here, and not from a parameter.
        questionRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        questionRequest.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));
        questionRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));
        questionRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        questionRequest.setDevice_os("ANDROID");
        questionRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        questionRequest.setVersion("1.5.4");
        // ts is whole seconds because integer division drops the milliseconds, so 1700000000987 ms
        // becomes 1700000000.
        questionRequest.setTs(System.currentTimeMillis() / 1000);
        questionRequest.setUuid(uuid);

        questionRequest.setDevice_model(DeviceUtils.getDeviceModel());
        questionRequest.setManufacturer(DeviceUtils.getDeviceManuf());

        // Seed is set last, once every other field holds its final value; a setter moved below
        // this line would change the object after randomSeed has already been handed it.
        questionRequest.setSeed(RSAUtil.randomSeed(questionRequest));
        return questionRequest;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Writes the field os, even though the setter is named for device_os.
     */
    public void setDevice_os(String device_os) {
        this.os = device_os;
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
