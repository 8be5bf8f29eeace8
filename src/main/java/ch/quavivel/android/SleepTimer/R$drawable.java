/*
 * Static int constants naming drawable resources, including the four unlock item icons and status
 * icons; not final, so they can be reassigned.
 */
package ch.quavivel.android.SleepTimer;

public abstract class R$drawable {
  public static int highlight = 2131165356;
  /**
   * ActivityUnlock shows ic_donut, ic_coffee, ic_pizza and ic_lunch on rows unlock1 to unlock4, in
   * that order.
   */
  public static int ic_coffee = 2131165367;
  public static int ic_donut = 2131165368;
  public static int ic_heart_white_shadow = 2131165371;
  public static int ic_lunch = 2131165373;
  public static int ic_pizza = 2131165384;
  public static int ic_player_close = 2131165385;
  public static int ic_player_pause = 2131165386;
  public static int ic_player_stop = 2131165387;
  public static int ic_special_offer = 2131165391;
  public static int ic_stat_cancel = 2131165392;
  public static int ic_stat_countdown = 2131165393;
  public static int ic_stat_extend = 2131165394;
}
