/*
 * Exposes a single custom permission name as a compile-time string constant, so code can check or
 * request it without repeating the literal.
 */
package com.sydedex.edk;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.sydedex.edk.permission.JPUSH_MESSAGE";
    }
}
