// Stand-in for the AndExoPlayer library: plays nothing, keeps the source, headers and play state.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;

public class AndExoPlayerView extends FrameLayout {
    private String source;
    private HashMap<String, String> headers;
    private boolean playWhenReady;
    private boolean stopped;

    public AndExoPlayerView(Context context) {
        super(context);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String source, HashMap<String, String> headers) {
        this.source = source;
        this.headers = headers;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady) {
            stopped = false;
        }
    }

    public void pausePlayer() {
        playWhenReady = false;
    }

    public void stopPlayer() {
        playWhenReady = false;
        stopped = true;
    }

    public String getSource() {
        return source;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /** True after setPlayWhenReady(true) with a source set, until a pause or stop. */
    public boolean isPlaying() {
        return playWhenReady && source != null;
    }

    /** True after stopPlayer(), until the next setPlayWhenReady(true). */
    public boolean isStopped() {
        return stopped;
    }
}
