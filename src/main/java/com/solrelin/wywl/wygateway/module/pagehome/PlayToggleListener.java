/*
 * Handles clicks on the round menu's center button. Each click flips the host activity's shared
 * stop flag, then pauses or resumes playback and redraws the center button with the icon for the
 * new state.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solrelin.wywl.wygateway.R;

class PlayToggleListener implements View.OnClickListener {
    SwitchVideoPlayActivity host;

    @Override
    public void onClick(View v) {
        Bitmap centerIcon;
        host.stop = !host.stop;
        if (host.stop) {
            centerIcon = BitmapFactory.decodeResource(host.getResources(), R.mipmap.music_zanting);
            host.Pause();
        } else {
            centerIcon = BitmapFactory.decodeResource(host.getResources(), R.mipmap.icon_stop_music);
            host.playVideo();
        }
        // Passing this back keeps the redrawn center button bound to this same handler.
        host.roundMenuView.setCoreMenu(host.getResources().getColor(R.color.bg_graye),//核心菜单的颜色
                host.getResources().getColor(R.color.bg_d9dbda),//核心菜单的边的颜色
                host.getResources().getColor(R.color.white),
                0,
                0.6,
                centerIcon,
                this);
    }
}
