/*
 * Builds the payload for removing an email binding from an account. create takes the account id
 * and auth token from the caller and adds the advertising id, device id, MAC and game id from the
 * SDK singleton and helpers. It then sets ts in seconds and finally seed. All fields except ts are
 * private and have setters only, so the object is written in create and never read back through
 * this class.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class UnBindEmailRequest {
    private long account_id;
    private String auth_token;
    private int game_id;
    private String device;
    private String mac;
    private String advertising_id;
    private int seed;
    public long ts;

    /**
     * No check is made here, so an account_id of 0 or a negative value passes straight into the
     * request.
     */
    public static UnBindEmailRequest create(long account_id, String auth_token) {
        UnBindEmailRequest unBindEmailRequest = new UnBindEmailRequest();
        unBindEmailRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        unBindEmailRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        unBindEmailRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));
        unBindEmailRequest.setAccount_id(account_id);
        unBindEmailRequest.setAuth_token(auth_token);
        unBindEmailRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        unBindEmailRequest.setTs(System.currentTimeMillis() / 1000);

        // Seed follows every other setter, so it is derived from the complete request.
        unBindEmailRequest.setSeed(RSAUtil.randomSeed(unBindEmailRequest));
        return unBindEmailRequest;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
