/*
 * Builds the payload for checking an email code. create stores the caller's email and code, adds
 * the game id from the SDK params and the current time in seconds, and sets seed last from the
 * filled object. The fields are public except seed, which is reached through its getter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class VerifyEcRequest {

    public String email;
    public String code;
    public int game_id;
    public long ts;
    private int seed;

    /**
     * Both arguments are Strings, so passing them in swapped order still compiles.
     */
    public static VerifyEcRequest create(String email, String code) {
        VerifyEcRequest verifyEcRequest = new VerifyEcRequest();
        verifyEcRequest.setEmail(email);
        verifyEcRequest.setCode(code);
        verifyEcRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        verifyEcRequest.setTs(System.currentTimeMillis() / 1000);

        // Placed after the other setters so the seed reflects their final values.
        verifyEcRequest.setSeed(RSAUtil.randomSeed(verifyEcRequest));
        return verifyEcRequest;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
