/*
 * Builds a request for sending a code to an email address. create stores the caller's email and
 * language, adds game id and time in seconds, then sets seed from the filled object.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class EmailCodeRequest {

    public String email;//邮箱
    public int game_id;//游戏id
    /**
     * Private, unlike its siblings here, but reachable through getSeed and setSeed.
     */
    private int seed;//随机数，请通过create创建对象
    public long ts;//时间戳
    public String language;//语言

    /**
     * language is whatever the caller passes, not the device language that BuildAccountRequest
     * reads from DeviceUtils. Neither argument is checked, so null values are stored as null.
     */
    public static EmailCodeRequest create(String email, String language) {
        EmailCodeRequest emailCodeRequest = new EmailCodeRequest();
        emailCodeRequest.setEmail(email);
        emailCodeRequest.setLanguage(language);
        emailCodeRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        emailCodeRequest.setTs(System.currentTimeMillis() / 1000);
        emailCodeRequest.setSeed(RSAUtil.randomSeed(emailCodeRequest));
        return emailCodeRequest;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getSeed() {
        return seed;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

}
