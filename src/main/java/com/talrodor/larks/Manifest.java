/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.talrodor.larks;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String larks="getui.permission.GetuiService.com.ksource.larks" ;
    }
}
