/*
 * A plain holder of the user's settings and login data, with one getter and one setter per field
 * and no checks. MyApplication keeps a single instance of it in a final field.
 */
package com.obbero.xiangyang.bean;

/**
 * The user's state, held by MyApplication: night mode, login and the ids sent with requests.
 */
public class UserInfoBean {
    private boolean night;
    /**
     * LoginActivity sets this to true once the server replies with state 1.
     */
    private boolean login;
    /**
     * Null until MyApplication.getUserinfobean first fills it from ANDROID_ID.
     */
    private String deviceId;
    /**
     * The details screen sends userId and assoc_token only while login is true.
     */
    private String userId;
    private String assoc_token;
    private String image;

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAssoc_token() {
        return assoc_token;
    }

    public void setAssoc_token(String assoc_token) {
        this.assoc_token = assoc_token;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
