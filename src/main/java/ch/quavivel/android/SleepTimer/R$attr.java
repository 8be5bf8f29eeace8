/*
 * Static int constants naming style attributes; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$attr {
  public static int settingEnableStyle = 2130904188;
  public static int settingItemStyle = 2130904189;
}
