/*
 * Two fixed resource IDs: package byte 0x7F, type byte 0x07, entries 0 and 1.
 */
package com.meltavex.mushroomhero;

public final class ResourceIdGroupA {
	public static final int entry1		            = 0x7F070001;
	public static final int entry0			        = 0x7F070000;
}
