/*
 * Keeps the last opened news item's position, id, comment count and collected flag in static
 * fields, so one screen can set them and the details screen can read them back. The values are
 * shared by the whole process until they are set again.
 */
package com.obbero.xiangyang.news.data;

/**
 * The news item last opened from a list, kept for the details screen.
 */
public class DataCache4News {
    private static int newsPosition;
    private static String newsId;
    private static String newsCommentCount;
    private static boolean isCollected;

    public static void setNewsPosition(int position) {
        newsPosition = position;
    }

    public static void setNewsId(String id) {
        newsId = id;
    }

    public static String getNewsCommentCount() {
        return newsCommentCount;
    }

    public static void setNewsCommentCount(String count) {
        newsCommentCount = count;
    }

    /**
     * Reads false until setIsCollected is called, because static booleans start false.
     */
    public static boolean getIsCollected() {
        return isCollected;
    }

    public static void setIsCollected(boolean collected) {
        isCollected = collected;
    }
}
