/*
 * Gives the player's view ids names in this SDK's own package, so its code can refer to them
 * without using the app's R class directly. Each field is set once, when the class loads, from the
 * matching com.obvirio.arte360 R.id entry. It therefore holds the same number and can be used
 * wherever that id is expected. The class has no methods and is never instantiated by its own
 * code.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.arte360.R;

/**
 * View ids of the player layout activity_video_non_vr_mode, each the app's R.id of the same name.
 */
public class fg {
    /**
     * Static final, so these values cannot be reassigned at runtime. A view renamed in the layout
     * needs its field here renamed as well.
     */
    public final static int back_button = R.id.back_button;
    public final static int fl_insert_vr = R.id.fl_insert_vr;
    public final static int iv_vr_carboard = R.id.iv_vr_carboard;
    public final static int iv_vr_play = R.id.iv_vr_play;
    public final static int ll_cc_toggle = R.id.ll_cc_toggle;
    public final static int ll_media_controller_bottom = R.id.ll_media_controller_bottom;
    public final static int ll_rotate_screen = R.id.ll_rotate_screen;
    public final static int ll_upnext = R.id.ll_upnext;
    public final static int ll_vr_toggle = R.id.ll_vr_toggle;
    public final static int play_button = R.id.play_button;
    public final static int progress_wheel = R.id.progress_wheel;
    public final static int rl_media_control = R.id.rl_media_control;
    public final static int rl_media_control_root = R.id.rl_media_control_root;
    public final static int rl_media_controller_top = R.id.rl_media_controller_top;
    public final static int root_layout = R.id.root_layout;
    public final static int seek_bar = R.id.seek_bar;
    public final static int tv_cc_toggle = R.id.tv_cc_toggle;
    public final static int tv_current_position = R.id.tv_current_position;
    public final static int tv_up_next = R.id.tv_up_next;
    public final static int tv_up_next_title = R.id.tv_up_next_title;
    public final static int tv_vr_insert = R.id.tv_vr_insert;
    public final static int tv_vr_toggle = R.id.tv_vr_toggle;
    public final static int view_cc_on_off = R.id.view_cc_on_off;
    public final static int view_whitescreen = R.id.view_whitescreen;
}
