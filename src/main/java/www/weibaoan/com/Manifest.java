/*
 * Holds a single constant, the app's custom permission name string.
 */
package www.weibaoan.com;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="www.weibaoan.com.permission.JPUSH_MESSAGE";
    }
}
