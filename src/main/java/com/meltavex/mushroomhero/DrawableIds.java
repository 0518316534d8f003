/*
 * Holds 54 public int constants, DRAWABLE_ID_0 through DRAWABLE_ID_53, and nothing else.
 */
package com.meltavex.mushroomhero;

public final class DrawableIds {
  /**
   * The values run consecutively from 2130837504: DRAWABLE_ID_n equals 2130837504 + n, so
   * DRAWABLE_ID_10 is 2130837514 and DRAWABLE_ID_53 is 2130837557. Being static final compile-time
   * constants, they are copied into any class that reads them, so such classes must be recompiled
   * when a value changes.
   */
  public static final int DRAWABLE_ID_0 = 2130837504;
  public static final int DRAWABLE_ID_1 = 2130837505;
  /**
   * Declarations follow the text order of the names, so DRAWABLE_ID_10 through DRAWABLE_ID_19
   * appear before DRAWABLE_ID_2; the numeric order of the values is unaffected.
   */
  public static final int DRAWABLE_ID_10 = 2130837514;
  public static final int DRAWABLE_ID_11 = 2130837515;
  public static final int DRAWABLE_ID_12 = 2130837516;
  public static final int DRAWABLE_ID_13 = 2130837517;
  public static final int DRAWABLE_ID_14 = 2130837518;
  public static final int DRAWABLE_ID_15 = 2130837519;
  public static final int DRAWABLE_ID_16 = 2130837520;
  public static final int DRAWABLE_ID_17 = 2130837521;
  public static final int DRAWABLE_ID_18 = 2130837522;
  public static final int DRAWABLE_ID_19 = 2130837523;
  /**
   * DRAWABLE_ID_2 is 2130837506, two past DRAWABLE_ID_0, matching the base-plus-index rule despite
   * its position after the teens.
   */
  public static final int DRAWABLE_ID_2 = 2130837506;
  public static final int DRAWABLE_ID_20 = 2130837524;
  public static final int DRAWABLE_ID_21 = 2130837525;
  public static final int DRAWABLE_ID_22 = 2130837526;
  public static final int DRAWABLE_ID_23 = 2130837527;
  public static final int DRAWABLE_ID_24 = 2130837528;
  public static final int DRAWABLE_ID_25 = 2130837529;
  public static final int DRAWABLE_ID_26 = 2130837530;
  public static final int DRAWABLE_ID_27 = 2130837531;
  public static final int DRAWABLE_ID_28 = 2130837532;
  public static final int DRAWABLE_ID_29 = 2130837533;
  public static final int DRAWABLE_ID_3 = 2130837507;
  public static final int DRAWABLE_ID_30 = 2130837534;
  public static final int DRAWABLE_ID_31 = 2130837535;
  public static final int DRAWABLE_ID_32 = 2130837536;
  public static final int DRAWABLE_ID_33 = 2130837537;
  public static final int DRAWABLE_ID_34 = 2130837538;
  public static final int DRAWABLE_ID_35 = 2130837539;
  public static final int DRAWABLE_ID_36 = 2130837540;
  public static final int DRAWABLE_ID_37 = 2130837541;
  public static final int DRAWABLE_ID_38 = 2130837542;
  public static final int DRAWABLE_ID_39 = 2130837543;
  public static final int DRAWABLE_ID_4 = 2130837508;
  public static final int DRAWABLE_ID_40 = 2130837544;
  public static final int DRAWABLE_ID_41 = 2130837545;
  public static final int DRAWABLE_ID_42 = 2130837546;
  public static final int DRAWABLE_ID_43 = 2130837547;
  public static final int DRAWABLE_ID_44 = 2130837548;
  public static final int DRAWABLE_ID_45 = 2130837549;
  public static final int DRAWABLE_ID_46 = 2130837550;
  public static final int DRAWABLE_ID_47 = 2130837551;
  public static final int DRAWABLE_ID_48 = 2130837552;
  public static final int DRAWABLE_ID_49 = 2130837553;
  public static final int DRAWABLE_ID_5 = 2130837509;
  /**
   * DRAWABLE_ID_50 to DRAWABLE_ID_53 end the run at 2130837557; a further constant under the same
   * rule would take 2130837558.
   */
  public static final int DRAWABLE_ID_50 = 2130837554;
  public static final int DRAWABLE_ID_51 = 2130837555;
  public static final int DRAWABLE_ID_52 = 2130837556;
  public static final int DRAWABLE_ID_53 = 2130837557;
  public static final int DRAWABLE_ID_6 = 2130837510;
  public static final int DRAWABLE_ID_7 = 2130837511;
  public static final int DRAWABLE_ID_8 = 2130837512;
  /**
   * DRAWABLE_ID_9 is 2130837513, one below DRAWABLE_ID_10, so no value in the run is skipped or
   * repeated.
   */
  public static final int DRAWABLE_ID_9 = 2130837513;
}
