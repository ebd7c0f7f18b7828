/*
 * Signs a player in to Google Play Games, gets a server auth code for them, and passes that code
 * with the player's id and display name to StarUnionSDK to bind, unbind, log in or verify, as
 * chosen by the type given to login. Control runs from login to authGpg, which checks or starts
 * sign-in and loads the current player, then to requestToken, then to businessProcess, which picks
 * the SDK call by type. Type 5 skips Google and repeats a login with the code and user id kept
 * from earlier calls. The type, newToken and enterUserId fields are read by asynchronous
 * callbacks, so init must run before login, and a new login call changes what pending callbacks
 * do.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.star.union.network.StarUnionSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IStarUnionListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.Utils.StarUnionUtil;

import java.util.List;

/**
 * One shared instance holds the activity and the state of the flow in progress, so only one flow
 * at a time is tracked.
 */
public class ThirdGPG {

    private static ThirdGPG instance;
    private Activity mActivity;
    private String googleClientId;
    /**
     * Operation code from the last login call: 1 bind, 2 unbind, 3 login, 4 verify, 5 repeat
     * login, 6 bind with no failure callback.
     */
    private int type;
    /**
     * Server auth code from the last successful requestToken; type 5 sends it again, and it stays
     * null until one request has succeeded.
     */
    private String newToken;
    /**
     * Player id saved by a successful verify and cleared by a successful login, so type 5 only
     * carries a real user id right after a verify; otherwise it sends null or an empty string.
     */
    private String enterUserId;

    /**
     * Lazy creation is synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ThirdGPG getInstance() {
        if (instance == null) {
            instance = new ThirdGPG();
        }
        return instance;
    }

    /**
     * 初始化GPG组件
     *
     */
    public void init(Activity activity){
        this.mActivity = activity;
        // An empty value is only logged; init still returns normally, and the empty id is later
        // passed unchanged to requestServerSideAccess.
        googleClientId = StarUnionUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_CLIENT_ID");
        if (TextUtils.isEmpty(googleClientId)){
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_CLIENT_ID的值");
        }
    }

