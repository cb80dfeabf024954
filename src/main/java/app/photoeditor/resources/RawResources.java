/*
 * Holds int identifiers for raw resources as eight constants one apart, from 2131558400 to
 * 2131558407, the highest range of the three classes.
 */
package app.photoeditor.resources;

public final  class RawResources {
  public static final int diffgame_tick = 2131558400;

  public static final int diffgame_time_is_up = 2131558401;

  public static final int diffgame_timer_start = 2131558402;

  public static final int doc_credits = 2131558403;

  public static final int quiz_complete = 2131558404;

  public static final int quiz_correct = 2131558405;

  public static final int quiz_wrong = 2131558406;

  public static final int webfonts = 2131558407;
}
