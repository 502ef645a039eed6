/*
 * Implementers expose the Context they work in through getContext.
 */
package com.landevia.xzzj.FFmpegSession;

import android.content.Context;

/** A part that names the context it works in. */
public interface LazyLoadable {
    Context getContext();
}
