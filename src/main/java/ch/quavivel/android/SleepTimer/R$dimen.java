/*
 * Static int constants naming dimension resources; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$dimen {
  public static int attr_shake_extend_sensitivity_default = 2131099730;
  public static int progress_sensitivity_width = 2131100725;
  public static int running_dot_size = 2131100727;
}
