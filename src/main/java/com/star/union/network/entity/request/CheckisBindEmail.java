/*
 * Builds a request that carries an email address with game id, time in seconds and seed, for
 * asking about that email's binding. create is the only shown path that fills seed.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class CheckisBindEmail {

    public String email;//邮箱信息
    public int game_id;//游戏id
    public int seed;//随机数，请通过create创建对象
    public long ts;//时间戳

    /**
     * The email is stored as given, with no trimming or format check. Seed is computed after ts
     * and game_id, so randomSeed sees the filled request.
     */
    public static CheckisBindEmail create(String email) {
        CheckisBindEmail checkisBindEmail = new CheckisBindEmail();
        checkisBindEmail.setEmail(email);
        checkisBindEmail.setTs(System.currentTimeMillis() / 1000);
        checkisBindEmail.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        checkisBindEmail.setSeed(RSAUtil.randomSeed(checkisBindEmail));
        return checkisBindEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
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
