package com.obbero.xiangyang.bean;

import java.util.List;

/**
 * Reply of the collection list (state 1: success).
 */
public class CollectionBean {
    public int state;
    public String message;
    public List<HomepageBean.News> list;
}
