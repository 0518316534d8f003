/*
 * Holds five consecutive int constants: STRING_ID_n equals 2131034112 + n, so STRING_ID_4 is
 * 2131034116.
 */
package com.meltavex.mushroomhero;

public final class StringIds {
  public static final int STRING_ID_0 = 2131034112;
  public static final int STRING_ID_1 = 2131034113;
  public static final int STRING_ID_2 = 2131034114;
  public static final int STRING_ID_3 = 2131034115;
  public static final int STRING_ID_4 = 2131034116;
}
