/*
 * Static int constants naming raw resources; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$raw {
  public static int changelog = 2131755008;
  public static int opensource = 2131755013;
}
