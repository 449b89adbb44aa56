package com.mobile.rajyakarataextended;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
