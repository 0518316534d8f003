/*
 * Declares an empty public final class with no members.
 */
package com.meltavex.mushroomhero;

public final class LayoutIds {
}
