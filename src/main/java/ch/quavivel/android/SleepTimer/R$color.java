/*
 * Static int constants naming color resources, including four timer gradient stops and widget text
 * colors; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$color {
  public static int button_background = 2131034158;
  public static int icon_green = 2131034226;
  public static int text_yellow = 2131035088;
  public static int timer_active_gradient0 = 2131035089;
  public static int timer_active_gradient100 = 2131035090;
  public static int timer_active_gradient20 = 2131035091;
  public static int timer_active_gradient75 = 2131035092;
  public static int timer_text_label_widget = 2131035094;
  public static int timer_text_widget = 2131035096;
}
