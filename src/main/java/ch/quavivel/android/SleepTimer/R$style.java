/*
 * Static int constant naming a style; not final, so it can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$style {
  /**
   * Applied by ActivityUnlock.updatePrice to the struck-through old price.
   */
  public static int Text_OldPrice = 2131886578;
}
