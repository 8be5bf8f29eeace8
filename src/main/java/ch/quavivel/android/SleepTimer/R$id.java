/*
 * Static int constants naming view IDs that are looked up with findViewById across the app's
 * screens; the fields are not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$id {
  public static int actions = 2131230791;
  public static int background = 2131230820;
  public static int background_ad = 2131230821;
  public static int button_add = 2131230840;
  public static int button_close = 2131230841;
  public static int button_delete = 2131230842;
  public static int button_ok = 2131230843;
  public static int button_pause = 2131230844;
  public static int button_save = 2131230845;
  public static int button_setup_notification_access = 2131230846;
  public static int button_sleep = 2131230847;
  public static int button_start = 2131230848;
  public static int button_start_and_music = 2131230849;
  public static int button_stop = 2131230850;
  public static int button_test = 2131230851;
  public static int button_unlock = 2131230852;
  public static int checkbox_set_minutes = 2131230868;
  public static int checkbox_start_music_player = 2131230869;
  public static int checkbox_use_custom_minutes = 2131230870;
  public static int description = 2131230909;
  public static int fragment = 2131230965;
  public static int google_play = 2131230972;
  public static int icon = 2131230989;
  /**
   * image, text_name and text_price are looked up inside each unlock row rather than on the whole
   * screen, so all four rows can reuse the same child IDs.
   */
  public static int image = 2131230996;
  public static int image_running_dot = 2131230997;
  public static int layout_notification = 2131231013;
  public static int layout_variable = 2131231014;
  public static int list = 2131231022;
  public static int list_actions = 2131231024;
  public static int list_custom_actions = 2131231025;
  /**
   * ActivityUnlock hides this view once product details arrive with a non-null inventory.
   */
  public static int loading = 2131231027;
  public static int menu_about = 2131231073;
  public static int menu_feedback = 2131231074;
  public static int menu_ok = 2131231075;
  public static int menu_remove_ads = 2131231076;
  public static int menu_settings = 2131231077;
  public static int menu_switch = 2131231078;
  public static int menu_unlock = 2131231079;
  public static int miscellaneous = 2131231083;
  public static int presets = 2131231179;
  public static int presets1 = 2131231180;
  public static int presets2 = 2131231181;
  public static int progress = 2131231183;
  public static int seekbar = 2131231221;
  public static int separator_developer = 2131231226;
  public static int separator_uninstall = 2131231227;
  public static int setting_advanced = 2131231228;
  public static int setting_advanced_separator = 2131231229;
  public static int setting_consume_purchase = 2131231230;
  public static int setting_default_music_player = 2131231231;
  public static int setting_developer = 2131231232;
  public static int setting_extend_type = 2131231233;
  public static int setting_extension_length = 2131231234;
  public static int setting_fade_out_duration = 2131231235;
  public static int setting_firebase_token = 2131231236;
  public static int setting_notification_sound = 2131231237;
  public static int setting_notification_volume = 2131231238;
  public static int setting_on_sleep = 2131231239;
  public static int setting_our_other_apps = 2131231240;
  public static int setting_perform_action = 2131231241;
  public static int setting_required_setup = 2131231242;
  public static int setting_running_period = 2131231243;
  public static int setting_set_shake_sensitivity = 2131231244;
  public static int setting_sha1 = 2131231245;
  public static int setting_shake_to_extend = 2131231246;
  public static int setting_tasker = 2131231247;
  public static int setting_uninstall = 2131231248;
  public static int setting_wait_after_fade_out = 2131231249;
  public static int setting_wait_for_next_song = 2131231250;
  public static int setting_wait_for_next_song_holder = 2131231251;
  public static int spinner_event = 2131231270;
  public static int spinner_variable = 2131231271;
  public static int switch1 = 2131231295;
  public static int tag_setup_done = 2131231307;
  public static int tasker_after_end = 2131231314;
  public static int tasker_on_sleep = 2131231315;
  public static int tasker_on_start = 2131231316;
  public static int text = 2131231317;
  public static int text_changelog = 2131231324;
  public static int text_design = 2131231325;
  public static int text_feature_disabled = 2131231326;
  public static int text_minutes = 2131231330;
  public static int text_minutes_label = 2131231331;
  public static int text_name = 2131231332;
  public static int text_opensource = 2131231333;
  public static int text_price = 2131231334;
  public static int text_text = 2131231335;
  public static int text_title = 2131231336;
  public static int text_version = 2131231337;
  public static int timer = 2131231345;
  public static int title = 2131231346;
  public static int toggle = 2131231349;
  /**
   * unlock1 to unlock4 are the four purchase rows in ActivityUnlock, fed by item ID indexes 0 to
   * 3.
   */
  public static int unlock1 = 2131231371;
  public static int unlock2 = 2131231372;
  public static int unlock3 = 2131231373;
  public static int unlock4 = 2131231374;
}