    /**
     * 登录或绑定第三方账号
     */
    public void login(int type){
        // Stored first because every asynchronous callback later reads this field rather than a
        // parameter.
        this.type = type;
        // Looks the Play Games class up by name; if the library is absent the method returns after
        // logging, and no listener is told.
        boolean isPresent = StarUnionUtil.isPresent("com.google.android.gms.games.PlayGamesSdk");
        if (!isPresent){
            Log.e("StarUnionSDK", "严重警告：没有找到Google Play Games Service相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }

        // Type 5 needs no Google sign-in: it reuses newToken and enterUserId from an earlier flow
        // and passes empty name, icon and email.
        if (type==5) {
            reLogin(newToken, enterUserId, "", "", "");
            return;
        }

        authGpg();
    }

    /**
     * Both branches end in the same step: once a player is signed in, getCurrentPlayer supplies
     * the id and display name that requestToken forwards. Failures along the way call
     * notifyResult.
     */
    public void authGpg(){
        try {
            final GamesSignInClient mGamesSignInClient;
            mGamesSignInClient = PlayGames.getGamesSignInClient(mActivity);
            // Runs asynchronously; the surrounding try/catch only catches errors thrown while the
            // tasks are being set up, not ones inside these callbacks.
            mGamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                // A failed check counts as not authenticated, so an error here leads into the
                // explicit sign-in below rather than straight to a failure report.
                boolean isAuthenticated =
                        (task.isSuccessful() &&
                                task.getResult().isAuthenticated());

                if (isAuthenticated) {
                    // Continue with Play Games Services
                    Logger.d( "Play Games Services isAuthenticated");
                    PlayGames.getPlayersClient(mActivity).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                        @Override
                        public void onComplete(Task<Player> task) {
                            // A task with no exception is treated as holding a Player, whose id
                            // and display name start the server-code request.
                            if (task.getException()== null){
                                String gpg_user_id = task.getResult().getPlayerId();
                                String gpg_user_name = task.getResult().getDisplayName();
                                requestToken(mGamesSignInClient, gpg_user_id, gpg_user_name);
                                Logger.d( "获取到用户到player ID:"+task.getResult().getPlayerId() +",昵称："+task.getResult().getDisplayName());
                            }else {
                                notifyResult();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            notifyResult();
                        }
                    });
                } else {
                    // Not signed in yet: start the sign-in flow and wait for its result.
                    mGamesSignInClient.signIn().addOnCompleteListener(logintask -> {
                        // A failed or unauthenticated sign-in ends in notifyResult, so on this
                        // path callers get code 2002 and never a cancel callback.
                        if (logintask.isSuccessful() && logintask.getResult().isAuthenticated()){
                            Logger.d("Play Games Services isAuthenticated");
                            PlayGames.getPlayersClient(mActivity).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                                @Override
                                public void onComplete(Task<Player> task) {
                                    // A failed task is reported by the failure listener below.
                                    if (task.isSuccessful()) {
                                        String gpg_user_id = task.getResult().getPlayerId();
                                        String gpg_user_name = task.getResult().getDisplayName();
                                        requestToken(mGamesSignInClient, gpg_user_id, gpg_user_name);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    notifyResult();
                                }
                            });
                        }else {
                            notifyResult();
                        }
                    });
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            notifyResult();
        }
    }

    /**
     * Asks Play Games for a server auth code for googleClientId. On success the code is saved in
     * newToken and businessProcess runs with empty icon and email, since only id and name are
     * known here; on failure notifyResult reports code 2002.
     */
    public void requestToken(GamesSignInClient mGamesSignInClient, String gpg_user_id, String gpg_user_name){
        mGamesSignInClient.requestServerSideAccess(googleClientId,
                false).addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                String serverAuthToken = task.getResult();
                // Must be set before businessProcess runs, because businessProcess reads newToken
                // rather than taking the code as an argument.
                newToken = serverAuthToken;
                businessProcess(gpg_user_id, gpg_user_name,"","");
                Logger.d("Google play games serverAuthToken received");
            }else {
                Logger.d("requestServerSideAccess Failed!!");
                notifyResult();
            }
        });
    }

    private void reLogin(String token, String userId, String userName, String userIcon, String userEmail){
        // Logs in through StarUnionSDK with channel code 12 and name "gpg"; results go to every
        // registered listener, and a cancel is ignored.
        StarUnionSDK.getInstance().loginByThird(token, userId, userName,
                userIcon, userEmail, 12, "gpg", new OnLoginListener() {
            @Override
            public void onLoginSucceed(String token, AccountInfo accountInfo) {
                // Clearing the saved id means a later type 5 call sends an empty user id until
                // another verify succeeds.
                enterUserId = "";
                List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                // Holds the list's monitor while iterating, so this loop excludes any other code
                // that synchronizes on the same list.
                synchronized (iElvaTorListeners){
                    for (int i=0 ; i < iElvaTorListeners.size(); i++){
                        iElvaTorListeners.get(i).loginSuccess("gpg", accountInfo);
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
                        iElvaTorListeners.get(i).loginFailed(errorCode, "gpg", msg);
                    }
                }
            }
        });
    }

    private void reVerify(String token, String userId, String userName, String userIcon, String userEmail){
        // Works like reLogin but through verifyAccount, reporting verifySuccess or verifyFailed;
        // verifyFailed carries no channel name.
        StarUnionSDK.getInstance().verifyAccount(token, userId, userName,
                userIcon, userEmail, 12, "gpg", new OnVerifyAccountListener() {
                    @Override
                    public void onLoginSucceed(String token, AccountInfo accountInfo) {
                        // Saves the verified player id for a later type 5 login, which pairs it
                        // with newToken.
                        enterUserId = userId;
                        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                        synchronized (iElvaTorListeners){
                            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                iElvaTorListeners.get(i).verifySuccess("gpg", accountInfo);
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

    /**
     * 业务处理
     */
    private void businessProcess(String gpg_user_id, String gpg_user_name, String gpg_user_icon, String gpg_user_email){
        // Dispatch on the stored type. Type 5 never gets here because login handles it first, and
        // any value not listed falls through with no SDK call and no callback. Example: type 4
        // sends newToken and the player id to reVerify.
        if (type == 1){
            AccountInfo accountInfo = StarUnionSDK.getInstance().getAccountInfo();
            // With no logged-in account nothing is sent and no listener is notified.
            if (accountInfo != null) {
                StarUnionSDK.getInstance().bindThird(accountInfo.getAccount_id(), gpg_user_id, gpg_user_name,
                        gpg_user_icon, gpg_user_email, 12, newToken, new OnBindListener() {
                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                synchronized (iElvaTorListeners){
                                    for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                        iElvaTorListeners.get(i).bindSuccess(accountInfo);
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
            return;
        }

        if (type == 3){
            reLogin(newToken, gpg_user_id, gpg_user_name, gpg_user_icon, gpg_user_email);

            return;
        }
        if (type==4){
            reVerify(newToken, gpg_user_id, gpg_user_name, gpg_user_icon, gpg_user_email);

            return;
        }

        if (type==2){
            AccountInfo accountInfo = StarUnionSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                StarUnionSDK.getInstance().unbindThird(accountInfo.getAccount_id(), gpg_user_id, gpg_user_name,
                        gpg_user_icon, gpg_user_email, 12, newToken, new OnBindListener() {
                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                // On unbind success, the stored preference entry keyed by the
                                // returned unbind user id is removed, when the server returned
                                // one.
                                if (!TextUtils.isEmpty(accountInfo.getUnbind_userid())){
                                    StarUnionUtil.removeToSharedPreferences(mActivity, accountInfo.getUnbind_userid());
                                }
                                List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                synchronized (iElvaTorListeners){
                                    for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                        iElvaTorListeners.get(i).unBindSuccess(accountInfo);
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
            return;
        }

        // Binds exactly like type 1, but a bind failure is dropped silently, and notifyResult has
        // no case for 6 either, so callers only ever hear about success.
        if (type == 6){
            AccountInfo accountInfo = StarUnionSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                StarUnionSDK.getInstance().bindThird(accountInfo.getAccount_id(), gpg_user_id, gpg_user_name,
                        gpg_user_icon, gpg_user_email, 12, newToken, new OnBindListener() {
                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
                                synchronized (iElvaTorListeners){
                                    for (int i=0 ; i < iElvaTorListeners.size(); i++){
                                        iElvaTorListeners.get(i).bindSuccess(accountInfo);
                                    }
                                }
                            }

                            @Override
                            public void onBindFailed(int code, String msg) {
                            }
                        });
            }
            return;
        }
    }

    /**
     * Maps the stored type to the matching failure callback with code 2002: 1 bindFailed, 2
     * unBindFailed, 3 loginFailed, 4 verifyFailed. Types 5 and 6 pass every check, so their
     * listeners hear nothing.
     */
    private void notifyResult(){
        List<IStarUnionListener> iElvaTorListeners = StarUnionSDK.getInstance().getElvaTorListeners();
        synchronized (iElvaTorListeners){
            for (int i=0 ; i < iElvaTorListeners.size(); i++){
                if (type == 1){
                    iElvaTorListeners.get(i).bindFailed(2002,
                            "google games service has exception");
                    continue;
                }
                if (type == 3){
                    iElvaTorListeners.get(i).loginFailed(2002, "gpg",
                            "google games service has exception");
                    continue;
                }
                if (type == 2){
                    iElvaTorListeners.get(i).unBindFailed(2002,
                            "google games service has exception");
                    continue;
                }
                if (type == 4){
                    iElvaTorListeners.get(i).verifyFailed(2002, "google games service has exception");
                    continue;
                }
            }
        }
    }
}
