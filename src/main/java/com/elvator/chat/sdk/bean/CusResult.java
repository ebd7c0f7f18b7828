/*
 * A plain holder of the login result's token, session_id and head, with a getter and setter for
 * each. StarChatUtil keeps the current one.
 */
package com.elvator.chat.sdk.bean;

/**
 * 登录结果：访问令牌和客户会话
 */
public class CusResult {
    private String token;
    private String session_id;
    private String head;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
