// Stand-in for the AppNext SDK: no network, every load answers "no fill" through its error callback.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
