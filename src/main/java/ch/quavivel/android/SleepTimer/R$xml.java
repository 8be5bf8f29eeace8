/*
 * Static int constant naming an XML resource; not final, so it can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$xml {
  /**
   * RemoteConfig.fetch loads this as its default values.
   */
  public static int firebase_remote_config_defaults = 2132017156;
}
