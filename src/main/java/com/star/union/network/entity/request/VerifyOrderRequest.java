/*
 * Builds the payload for verifying a store purchase. create takes the account, order, SKU, token,
 * receipt and price details from the caller. It reads IP, MAC, device id, model and manufacturer
 * through the utility helpers, and package name, game id, advertising id, server id and role id
 * from the SDK singleton. Fixed literals fill os, version, plat_type and pay_type. The current
 * time in seconds goes into ts, and seed is computed from the finished object as the final step.
 * Every field except plat_type is public.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class VerifyOrderRequest {

    public long account_id;
    public String ip;
    public String mac;
    public String device;
    public String os;
    public String package_name;
    public String version;
    public String cp_order_id;
    public int game_id;
    public String order_id;
    public String sku;
    public String receipt;
    public String purchase_token;
    public long ts;
    public String advertising_id;
    public int seed;
    public String device_model;
    public String manufacturer;
    public String server_id;
    public String role_id;
    public long price_amount_micros;
    public String price_currency_code;
    public String price;
    private String plat_type;
    public int pay_type;

    /**
     * Parameter order matters because many parameters share a type. cpOrderId, orderId, sku,
     * purchaseToken and receipt are five Strings, with purchaseToken before receipt, and
     * price_currency_code and price are Strings too, so a misordered call compiles and silently
     * fills the wrong fields.
     */
    public static VerifyOrderRequest create(long accountId, String cpOrderId, String orderId, String sku,
                                            String purchaseToken, String receipt,
                                            long price_amount_micros, String price_currency_code,
                                            String price) {
        VerifyOrderRequest verifyOrderRequest = new VerifyOrderRequest();
        verifyOrderRequest.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));
        verifyOrderRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));
        verifyOrderRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        verifyOrderRequest.setOs("ANDROID");
        verifyOrderRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        verifyOrderRequest.setVersion("1.5.4");
        verifyOrderRequest.setAccount_id(accountId);
        // cp_order_id and order_id are separate fields fed from separate arguments, and neither is
        // derived from the other.
        verifyOrderRequest.setCp_order_id(cpOrderId);
        verifyOrderRequest.setGame_id(StarUnionSDK.getInstance().getSdkParams().getGameName());
        verifyOrderRequest.setOrder_id(orderId);
        verifyOrderRequest.setSku(sku);
        verifyOrderRequest.setReceipt(receipt);
        verifyOrderRequest.setPurchase_token(purchaseToken);
        verifyOrderRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        verifyOrderRequest.setTs(System.currentTimeMillis() / 1000);
        verifyOrderRequest.setDevice_model(DeviceUtils.getDeviceModel());
        verifyOrderRequest.setManufacturer(DeviceUtils.getDeviceManuf());
        // server_id and role_id are not arguments: they are read from the singleton when create
        // runs, so they hold whatever was stored there beforehand.
        verifyOrderRequest.setServer_id(StarUnionSDK.getInstance().getServer_id());
        verifyOrderRequest.setRole_id(StarUnionSDK.getInstance().getRole_id());
        // Three price forms are kept side by side, each copied unchanged: the long micros amount,
        // the currency code and the price string. No conversion between them happens here.
        verifyOrderRequest.setPrice_amount_micros(price_amount_micros);
        verifyOrderRequest.setPrice_currency_code(price_currency_code);
        verifyOrderRequest.setPrice(price);
        // plat_type is private with a setter only, unlike the public fields around it; pay_type is
        // set to the int 1.
        verifyOrderRequest.setPlat_type("GOOGLE");
        verifyOrderRequest.setPay_type(1);

        // randomSeed sees the request only after all other fields are set, so any setter moved
        // below this line would change the object after the seed was taken.
        verifyOrderRequest.setSeed(RSAUtil.randomSeed(verifyOrderRequest));
        return verifyOrderRequest;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
