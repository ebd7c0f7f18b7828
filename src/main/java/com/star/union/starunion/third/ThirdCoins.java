/*
 * Runs a payment in three steps. The SDK first creates an order, then a view intent opens the
 * returned payment URL, preferring the wallet app when it is installed, and the result comes back
 * through onActivityResult. The pending order ID and pay listener are held in this singleton
 * between startOneStepPayment and onActivityResult, so only one payment is tracked at a time and a
 * new one overwrites them. onActivityResult must be forwarded from the host Activity. It asks the
 * SDK to check the returned transaction hash and reports success only when a matching item is
 * COMPLETED.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.entity.response.OrderInfo;
import com.star.union.network.plugin.interfaces.Callback;
import com.star.union.network.plugin.interfaces.OnBuildOrderListener;
import com.star.union.network.plugin.interfaces.OnPayListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdCoins {
    private static ThirdCoins instance;

    private OnPayListener onPayListener;
    //社区币支付的请求码
    private static int RC_ONE_STEP = 10003;

    private String cp_order_id;

    public static synchronized ThirdCoins getInstance(){
        if (instance == null){
            instance = new ThirdCoins();
        }
        return instance;
    }

    public void startOneStepPayment(Activity activity, String order_sn, String productName, String productDescription, String currency, int price, String packageName, String sku, long appcValue, String developerAddress, OnPayListener listener){
        cp_order_id = order_sn;
        onPayListener = listener;
        StarUnionSDK.getInstance().iptCoinsOrder(order_sn, productName, productDescription, currency, price, packageName, sku, appcValue, developerAddress, new OnBuildOrderListener() {
            @Override
            public void success(OrderInfo info) {
                // A null order ends the flow silently, and no listener callback fires.
                if (info == null){
                    return;
                }
                Intent paymentRequest = new Intent(Intent.ACTION_VIEW);
                paymentRequest.setData(Uri.parse(info.getPayment_url()));
                if (isWalletInstalled(activity)) {
                    // Pinning the package makes the wallet handle the URL directly; otherwise
                    // Android picks any app able to view it.
                    paymentRequest.setPackage("com.appcoins.wallet");
                }
                activity.startActivityForResult(paymentRequest, RC_ONE_STEP);
            }

            @Override
            public void failed(int code, String msg) {
                if (listener != null){
                    listener.payFailed(code, msg);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        try {
            if (onPayListener != null) {
                // payComplete fires for every forwarded result, before the request code is checked
                // and before the status lookup, so it does not mean the payment succeeded.
                onPayListener.payComplete("");
            }

            if (requestCode == RC_ONE_STEP) {
                // A result with no extras or no transaction_hash ends here, with only payComplete
                // sent.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                String hash = data.getStringExtra("transaction_hash");
                if (TextUtils.isEmpty(hash)) {
                    return;
                }
                StarUnionSDK.getInstance().checkIptCoinsPayStatus(hash, new Callback() {
                    @Override
                    public void onback(Object arg, String responseStr) {
                        try {

                            JSONObject jsonObject = new JSONObject(responseStr);
                            JSONArray jsonArray = jsonObject.optJSONArray("items");
                            if (jsonArray == null){
                                return;
                            }
                            JSONObject object;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                object = (JSONObject) jsonArray.get(i);
                                if (object == null) {
                                    continue;
                                }
                                String transactionHash = object.optString("hash", "");

                                // Success requires both the same hash and status COMPLETED. For
                                // example, an item with the matching hash but status PENDING is
                                // skipped, and if no item qualifies, no further callback is made.
                                if (hash.equals(transactionHash) && "COMPLETED".equals(object.optString("status", ""))) {

                                    JSONObject ret = new JSONObject();
                                    // The success payload is {"code":20000,"cp_order_id":<order_sn
                                    // stored by startOneStepPayment>}, and the loop stops at the
                                    // first match.
                                    ret.put("code", 20000);
                                    ret.put("cp_order_id", cp_order_id);

                                    if (onPayListener != null) {
                                        onPayListener.paySuccess(ret.toString());
                                    }
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response produces a second payComplete rather than
                            // payFailed.
                            if (onPayListener != null) {
                                onPayListener.payComplete("");
                            }
                        }
                    }
                });
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
            if (onPayListener != null) {
                onPayListener.payComplete("");
            }
        }
    }

    /**
     * Opens a payment URL the caller already has. It sets neither cp_order_id nor onPayListener,
     * so onActivityResult reports with whatever the last startOneStepPayment stored.
     */
    public void startPayment(Activity activity, String url){
        Intent paymentRequest = new Intent(Intent.ACTION_VIEW);
        paymentRequest.setData(Uri.parse(url));
        if (isWalletInstalled(activity)) {
            paymentRequest.setPackage("com.appcoins.wallet");
        }
        activity.startActivityForResult(paymentRequest, RC_ONE_STEP);
    }

    /**
     * Returns true only when some activity resolves a bare view intent and the wallet package is
     * installed. A missing package raises NameNotFoundException, which leads to false.
     */
    private static boolean isWalletInstalled(Activity activity) {
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        ComponentName resolvable = i.resolveActivity(packageManager);
        if (resolvable != null) {
            try {
                packageManager.getPackageInfo("com.appcoins.wallet", PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
