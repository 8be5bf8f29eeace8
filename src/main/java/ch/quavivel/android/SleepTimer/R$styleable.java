/*
 * Static int arrays of attribute IDs plus index constants into them; not final, so they can be
 * reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$styleable {
  public static int[] BasicTypes = { 2130903463 };

  /**
   * No initializer, so the value is 0; description, icon and title are indexes 0, 1 and 2 into the
   * three-element SettingEnableView array.
   */
  public static int SettingEnableView_description;

  public static int SettingEnableView_icon = 1;

  public static int SettingEnableView_title = 2;

  /**
   * Also 0 by default, so the same 0, 1, 2 indexes apply to the SettingItemView array.
   */
  public static int SettingItemView_description;

  public static int SettingItemView_icon = 1;

  public static int SettingItemView_title = 2;

  public static int[] PreferenceViewStyles = { 2130904188, 2130904189 };

  public static int[] SettingEnableView = { 2130903463, 2130903691, 2130904454 };

  public static int[] SettingItemView = { 2130903463, 2130903691, 2130904454 };
}
