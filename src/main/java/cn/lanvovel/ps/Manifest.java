/*
 * Holds the custom message permission name as a string constant.
 */
package cn.lanvovel.ps;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.lanvovel.ps.permission.JPUSH_MESSAGE";

    }
}
