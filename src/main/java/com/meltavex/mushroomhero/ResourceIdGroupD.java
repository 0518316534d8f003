/*
 * Eight fixed resource IDs sharing package byte 0x7F and type byte 0x04, with entries 0 to 7. They
 * are declared out of order, and each name's digit matches its entry.
 */
package com.meltavex.mushroomhero;

public final class ResourceIdGroupD {
	public static final int entry1                   = 0x7F040001;
	public static final int entry4					 = 0x7F040004;
	public static final int entry7					 = 0x7F040007;
	public static final int entry3					 = 0x7F040003;
	public static final int entry5				     = 0x7F040005;
	public static final int entry6					 = 0x7F040006;
	public static final int entry0					 = 0x7F040000;
	public static final int entry2					 = 0x7F040002;
}
