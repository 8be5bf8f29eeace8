/*
 * Static int constant naming an integer resource; not final, so it can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$integer {
  public static int attr_extend_minutes_default = 2131296260;
}
