/*
 * Builds a small request keyed by account id for checking the email bound to that account. create
 * parses the id, stamps the game id and the time in seconds, then sets seed from the filled
 * object.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class CheckBindEmail {

    public long account_id;//用户中心account_id
    public int game_id;//游戏id
    public int seed;//随机数，请通过create创建对象
    public long ts;//时间戳

    /**
     * If account_id is not a valid long, such as "abc", an empty string or null, parseLong throws
     * and the stack trace is printed. account_id then keeps its default 0, and the request is
     * still built and returned.
     */
    public static CheckBindEmail create(String account_id) {
        CheckBindEmail checkBindEmail = new CheckBindEmail();
        try {
            checkBindEmail.setAccount_id(Long.parseLong(account_id));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        checkBindEmail.setTs(System.currentTimeMillis() / 1000);
        checkBindEmail.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        checkBindEmail.setSeed(RSAUtil.randomSeed(checkBindEmail));
        return checkBindEmail;
    }

    public long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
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
