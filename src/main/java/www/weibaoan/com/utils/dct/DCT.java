/*
 * Shared coefficients C1 through C7, inherited by classes implementing this interface such as
 * FDCT, which weight its 8-point transform sums.
 */
package www.weibaoan.com.utils.dct;

public interface DCT {
    public static final double C1 = 0.98078528;
    public static final double C2 = 0.923879532;
    public static final double C3 = 0.831469612;
    public static final double C4 = 0.707106781;
    public static final double C5 = 0.555570233;
    public static final double C6 = 0.382683432;
    public static final double C7 = 0.195090322;
}
