package com.obbero.xiangyang.bean;

/**
 * Reply of the news details (state 1: success).
 */
public class NewsInfoBean {
    public int state;
    public String message;
    public HomepageBean.News info;
}
