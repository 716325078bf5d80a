package com.obbero.xiangyang.bean;

import java.util.List;

/**
 * The items of the news pages: news rows, banner items and columns.
 */
public class HomepageBean {

    public static class News {
        public String newId;
        /** The comment count. */
        public String number;
        public String title;
        public String source;
        /** Seconds since the epoch. */
        public String newtime;
        /** "1": text and photos, "2": video. */
        public String type;
        public List<String> img;
        public String video;
        /** "0": unread, "1": read. */
        public String baowse;
        public String content;
    }

    public static class Carousel {
        public String img;
        public String newId;
        public String number;
        public String collect;
        public String title;
    }

    public static class Column {
        public String name;
        public boolean isSort;
    }
}
