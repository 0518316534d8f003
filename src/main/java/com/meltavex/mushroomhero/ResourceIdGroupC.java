/*
 * One fixed resource ID: package byte 0x7F, type byte 0x03, entry 0.
 */
package com.meltavex.mushroomhero;

public final class ResourceIdGroupC {
	public static final int idValue			            = 0x7F030000;
}
