/*
 * Builds the payload for a password update from the caller's auth token and identity value, plus a
 * timestamp in seconds and a seed derived from the filled object. Unlike most requests here, it
 * makes no StarUnionSDK lookups itself.
 */
package com.star.union.network.entity.request;

import com.star.union.network.utils.RSAUtil;

public class UpdatePwdRequest {

    public String auth_token;
    public String identity_auth;
    public int seed;
    public long ts;

    public static UpdatePwdRequest create(String auth_token, String identity_auth) {
        UpdatePwdRequest updateRequest = new UpdatePwdRequest();
        updateRequest.setAuth_token(auth_token);
        updateRequest.setIdentity_auth(identity_auth);
        updateRequest.setTs(System.currentTimeMillis() / 1000);

        // The seed is set only after auth_token, identity_auth and ts are in place.
        updateRequest.setSeed(RSAUtil.randomSeed(updateRequest));
        return updateRequest;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getIdentity_auth() {
        return identity_auth;
    }

    public void setIdentity_auth(String identity_auth) {
        this.identity_auth = identity_auth;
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
