/*
 * Static int constants naming menu resources; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$menu {
  public static int main = 2131558400;
  public static int menu_chooser = 2131558401;
  public static int settings_shake_extend = 2131558402;
}
