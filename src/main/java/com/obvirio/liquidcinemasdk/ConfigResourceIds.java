/*
 * Fixed integer IDs for boolean config resources such as isTablet and sideBySide, written as
 * literals, so they do not follow changes in generated resource numbering.
 */
package com.obvirio.liquidcinemasdk;

public final class ConfigResourceIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_allow_stacked_button_bar = 2131034113;

    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    public static final int hideNavigation = 2131034115;


    public static final int isTablet = 2131034116;
    public static final int mtrl_btn_textappearance_all_caps = 2131034117;

    public static final int sideBySide = 2131034118;
}
