/*
 * Holds one app of the more-apps list as four strings: id, name, icon and store URL. Each is set
 * by its own setter and stays null until then.
 */
package com.live.cricket.tv.live.cricket.score.dataModel;

/**
 * One entry of the config's appData list.
 */
public class AppData {
    /**
     * All four values are kept as the config sends them, with no parsing or checks here.
     */
    private String app_id, app_name, app_icon, app_url;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
