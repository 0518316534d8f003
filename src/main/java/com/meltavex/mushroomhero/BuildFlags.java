/*
 * Holds the compile-time constant DEBUG, set to false.
 */
package com.meltavex.mushroomhero;

public final class BuildFlags {
	public final static boolean DEBUG = false;
}
