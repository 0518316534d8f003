/*
 * Declares an empty public final class in the sdk package.
 */
package com.meltavex.mushroomhero.sdk;

public final class SdkPlaceholder {
}
