// Stand-in for the AppNext SDK: no network, every load answers "no fill" through its error callback.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    private Appnext() {
    }

    public static void init(Context context) {
    }
}
