/*
 * Holds the name string of the app-defined RECEIVE_MSG permission.
 */
package com.garmeria;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG="com.garmeria.permission.RECEIVE_MSG";
    }
}
