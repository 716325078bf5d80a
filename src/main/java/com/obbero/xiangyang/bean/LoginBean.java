package com.obbero.xiangyang.bean;

/**
 * Reply of the login (state 1: success).
 */
public class LoginBean {
    public int state;
    public String message;
    public String userId;
    public String assoc_token;
    public String image;
}
