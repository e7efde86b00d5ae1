// Stand-in for the UHF reader SDK (a device): a reader is present only when a run puts tags in front of it
// with the system property "olc.uhf.tags" (a comma-separated list of what the reader reports, may be empty).
package com.olc.uhf;

import android.content.Context;

public class UhfAdapter {
    public static final String TAGS_PROPERTY = "olc.uhf.tags";

    /** The reader's manager, or null on a device without a UHF reader. */
    public static UhfManager getUhfManager(Context context) {
        return System.getProperty(TAGS_PROPERTY) == null ? null : new UhfManager();
    }
}
