package com.lorranor.activities;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
