/*
 * Exposes a custom Maps-receive permission name as a string constant.
 */
package com.norsalor.JC;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.a1tech.jennycraig.permission.MAPS_RECEIVE";
    }
}
