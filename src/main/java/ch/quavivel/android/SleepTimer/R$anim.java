/*
 * Static int constants naming animation resources; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$anim {
  public static int running_dot = 2130772015;
}
