/*
 * Runs LINE login in its own activity and turns the result into a StarUnionSDK bind, unbind, login
 * or verify, chosen by the type passed to login. login stores the type, reads the channel id from
 * manifest meta-data and starts the LINE login activity with REQUEST_CODE; the host activity must
 * pass the result back into onActivityResult, which takes the access token and profile and
 * dispatches. Each of these SDK calls sends channel code 5 with the access token. Cancels and LINE
 * errors go to the listeners, and type 5 repeats a login with the token and user id from the last
 * LINE success.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.star.union.network.StarUnionSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IStarUnionListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.Utils.StarUnionUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The type, newToken and enterUserId fields are kept between login and onActivityResult, so only
 * one login round trip at a time is tracked.
 */
public class ThirdLine {

    private static ThirdLine instance;
    private Activity mActivity;
    private int type;
    private String newToken;
    private String enterUserId;
    /**
     * onActivityResult never compares requestCode against this value, so the caller must forward
     * only results whose request code matches it.
     */
    public static final int REQUEST_CODE = 5000;

    public static synchronized ThirdLine getInstance() {
        if (instance == null) {
            instance = new ThirdLine();
        }
        return instance;
    }

    /**
     * 初始化line组件
     *
     */
    public void init(Activity activity){
        // Only stores the activity and warns when LINE is missing; login reads mActivity, so init
        // must come first.
        mActivity = activity;
        if (!StarUnionUtil.isPresent("com.linecorp.linesdk.auth.LineLoginResult")){
            Log.e("StarUnionSDK", "没有找到Line相关的依赖，功能不可用！！");
        }
    }

    /**
     * 登录或绑定第三方
     */
    public void login(int type){
        // Any exception while building or launching the intent is only logged; no listener is
        // notified.
        try {
            this.type = type;

            if (!StarUnionUtil.isPresent("com.linecorp.linesdk.auth.LineLoginResult")){
                Log.e("StarUnionSDK", "没有找到Line相关的依赖，功能不可用！！");
                return;
            }

            // Type 5 skips the LINE screen and reuses newToken and enterUserId stored by the last
            // successful result in onActivityResult; before any success both are null.
            if (type==5) {
                reLogin(newToken, enterUserId, "", "", "");
                return;
            }

            String line_channel_id = StarUnionUtil.readMetaDataFromApplication(mActivity, "com.elvator.sdk.line_channel_id");
            // A missing channel id returns after logging, with no listener callback.
            if (TextUtils.isEmpty(line_channel_id)){
                Logger.d("Line渠道参数缺失，功能不可用！！！");
                return;
            }
            Intent loginIntent = LineLoginApi.getLoginIntent(
                    mActivity.getApplicationContext(),
                    line_channel_id,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
                            .nonce(StarUnionUtil.random(16))
                            .botPrompt(LineAuthenticationParams.BotPrompt.aggressive)
                            .build());
            // The result does not return here; it arrives in the activity's onActivityResult,
            // which has to call this class's onActivityResult.
            mActivity.startActivityForResult(loginIntent, REQUEST_CODE);
        }catch (Exception e){
            Logger.d(e.toString());
        }
    }

