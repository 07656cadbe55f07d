/*
 * Maps string names to fixed int identifiers in the same way. Every member is a public static
 * final int with a literal value, so readers get the number inlined at compile time, and the class
 * keeps no state and needs no call order.
 */
package android.support.v7.appcompat;

public final class R$string
{
    /**
     * This first block counts up by one from 2131296256 to 2131296274 at
     * abc_toolbar_collapse_description, then resumes at 2131296357 for search_menu_title.
     */
    public static final int abc_action_bar_home_description = 2131296256;
    public static final int abc_action_bar_home_description_format = 2131296257;
    public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
    public static final int abc_action_bar_up_description = 2131296259;
    public static final int abc_action_menu_overflow_description = 2131296260;
    public static final int abc_action_mode_done = 2131296261;
    public static final int abc_activity_chooser_view_see_all = 2131296262;
    public static final int abc_activitychooserview_choose_application = 2131296263;
    public static final int abc_capital_off = 2131296264;
    public static final int abc_capital_on = 2131296265;
    public static final int abc_search_hint = 2131296266;
    public static final int abc_searchview_description_clear = 2131296267;
    public static final int abc_searchview_description_query = 2131296268;
    public static final int abc_searchview_description_search = 2131296269;
    public static final int abc_searchview_description_submit = 2131296270;
    public static final int abc_searchview_description_voice = 2131296271;
    public static final int abc_shareactionprovider_share_with = 2131296272;
    public static final int abc_shareactionprovider_share_with_application = 2131296273;
    public static final int abc_toolbar_collapse_description = 2131296274;
    public static final int search_menu_title = 2131296357;
    public static final int status_bar_notification_info_overflow = 2131296358;
    /**
     * Font family names form a separate run, climbing by one from 2131297837 to 2131297848 at
     * abc_font_family_title_material. Because the ranges do not join up across blocks, no value
     * should be derived by arithmetic on another.
     */
    public static final int abc_font_family_body_1_material = 2131297837;
    public static final int abc_font_family_body_2_material = 2131297838;
    public static final int abc_font_family_button_material = 2131297839;
    public static final int abc_font_family_caption_material = 2131297840;
    public static final int abc_font_family_display_1_material = 2131297841;
    public static final int abc_font_family_display_2_material = 2131297842;
    public static final int abc_font_family_display_3_material = 2131297843;
    public static final int abc_font_family_display_4_material = 2131297844;
    public static final int abc_font_family_headline_material = 2131297845;
    public static final int abc_font_family_menu_material = 2131297846;
    public static final int abc_font_family_subhead_material = 2131297847;
    public static final int abc_font_family_title_material = 2131297848;
    
    /**
     * The no-argument constructor only calls Object's constructor. All useful members are static,
     * so callers read them through the class name.
     */
    public R$string() {
        super();
    }
}
