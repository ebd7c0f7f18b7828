/*
 * Builds the request body for linking a third-party identity to an account. The static create
 * factory fills device details from DeviceUtils, NetUtils and StarUnionUtil, and game settings
 * from the StarUnionSDK singleton's params. It adds the caller's identity data, then sets seed
 * last from the finished object. The public fields are the payload, and the setters are plain
 * assignments that create uses. Create needs StarUnionSDK to already hold its application and SDK
 * params, because every device and game lookup goes through that singleton.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class BindThirdRequest {

    public String device_model;
    public String manufacturer;

    public String name;//用户昵称
    public String email;//用户邮箱
    public String avatar;//用户头像
    public String user_id;//用户UID
    public int game_id;//游戏id
    public long ts;//时间戳
    public int seed;//随机数，请通过create创建对象
    public String advertising_id;//广告id
    public long account_id;//用户账号id
    public int identity_type;//账号类型
    public String auth_token;//用户认证token
    public String device;//设备唯一码
    public String os;//操作系统
    public String mac;//mac地址
    public String ip;//用户ip
    public String package_name;//游戏包名
    public String version;//版本号

    /**
     * account_id, identity_type and auth_token come from the caller and are stored unchanged.
     * Nothing is checked, so null strings stay null in the payload.
     */
    public static BindThirdRequest create(long account_id, String user_id, String name, String email,
                                          String avatar, int identity_type, String auth_token) {
        BindThirdRequest bindThirdRequest = new BindThirdRequest();
        bindThirdRequest.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));//用户ip
        bindThirdRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));//mac地址
        bindThirdRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));//设备唯一码
        bindThirdRequest.setOs("ANDROID");//操作系统
        bindThirdRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());//游戏包名
        // version is a fixed literal written into the payload, not read from the app's package
        // info. DeviceRequest and InitAdRequest write the same literal.
        bindThirdRequest.setVersion("1.5.4");//版本号
        bindThirdRequest.setAccount_id(account_id);
        bindThirdRequest.setAuth_token(auth_token);
        bindThirdRequest.setIdentity_type(identity_type);
        bindThirdRequest.setName(name);
        bindThirdRequest.setAvatar(avatar);
        bindThirdRequest.setEmail(email);
        bindThirdRequest.setUser_id(user_id);

        bindThirdRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        // ts is in whole seconds: integer division drops the milliseconds, so 1,700,000,000,999 ms
        // becomes 1,700,000,000.
        bindThirdRequest.setTs(System.currentTimeMillis() / 1000);
        // game_id comes from getGameName, which returns an int here.
        bindThirdRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        bindThirdRequest.setDevice_model(DeviceUtils.getDeviceModel());
        bindThirdRequest.setManufacturer(DeviceUtils.getDeviceManuf());
        // randomSeed is handed the whole request, so this call stays after every other setter.
        // Moved earlier, it would receive fields still at null or 0.
        bindThirdRequest.setSeed(RSAUtil.randomSeed(bindThirdRequest));
        return bindThirdRequest;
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

    public void setGame_id(int game_id) {
        this.game_id = game_id;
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

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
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
