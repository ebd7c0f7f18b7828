/*
 * Builds the payload for verifying a purchase made through the flexion store path. create maps the
 * caller's store, transaction id, payload, role, server, order id, currency, price and product id
 * onto fields. Fixed literals fill pay channel, pay type and version, and account id, advertising
 * id and game id come from the SDK singleton. ts and then seed are set at the end. The fields are
 * written through setters only, and three of them, Store, TransactionId and Payload, begin with a
 * capital letter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.RSAUtil;

public class VerifyFlexRequest {

    private long account_id;
    private String role_id;
    private String server_id;
    private String cp_order_id;
    private String cp_product_id;
    private int game_id;
    private String currency;
    private String pay_channel;
    private String pay_type;
    private String flow_id;
    public long ts;
    public String advertising_id;
    public int seed;
    private String Store;
    private String TransactionId;
    private String Payload;
    public String version;
    private String price;

    public static VerifyFlexRequest create(String store, String transactionId,
                                           String payLoad, String role_id,
                                           String server_id, String order_id,
                                           String currency, double price, String cp_product_id) {
        VerifyFlexRequest flexRequest = new VerifyFlexRequest();
        // account_id is filled only when getAccountInfo() returns a value; when it returns null,
        // the field stays at the long default of 0.
        if (StarUnionSDK.getInstance().getAccountInfo() != null) {
            flexRequest.setAccount_id(StarUnionSDK.getInstance().getAccountInfo().getAccount_id());
        }
        flexRequest.setCp_order_id(order_id);
        flexRequest.setCurrency(currency);
        flexRequest.setTransactionId(transactionId);
        // The transaction id is stored twice, as TransactionId and as flow_id, so both carry the
        // same value.
        flexRequest.setFlow_id(transactionId);
        // pay_channel and pay_type are given the same literal.
        flexRequest.setPay_channel("flexion");
        flexRequest.setPayload(payLoad);
        flexRequest.setPay_type("flexion");
        flexRequest.setRole_id(role_id);
        // The double price becomes text through Double.toString: 4.99 gives "4.99", 5 gives "5.0",
        // and 10000000 gives "1.0E7".
        flexRequest.setPrice(price + "");
        flexRequest.setServer_id(server_id);
        flexRequest.setStore(store);
        flexRequest.setCp_product_id(cp_product_id);
        flexRequest.setVersion("1.5.4");
        flexRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        flexRequest.setTs(System.currentTimeMillis() / 1000);
        flexRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        // This is the last setter, so the seed is derived only after every other field is set,
        // including account_id when it is present.
        flexRequest.setSeed(RSAUtil.randomSeed(flexRequest));
        return flexRequest;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setStore(String store) {
        Store = store;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setPayload(String payload) {
        Payload = payload;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }
}
