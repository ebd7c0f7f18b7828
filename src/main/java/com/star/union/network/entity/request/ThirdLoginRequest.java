/*
 * Builds the payload for signing in through an outside identity. create combines the caller's auth
 * token, user id, name, email, avatar and identity type with channel, game id, package name and
 * advertising id from the SDK params. It adds IP, MAC, device id, model and manufacturer from the
 * utility helpers. Fixed literals fill os and version, ts is the current time in seconds, and seed
 * is computed from the object only after all of that is in place. The class is a plain holder that
 * create fills in one pass, and every field also has a public setter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class ThirdLoginRequest {

    public int channel;
    public int game_id;
    public String ip;
    public String mac;
    public String device;
    public String os;
    public String package_name;
    public String version;
    public String auth_token;
    public String name;
    public String avatar;
    public String email;
    public String user_id;
    public int identity_type;
    public long ts;
    public int seed;
    public String advertising_id;
    public String device_model;
    public String manufacturer;

    /**
     * The argument order is auth_token, user_id, name, email, avatar, identity_type, which differs
     * from the order the body sets them. The first five are all Strings, so a swapped argument
     * compiles and lands in the wrong field.
     */
    public static ThirdLoginRequest create(String auth_token, String user_id, String name,
                                           String email, String avatar, int identity_type) {

        ThirdLoginRequest request = new ThirdLoginRequest();
        // channel and game_id both come from the SDK params, so the SDK must be initialised before
        // create runs.
        request.setChannel(StarUnionSDK.getInstance().getSdkParams().getChannel());
        request.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        request.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));
        request.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        request.setOs("ANDROID");
        request.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.5.4");
        request.setAuth_token(auth_token);
        request.setName(name);
        request.setAvatar(avatar);
        request.setEmail(email);
        request.setUser_id(user_id);
        request.setIdentity_type(identity_type);
        request.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        // Dividing by 1000 yields seconds; for example, 1700000000500 ms gives 1700000000.
        request.setTs(System.currentTimeMillis() / 1000);

        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());

        // This must stay the final setter: randomSeed is handed the request, and any field set
        // after it would not be part of what it saw.
        request.setSeed(RSAUtil.randomSeed(request));
        return request;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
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
