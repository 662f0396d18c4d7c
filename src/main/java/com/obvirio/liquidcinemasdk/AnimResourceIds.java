/*
 * Exposes the app's R.anim animation IDs as static constants, and also carries per-instance
 * subtitle state: two subtitle tracks and the current subtitle text.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.subtitle.SubtitleTrack;

public class AnimResourceIds {
    /**
     * Each value is copied from the generated R class of com.obvirio.arte360, so it follows that
     * build's resource numbering.
     */
    public final static int abc_fade_in = R.anim.abc_fade_in;

    public final static int abc_fade_out = R.anim.abc_fade_out;

    public final static int abc_grow_fade_in_from_bottom = R.anim.abc_grow_fade_in_from_bottom;

    public final static int abc_popup_enter = R.anim.abc_popup_enter;

    public final static int abc_popup_exit = R.anim.abc_popup_exit;

    public final static int abc_shrink_fade_out_from_bottom = R.anim.abc_shrink_fade_out_from_bottom;

    public final static int abc_slide_in_bottom = R.anim.abc_slide_in_bottom;

    public final static int abc_slide_in_top = R.anim.abc_slide_in_top;

    public final static int abc_slide_out_bottom = R.anim.abc_slide_out_bottom;

    public final static int abc_slide_out_top = R.anim.abc_slide_out_top;

    public final static int abc_tooltip_enter = R.anim.abc_tooltip_enter;

    public final static int abc_tooltip_exit = R.anim.abc_tooltip_exit;

    public final static int anim_enter_bottom = R.anim.anim_enter_bottom;

    public final static int anim_enter_top = R.anim.anim_enter_top;

    public final static int anim_fade_in1 = R.anim.anim_fade_in1;
    public final static int anim_fade_in2 = R.anim.anim_fade_in2;


    public final static int anim_fade_in3 = R.anim.anim_fade_in3;

    public final static int anim_leave_bottom = R.anim.anim_leave_bottom;

    public final static int anim_leave_top = R.anim.anim_leave_top;

    public final static int design_bottom_sheet_slide_in = R.anim.design_bottom_sheet_slide_in;

    public final static int design_bottom_sheet_slide_out = R.anim.design_bottom_sheet_slide_out;

    public final static int design_snackbar_in = R.anim.design_snackbar_in;

    public final static int design_snackbar_out = R.anim.design_snackbar_out;

    /**
     * Null until assigned; no code in this class sets either track.
     */
    public SubtitleTrack primarySubtitle;

    public SubtitleTrack secondarySubtitle;

    /**
     * Starts as an empty string rather than null, so it can be read or concatenated before any
     * subtitle text is set.
     */
    public String subtitleText = "";
}
