package com.sydedex.edk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
