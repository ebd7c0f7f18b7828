/*
 * Connects the game to an optional customer-service chat library without a compile-time dependency
 * on it. Each public method first checks with StarUnionUtil.isPresent that the target class
 * exists. If it does not, the method logs an error and returns; otherwise it reaches the library
 * through reflection. Every public method except initApplication reads the manager singleton
 * through its static Companion field and getInstance, then calls the method of the same name on
 * it. updateUserInfo caches the account and player IDs here, and listenerWrapper reads them later
 * when the library reports an unread-message count. It turns that count into a JSON payload for
 * the SDK's registered listeners, so the payload only carries IDs if updateUserInfo ran earlier.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.listener.IStarUnionListener;
import com.star.union.starunion.Utils.StarUnionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;

public class ThirdChat {
    /**
     * Created lazily by getInstance. The three ID fields below live on this single object, so they
     * persist between calls.
     */
    private static ThirdChat instance;

    //sdk用户ID
    private String sdkAccountId;
    //cp用户ID
    private String cpAccountId;
    //角色ID
    private String playerId;

    /**
     * Synchronized so that concurrent first calls still create only one instance; later calls
     * return the same object.
     */
    public static synchronized ThirdChat getInstance(){
        if (instance == null){
            instance = new ThirdChat();
        }
        return instance;
    }

    /**
     * 应用初始化
     */
    public void initApplication(Application app) {
        String name = "com.elvator.chat.sdk.ChatApplication";
        // When the chat library is not bundled, the call does nothing beyond this error log, so
        // the reflective lookups below are never attempted.
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            // Kotlin exposes a companion object as a public static field named Companion.
            // get(null) therefore reads it without an instance, and field.getType() is the
            // companion class that declares init.
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method initMethod = field.getType().getDeclaredMethod("init", Application.class);
            initMethod.invoke(instance, app);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // Only these reflective exceptions are caught. An exception thrown inside init arrives
            // wrapped in InvocationTargetException and is only printed, so the caller is never
            // told that init failed.
            e.printStackTrace();
        }
    }

    /**
     * 客服初始化
     * @param activity 当前Activity
     * @param provider  客服平台
     * @param appId     对应客服平台的第三方参数
     * @param appKey    对应客服平台的第三方参数
     */
    public void initConfig(Activity activity, int provider, String appId, String appKey) {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);
            // Unlike the other forwarding methods, this lookup is made on the manager class itself
            // rather than on obj.getClass(). getDeclaredMethod needs the exact parameter list, so
            // provider must match a primitive int parameter; invoke unboxes the Integer.
            Method initConfigMethod = cls.getDeclaredMethod("initConfig", Activity.class, int.class, String.class, String.class);
            initConfigMethod.invoke(obj, activity, provider, appId, appKey);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户信息
     * @param sdkAccountId SDK用户ID
     * @param cpAccountId  cp用户ID
     * @param playerId     角色ID
     */
    public void updateUserInfo(String uuid, String sdkAccountId, String cpAccountId, String playerId, String roleName, String serverId, String extra) {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }

        // The IDs are stored only after the presence check passes. They stay stored even if the
        // reflective call below fails, so the unread-message payload always reflects the most
        // recent update.
        this.sdkAccountId = sdkAccountId;
        this.cpAccountId = cpAccountId;
        this.playerId = playerId;

        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);

            // Seven String parameters in this exact order. uuid, roleName, serverId and extra are
            // passed through but not kept in this object.
            Method updateUserInfoMethod = obj.getClass().getDeclaredMethod("updateUserInfo", String.class, String.class, String.class, String.class, String.class, String.class, String.class);
            updateUserInfoMethod.invoke(obj, uuid, sdkAccountId, cpAccountId, playerId, roleName, serverId, extra);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // As in the other methods, a failure here is printed and swallowed, and the method
            // simply returns.
            e.printStackTrace();
        }
    }

    public void setFireBaseToken(String firebaseToken){
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);

            Method setFireBaseTokenMethod = obj.getClass().getDeclaredMethod("setFireBaseToken", String.class);
            setFireBaseTokenMethod.invoke(obj, firebaseToken);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到客服入口
     *
     * @param mode 跳转类型
     */
    public void jumpToEntry(String mode) {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);
            Method jumpToEntryMethod = obj.getClass().getDeclaredMethod("jumpToEntry", String.class);
            jumpToEntryMethod.invoke(obj, mode);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询未读消息数量
     */
    public void queryUnreadMessageNumber() {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);
            // The listener interface is loaded by name because it is not on the compile classpath.
            // The proxy from listenerWrapper implements it; if building that proxy failed, null is
            // passed instead.
            Class<?> listenerCls = Class.forName("com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener");
            Method queryUnreadMessageNumberMethod = obj.getClass().getDeclaredMethod("queryUnreadMessageNumber", listenerCls);
            queryUnreadMessageNumberMethod.invoke(obj, listenerWrapper());
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 客服账号登录
     *
     * @param entry 进入方式
     */
    public void loginCustomer(String entry) {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);

            Method loginCustomerMethod = obj.getClass().getDeclaredMethod("loginCustomer", String.class);
            loginCustomerMethod.invoke(obj, entry);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 呼出FAQ
     */
    public void openFAQ() {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);

            Method faqMethod = obj.getClass().getDeclaredMethod("openFAQ");
            faqMethod.invoke(obj);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生命周期，转发给客服模块
     */
    public void onDestroy() {
        String name = "com.elvator.chat.sdk.StarCustomerManage";
        if (!StarUnionUtil.isPresent(name)){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            Class<?> cls = Class.forName(name);
            Field field = cls.getField("Companion");
            Object instance = field.get(null);
            Method getInstanceMethod = field.getType().getDeclaredMethod("getInstance");
            Object obj = getInstanceMethod.invoke(instance);

            Method onDestroyMethod = obj.getClass().getDeclaredMethod("onDestroy");
            onDestroyMethod.invoke(obj);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a dynamic proxy for the library's unread-message callback interface. Every method
     * call on the proxy returns null, and only queryUnreadMessageBack does any work. Returns null
     * if the interface cannot be loaded or the proxy cannot be created.
     */
    private Object listenerWrapper() {
        Object instance = null;
        try {
            Class<?> cls = Class.forName("com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener");
            instance = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, (proxy, method, args) -> {
                String methodName = method.getName();
                Log.d("STAR_LOG_D", "methodName:" + methodName + ">>>>args:" + args[0]);
                if (methodName.equals("queryUnreadMessageBack")) {
                    // args[0] arrives as a boxed Integer and the cast unboxes it. For example, a
                    // count of 3 yields {"badge":3,...} plus the three IDs cached by
                    // updateUserInfo. Android's JSONObject removes a key whose value is null, so
                    // IDs that were never set are left out rather than sent as null.
                    int number = (int) args[0];
                    Log.d("STAR_LOG_D", "未读消息数量：" + number);
                    JSONObject data = new JSONObject();
                    data.put("badge", number);
                    data.put("sdk_account_id", sdkAccountId);
                    data.put("cp_account_id", cpAccountId);
                    data.put("cp_active_player_id", playerId);

                    // Every listener registered with the SDK receives the same JSON string, in
                    // list order.
                    List<IStarUnionListener> listeners = StarUnionSDK.getInstance().getElvaTorListeners();
                    for (int i = 0; i < listeners.size(); i++){
                        listeners.get(i).unReadMessage(data.toString());
                    }
                }
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
}
