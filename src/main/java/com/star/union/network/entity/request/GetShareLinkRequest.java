/*
 * Builds a request for a share link tied to an activity and a player's server and role. create
 * combines the caller's ids with the game id, package name and account id taken from StarUnionSDK,
 * then stamps time and seed. Only ts is public; the rest are private with setters alone.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class GetShareLinkRequest {


    private int game_id;//游戏id
    private String package_name;//游戏包名
    private long account_id;//用户account_id
    private int activity_id;//活动id
    private String server_id;//用户区服id
    private String role_id;//用户角色id
    private int seed;//随机数，请通过create创建对象
    public long ts;//时间戳

    /**
     * Call this only while StarUnionSDK holds an account. getAccountInfo() is dereferenced
     * directly, so a null result throws NullPointerException here.
     */
    public static GetShareLinkRequest create(int activity_id, String server_id, String role_id) {
        GetShareLinkRequest getShareLinkRequest = new GetShareLinkRequest();
        getShareLinkRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        getShareLinkRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        getShareLinkRequest.setAccount_id(StarUnionSDK.getInstance().getAccountInfo().getAccount_id());
        // activity_id is an int, while server_id and role_id are strings stored exactly as passed.
        getShareLinkRequest.setActivity_id(activity_id);
        getShareLinkRequest.setRole_id(role_id);
        getShareLinkRequest.setServer_id(server_id);
        getShareLinkRequest.setTs(System.currentTimeMillis() / 1000);
        // Seed is set after ts, the last other field, so randomSeed is given the filled request.
        getShareLinkRequest.setSeed(RSAUtil.randomSeed(getShareLinkRequest));
        return getShareLinkRequest;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
