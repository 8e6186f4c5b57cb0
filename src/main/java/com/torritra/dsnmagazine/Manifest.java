/*
 * Exposes one custom permission name as a nested compile-time string constant.
 */
package com.torritra.dsnmagazine;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.torritra.dsnmagazine.permission.C2D_MESSAGE";
    }
}
