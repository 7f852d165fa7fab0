/*
 * Holds the app's C2D message permission name as a constant string.
 */
package com.belnonor.cricketapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belnonor.cricketapp.permission.C2D_MESSAGE";
    }
}
