package com.mobile.rajyakarataextend;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
