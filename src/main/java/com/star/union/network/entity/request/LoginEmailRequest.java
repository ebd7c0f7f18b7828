/*
 * Builds an email login request. create stores the caller's account name and credential together
 * with device id, advertising id, channel and game id from the StarUnionSDK singleton, then sets
 * ts and finally seed. Unlike the device requests here, it sends no ip, mac, model or version.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.RSAUtil;

public class LoginEmailRequest {

    /**
     * Private with only a setter, and create always sets it to ANDROID.
     */
    private String os; //游戏设备类型
    public int game_id;
    public String identity_id; //登录账号
    /**
     * Holds whatever credential the caller passes, stored unchanged.
     */
    public String identity_auth;//登录凭证
    public String device_id;
    public String advertising_id;
    public int channel;//渠道
    public long ts;//时间戳
    public int seed;//随机数

    /**
     * The first argument is the credential and the second the account, the reverse of the field
     * order above. A swapped call still compiles, but it sends each value in the other's place.
     */
    public static LoginEmailRequest create(String identity_auth, String identity_id) {
        LoginEmailRequest loginEmailRequest = new LoginEmailRequest();
        loginEmailRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        loginEmailRequest.setChannel(StarUnionSDK.getInstance().getSdkParams().getChannel());//渠道
        loginEmailRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        loginEmailRequest.setDevice_id(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        loginEmailRequest.setIdentity_auth(identity_auth);
        loginEmailRequest.setIdentity_id(identity_id);
        loginEmailRequest.setOs("ANDROID");

        loginEmailRequest.setTs(System.currentTimeMillis() / 1000);
        // Seed is set after ts, the last other field, so randomSeed is given the filled request.
        loginEmailRequest.setSeed(RSAUtil.randomSeed(loginEmailRequest));
        return loginEmailRequest;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    public String getIdentity_auth() {
        return identity_auth;
    }

    public void setIdentity_auth(String identity_auth) {
        this.identity_auth = identity_auth;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getAdvertising_id() {
        return advertising_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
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
}
