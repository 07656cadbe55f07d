/*
 * Maps layout names to fixed int identifiers, so code can use a symbolic name for each value
 * instead of a bare number. The class holds only public static final int fields with literal
 * initializers, so it keeps no state and needs no call order. Each field is a compile-time
 * constant that the Java compiler copies into every class that reads it, so a changed value
 * reaches callers only after they are recompiled too.
 */
package android.support.v7.appcompat;

public final class R$layout
{
    /**
     * Values rise by one in declaration order through this first group, from 2130903040 here to
     * 2130903066 at abc_select_dialog_material, so each name in the group has its own distinct
     * number.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_alert_dialog_title_material = 2130903051;
    public static final int abc_dialog_title_material = 2130903052;
    public static final int abc_expanded_menu_layout = 2130903053;
    public static final int abc_list_menu_item_checkbox = 2130903054;
    public static final int abc_list_menu_item_icon = 2130903055;
    public static final int abc_list_menu_item_layout = 2130903056;
    public static final int abc_list_menu_item_radio = 2130903057;
    public static final int abc_popup_menu_header_item_layout = 2130903058;
    public static final int abc_popup_menu_item_layout = 2130903059;
    public static final int abc_screen_content_include = 2130903060;
    public static final int abc_screen_simple = 2130903061;
    public static final int abc_screen_simple_overlay_action_mode = 2130903062;
    public static final int abc_screen_toolbar = 2130903063;
    public static final int abc_search_dropdown_item_icons_2line = 2130903064;
    public static final int abc_search_view = 2130903065;
    public static final int abc_select_dialog_material = 2130903066;
    /**
     * The sequence jumps here from 2130903066 to 2130903450, and later entries skip values too,
     * such as 2130903451 to 2130903454. Code should look up the name rather than compute one value
     * from another by adding offsets.
     */
    public static final int notification_action = 2130903450;
    public static final int notification_action_tombstone = 2130903451;
    public static final int notification_media_action = 2130903454;
    public static final int notification_media_cancel_action = 2130903455;
    public static final int notification_template_big_media = 2130903457;
    public static final int notification_template_big_media_custom = 2130903458;
    public static final int notification_template_big_media_narrow = 2130903459;
    public static final int notification_template_big_media_narrow_custom = 2130903460;
    public static final int notification_template_custom_big = 2130903461;
    public static final int notification_template_icon_group = 2130903462;
    public static final int notification_template_lines_media = 2130903463;
    public static final int notification_template_media = 2130903464;
    public static final int notification_template_media_custom = 2130903465;
    public static final int notification_template_part_chronometer = 2130903466;
    public static final int notification_template_part_time = 2130903467;
    public static final int select_dialog_item_material = 2130903513;
    public static final int select_dialog_multichoice_material = 2130903514;
    public static final int select_dialog_singlechoice_material = 2130903515;
    public static final int support_simple_spinner_dropdown_item = 2130903525;
    
    /**
     * Only the superclass constructor runs. The class has no instance fields, so an instance
     * carries nothing that the static constants do not already provide.
     */
    public R$layout() {
        super();
    }
}
