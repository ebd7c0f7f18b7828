package com.elvator.chat.sdk;

/**
 * Ids of the data-binding variables (what the data-binding compiler generates as BR): 0 stands for
 * every variable at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int model = 2;
}