    /**
     * Reads the LINE result from whatever intent is passed in and uses the type stored by the last
     * login call to decide what to do.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!StarUnionUtil.isPresent("com.linecorp.linesdk.auth.LineLoginResult")){
            Log.e("StarUnionSDK", "没有找到Line相关的依赖，功能不可用！！");
            return;
        }
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {
            case SUCCESS:{
                // Login successful
                String line_access_token = result.getLineCredential().getAccessToken().getTokenString();
                LineProfile profile = result.getLineProfile();
                // Both values are saved before dispatch, whatever the type, so a later type 5 call
                // can reuse them.
                enterUserId = profile.getUserId();
                newToken = line_access_token;
                if (type == 1){
                    AccountInfo accountInfo = StarUnionSDK.getInstance().getAccountInfo();
                    // With no logged-in account nothing is sent and no listener is notified; the
                    // same holds for unbind below.
                    if (accountInfo != null) {
                        // The server gets the account id, channel 5 and the LINE access token;
                        // name, icon and email are sent empty.
                        StarUnionSDK.getInstance().bindThird(accountInfo.getAccount_id(), "","","","", 5,
                                line_access_token, new OnBindListener() {
                                    @Override
                                    public void onBindSuccess(AccountInfo bindInfo) {
                                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                        synchronized (iElvaTorListeners){
                                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                                iElvaTorListeners.get(i).bindSuccess(bindInfo);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onBindFailed(int errorCode, String msg) {
                                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                        synchronized (iElvaTorListeners){
                                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                                iElvaTorListeners.get(i).bindFailed(errorCode, msg);
                                            }
                                        }
                                    }
                                });
                    }
                }else if (type == 3){
                    // Sends an empty user id, unlike type 5, which sends the saved profile id.
                    reLogin(line_access_token, "", "", "", "");
                }else if (type==4){
                    reVerify(line_access_token, "", "", "", "");
                }else if (type==2){
                    AccountInfo accountInfo = StarUnionSDK.getInstance().getAccountInfo();
                    if (accountInfo != null) {
                        StarUnionSDK.getInstance().unbindThird(accountInfo.getAccount_id(), "","","","",
                                5, line_access_token, new OnBindListener() {
                                    @Override
                                    public void onBindSuccess(AccountInfo bindInfo) {
                                        // On unbind success, the stored preference entry for the
                                        // returned unbind user id is removed, when one was
                                        // returned.
                                        if (!TextUtils.isEmpty(bindInfo.getUnbind_userid())){
                                            StarUnionUtil.removeToSharedPreferences(mActivity, bindInfo.getUnbind_userid());
                                        }
                                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                        synchronized (iElvaTorListeners){
                                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                                iElvaTorListeners.get(i).unBindSuccess(bindInfo);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onBindFailed(int errorCode, String msg) {
                                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                        synchronized (iElvaTorListeners){
                                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                                iElvaTorListeners.get(i).unBindFailed(errorCode, msg);
                                            }
                                        }
                                    }
                                });
                    }
                }
                // The ID token is only checked for presence and logged; it is not sent anywhere.
                LineIdToken idToken = result.getLineIdToken();
                if (idToken != null) {
                    Logger.d("id_token received");
                }
                Logger.d("获取到line到授权token");
                break;
            }

            case CANCEL:{
                Logger.d("ERROR"+"LINE Login Canceled by user.");
                List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                synchronized (iElvaTorListeners){
                    for (int i=0 ; i < iElvaTorListeners.size(); i++){
                        // Types 1, 3 and 2 get cancelBind, cancelLogin and cancelUnBind; a
                        // cancelled verify (type 4) gets no callback.
                        if (type == 1)
                            iElvaTorListeners.get(i).cancelBind();
                        else if (type == 3)
                            iElvaTorListeners.get(i).cancelLogin();
                        else if (type == 2)
                            iElvaTorListeners.get(i).cancelUnBind();
                    }
                }
                break;
            }

            // These four error codes go to callback, which reports code 104; any other response
            // code leaves the switch with no callback.
            case SERVER_ERROR:
            case NETWORK_ERROR:
            case AUTHENTICATION_AGENT_ERROR:
            case INTERNAL_ERROR:
                callback(result);
                break;
        }
    }

    /**
     * Sends code 104 with the error data to the callback for bind, login, unbind or verify. Other
     * types get no callback.
     */
    private void callback(LineLoginResult result){
        if(result == null){
            return;
        }
        // The error data text is logged here and also used as the message in every failure
        // callback below.
        Logger.d("ERROR"+result.getErrorData().toString());

        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
        synchronized (iElvaTorListeners){
            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                if (type ==1)
                    iElvaTorListeners.get(i).bindFailed(104, result.getErrorData().toString());
                else if (type == 3)
                    iElvaTorListeners.get(i).loginFailed(104, "line", result.getErrorData().toString());
                else if (type == 2)
                    iElvaTorListeners.get(i).unBindFailed(104, result.getErrorData().toString());
                else if (type == 4)
                    iElvaTorListeners.get(i).verifyFailed(104, result.getErrorData().toString());
            }
        }
    }

    private void reLogin(String token, String userId, String userName, String userIcon, String userEmail){
        // Uses channel code 5 and name "line"; unlike the Play Games version, success leaves
        // enterUserId set, so type 5 can be repeated with the same id.
        StarUnionSDK.getInstance().loginByThird(token, userId, userName, userIcon,
                userEmail, 5, "line", new OnLoginListener() {
                    @Override
                    public void onLoginSucceed(String token, AccountInfo accountInfo) {
                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                        synchronized (iElvaTorListeners){
                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                iElvaTorListeners.get(i).loginSuccess("line", accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel(String token) {

                    }

                    @Override
                    public void onLoginFailed(String token, int errorCode, String msg) {
                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                        synchronized (iElvaTorListeners){
                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                iElvaTorListeners.get(i).loginFailed(errorCode, "line", msg);
                            }
                        }
                    }
                });
    }

    private void reVerify(String token, String userId, String userName, String userIcon, String userEmail){
        // Verifies through verifyAccount; failures report the code and message without a channel
        // name, and a cancel is ignored.
        StarUnionSDK.getInstance().verifyAccount(token, userId, userName,
                userIcon, userEmail, 5, "line", new OnVerifyAccountListener() {
                    @Override
                    public void onLoginSucceed(String token, AccountInfo accountInfo) {
                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                        synchronized (iElvaTorListeners){
                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                iElvaTorListeners.get(i).verifySuccess("line", accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel(String token) {

                    }

                    @Override
                    public void onLoginFailed(String token, int errorCode, String msg) {
                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                        synchronized (iElvaTorListeners){
                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                iElvaTorListeners.get(i).verifyFailed(errorCode, msg);
                            }
                        }
                    }
                });
    }
}
