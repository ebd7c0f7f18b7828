/*
 * Builds the payload for looking up SKU ids. create takes the game id, store type and product id
 * string from the caller. It gathers IP, MAC, device id, package name, advertising id, device
 * model and manufacturer through the SDK singleton and the utility helpers. Fixed literals fill os
 * and version, ts is taken in seconds, and seed is computed last from the completed object. The
 * fields are public and have setters only.
 */
package com.star.union.network.entity.request;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.RSAUtil;
import com.star.union.network.utils.StarUnionUtil;

public class SkuIdRequest {
    public int game_id;
    public String ip;
    public String mac;
    public String advertising_id;
    public String device;
    public String os;
    public String package_name;
    public String version;
    public long ts;
    public int seed;
    public String device_model;
    public String manufacturer;
    /**
     * Held as a single String that create passes through unchanged, so any joining of several ids
     * has to happen before the call.
     */
    public String cp_product_ids;
    public String store_type;

    public static SkuIdRequest create(int gameId, String storeType, String cp_product_ids) {
        SkuIdRequest skuIdRequest = new SkuIdRequest();
        skuIdRequest.setCp_product_ids(cp_product_ids);
        // game_id is taken from the argument here, whereas the other factories in this package
        // read it from the SDK params.
        skuIdRequest.setGame_id(gameId);
        skuIdRequest.setStore_type(storeType);
        skuIdRequest.setIp(NetUtils.getLocalIpAddress(StarUnionSDK.getInstance().getApplication()));
        skuIdRequest.setMac(StarUnionUtil.getMac(StarUnionSDK.getInstance().getApplication()));
        skuIdRequest.setDevice(DeviceUtils.getDeviceId(StarUnionSDK.getInstance().getApplication()));
        skuIdRequest.setDevice_os("ANDROID");
        skuIdRequest.setPackage_name(StarUnionSDK.getInstance().getSdkParams().getPackageName());
        skuIdRequest.setVersion("1.5.4");
        // The advertising id is read from the SDK params at creation time, and whatever value it
        // holds then is stored as is.
        skuIdRequest.setAdvertising_id(StarUnionSDK.getInstance().getSdkParams().getAdID());
        skuIdRequest.setTs(System.currentTimeMillis() / 1000);

        skuIdRequest.setDevice_model(DeviceUtils.getDeviceModel());
        skuIdRequest.setManufacturer(DeviceUtils.getDeviceManuf());

        // Kept after every other setter so the seed is derived from the final field values.
        skuIdRequest.setSeed(RSAUtil.randomSeed(skuIdRequest));
        return skuIdRequest;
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

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public void setCp_product_ids(String cp_product_ids) {
        this.cp_product_ids = cp_product_ids;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Stores into os, although the setter name differs from the field name.
     */
    public void setDevice_os(String device_os) {
        this.os = device_os;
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
