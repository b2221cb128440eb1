// Stand-in for the AppNext SDK: no network, every load answers "no fill" through its error callback.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC,
    VIDEO
}
