/*
 * Abstract hook whose single step, attach, receives a Context.
 */
package com.meltavex.mushroomhero;

import android.content.Context;

public abstract class SdkLifecycle {
    public abstract void attach(Context context);
}
