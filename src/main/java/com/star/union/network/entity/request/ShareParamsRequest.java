/*
 * Builds the payload for sharing parameters. create copies the caller's referrer, account, server
 * and role ids, adds the package name from the SDK params and a timestamp in seconds, then sets
 * seed from the filled object. Unlike the device-oriented requests in this package, it collects no
 * IP, MAC or device id. Every field except ts is private and reached through its getter and
 * setter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class ShareParamsRequest {

    private String referrer;
    private String package_name;
    private long account_id;
    private String server_id;
    private String role_id;
    public long ts;
    private int seed;

    /**
     * The parameter order is referrer, account_id, server_id, role_id; server_id and role_id are
     * both Strings, so swapping them at a call site still compiles and fills the wrong fields.
     */
    public static ShareParamsRequest create(String referrer, long account_id, String server_id,
                                            String role_id) {
        ShareParamsRequest request = new ShareParamsRequest();
        request.setAccount_id(account_id);
        request.setReferrer(referrer);
        request.setRole_id(role_id);
        request.setServer_id(server_id);
        request.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        request.setTs(System.currentTimeMillis() / 1000);
        // randomSeed runs after all the other setters, so it receives the finished request.
        request.setSeed(RSAUtil.randomSeed(request));
        return request;
    }


    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getPackage_name() {
        return package_name;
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

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
