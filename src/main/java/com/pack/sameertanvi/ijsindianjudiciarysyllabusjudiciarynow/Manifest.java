/*
 * Declares one permission-name constant, prefixed with this app's package name.
 */
package com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow.permission.C2D_MESSAGE";
    }
}
