/*
 * Thin facade over the data-statistics library's StarDataManage singleton: each method forwards
 * its arguments unchanged to the method of the same name. init needs
 * StarUnionApplication.myApplication to be set first.
 */
package com.star.union.starunion.third;

import android.content.Intent;
import android.view.MotionEvent;

import com.star.sdk.data.StarDataManage;
import com.star.union.starunion.StarUnionApplication;

public class ThirdData {
    private static ThirdData instance;

    public static synchronized ThirdData getInstance(){
        if (instance == null){
            instance = new ThirdData();
        }
        return instance;
    }

    /**
     * 数据统计初始化，需先有Application
     * @param appId     应用id
     * @param appKey    平台key
     * @param gameId    cp 游戏id
     * @param extJsonStr    其他信息参数
     */
    public void init(String appId, String appKey, String gameId, String extJsonStr) {
        // A null application makes init a silent no-op. The other methods still forward their
        // calls, with this init never having run.
        if (StarUnionApplication.myApplication != null){
            StarDataManage.Companion.getInstance().init(StarUnionApplication.myApplication, appId, appKey, gameId, extJsonStr);
        }
    }

    /**
     * 设置账户信息
     * @param distinctId 游客id
     * @param accountId  开发者传入的指定用户ID
     */
    public void setAccountInfo(String distinctId, String accountId) {
        StarDataManage.Companion.getInstance().setAccountInfo(distinctId, accountId);
    }

    /**
     * 上报事件
     * @param eventName 事件名称
     * @param value     参数对象
     */
    public void reportEventData(String eventName, Object value) {
        StarDataManage.Companion.getInstance().reportEventData(eventName, value);
    }

    /**
     * The library sees touch events and new intents only if the host Activity passes them through
     * here.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        StarDataManage.Companion.getInstance().dispatchTouchEvent(ev);
    }

    public void onNewIntent(Intent intent){
        StarDataManage.Companion.getInstance().onNewIntent(intent);
    }

    /**
     * 是否打印log
     */
    public void isShowLog(boolean isLog){
        StarDataManage.Companion.getInstance().isShowLog(isLog);
    }
}
