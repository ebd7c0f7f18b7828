/*
 * Builds an account deletion request for the account currently held by StarUnionSDK, together with
 * game id, time in seconds and seed.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class DeleteAccountRequest {

    public int game_id;//游戏id
    public int seed;//随机数，请通过create创建对象
    public long account_id;//用户中心account_id
    public long ts;//时间戳

    public static DeleteAccountRequest create() {
        DeleteAccountRequest deleteAccountRequest = new DeleteAccountRequest();
        // With no account info, account_id stays at 0 and the request is still returned. A caller
        // that needs a real account id must check for a held account first.
        if (StarUnionSDK.getInstance().getAccountInfo() != null)
            deleteAccountRequest.setAccount_id(StarUnionSDK.getInstance().getAccountInfo().getAccount_id());
        deleteAccountRequest.setTs(System.currentTimeMillis() / 1000);
        deleteAccountRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        // Seed comes last, so randomSeed receives account_id, ts and game_id already set.
        deleteAccountRequest.setSeed(RSAUtil.randomSeed(deleteAccountRequest));
        return deleteAccountRequest;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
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
