/*
 * Written by hand in place of the generated build configuration of flavour tma.
 */
package com.melretia.sensa.tma;

public final class BuildConfig {
  public static final String FLAVOR = "tma";
}
