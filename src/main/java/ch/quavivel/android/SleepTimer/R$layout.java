/*
 * Static int constants naming layout resources for activities, dialogs, fragments, list items,
 * views and the widget; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$layout {
  public static int activity_about_simple_text = 2131427356;
  public static int activity_choose_minutes = 2131427357;
  public static int activity_choose_shake_sensitivity = 2131427358;
  public static int activity_interstitial_ad_unlock = 2131427359;
  public static int activity_locale_edit = 2131427360;
  public static int activity_locale_event_edit = 2131427361;
  public static int activity_main = 2131427362;
  public static int activity_settings = 2131427363;
  public static int activity_settings_advanced = 2131427364;
  public static int activity_settings_developer = 2131427365;
  public static int activity_settings_notification_action = 2131427366;
  public static int activity_settings_on_sleep = 2131427367;
  public static int activity_settings_on_sleep_action = 2131427368;
  public static int activity_settings_our_other_apps = 2131427369;
  public static int activity_settings_shake_extend = 2131427370;
  public static int activity_settings_tasker = 2131427371;
  public static int activity_thank_you = 2131427372;
  /**
   * ActivityUnlock passes this to setContentView; that layout must hold the rows unlock1 to
   * unlock4 and the loading view it looks up.
   */
  public static int activity_unlock = 2131427373;
  public static int activity_widget_configuration = 2131427376;
  public static int dialog_about = 2131427398;
  public static int dialog_app_chooser = 2131427399;
  public static int dialog_notification_volume = 2131427401;
  public static int fragment_notification_action_part1 = 2131427403;
  public static int fragment_notification_action_part2 = 2131427404;
  public static int item_preset = 2131427409;
  public static int list_item_app = 2131427411;
  public static int list_item_custom_action = 2131427412;
  public static int list_item_header = 2131427413;
  public static int list_item_on_sleep = 2131427414;
  public static int view_ad_unlock = 2131427524;
  public static int view_setting_enable = 2131427525;
  public static int view_setting_item = 2131427526;
  public static int view_time = 2131427527;
  public static int widget = 2131427528;
}
