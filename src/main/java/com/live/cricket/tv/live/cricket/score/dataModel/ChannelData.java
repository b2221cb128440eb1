/*
 * Holds one channel of the channel list as plain strings: id, name, stream address, player type,
 * live flag, logo and logo scale type. Each is null until its setter runs, and only some fields
 * have getters.
 */
package com.live.cricket.tv.live.cricket.score.dataModel;

/**
 * One entry of the config's channelData list.
 */
public class ChannelData {
    /**
     * Even the numeric-looking view_type and is_live are kept as strings such as "1" or "0", just
     * as the config carries them.
     */
    private String channel_id, channel_name, channel_youtube_id, view_type, is_live, channel_logo, logo_scale_type;

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_youtube_id() {
        return channel_youtube_id;
    }

    public void setChannel_youtube_id(String channel_youtube_id) {
        this.channel_youtube_id = channel_youtube_id;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public String getLogo_scale_type() {
        return logo_scale_type;
    }

    public void setLogo_scale_type(String logo_scale_type) {
        this.logo_scale_type = logo_scale_type;
    }
}
