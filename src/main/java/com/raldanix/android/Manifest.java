package com.raldanix.android;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name prefixed com.raldanix.android_sj, not this class's package.
         */
        public static final String JPUSH_MESSAGE="com.raldanix.android_sj.permission.JPUSH_MESSAGE";
    }
}
