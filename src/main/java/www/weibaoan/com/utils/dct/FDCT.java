/*
 * Computes a separable two-dimensional 8x8 forward transform. The input block is copied, each row
 * is run through an 8-point butterfly of sums and differences, and then each column of the row
 * results is run through the same butterfly in place. The weights come from the C1 to C7 constants
 * inherited from DCT.
 */
package www.weibaoan.com.utils.dct;

public class FDCT implements DCT {

    /**
     * blk must have at least 8 rows of at least 8 values, otherwise an
     * ArrayIndexOutOfBoundsException is thrown; entries beyond 8x8 are ignored. For a block of all
     * 10s, the row pass leaves C4*80/2 ≈ 28.28 in column 0 and zeros elsewhere. The column pass
     * then turns that into C4*(8*28.28)/2 ≈ 80 at [0][0], with every other output 0.
     */
    public static double[][] fDctTransform(double[][] blk) {
        // Both passes overwrite their own input row or column, so working on a copy leaves the
        // caller's block unchanged.
        double[][] dctTransform = new double[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                dctTransform[i][j] = blk[i][j];
            }
        }
        double s07, s16, s25, s34;
        double d07, d16, d25, d34;
        double s0734, s1625, d0734, d1625;
        // Row pass: all eight inputs of a row are read into the sums and differences before any
        // output is written, which is what lets the results overwrite the same row.
        for (int i = 0; i <= 7; i++) {
            s07 = dctTransform[i][0] + dctTransform[i][7]; // s(07)=x(0)+x(7)
            s16 = dctTransform[i][1] + dctTransform[i][6]; // s(16)=x(1)+x(6)
            s25 = dctTransform[i][2] + dctTransform[i][5]; // s(25)=x(2)+x(5)
            s34 = dctTransform[i][3] + dctTransform[i][4]; // s(34)=x(3)+x(4)

            s0734 = s07 + s34; // s(0734)=s(07)+s(34)
            s1625 = s16 + s25; // s(1625)=s(16)+s(25)

            d07 = dctTransform[i][0] - dctTransform[i][7]; // d(07)=x(0)-x(7)
            d16 = dctTransform[i][1] - dctTransform[i][6]; // d(16)=x(1)-x(6)
            d25 = dctTransform[i][2] - dctTransform[i][5]; // d(25)=x(2)-x(5)
            d34 = dctTransform[i][3] - dctTransform[i][4]; // d(34)=x(3)-x(4)

            d0734 = s07 - s34; // d(0734)=s(07)-s(34)
            d1625 = s16 - s25; // d(1625)=s(16)-s(25)

            // The "* 1 / 2" applies to a double, so it halves without integer truncation.
            dctTransform[i][0] = (C4 * (s0734 + s1625)) * 1 / 2;
            dctTransform[i][1] = (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34) * 1 / 2;
            dctTransform[i][2] = (C2 * d0734 + C6 * d1625) * 1 / 2;
            dctTransform[i][3] = (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34) * 1 / 2;
            dctTransform[i][4] = (C4 * (s0734 - s1625)) * 1 / 2;
            dctTransform[i][5] = (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34) * 1 / 2;
            dctTransform[i][6] = (C6 * d0734 - C2 * d1625) * 1 / 2;
            dctTransform[i][7] = (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34) * 1 / 2;
        }

        // Column pass: it reads the row pass results, so the two loops must run in this order.
        for (int j = 0; j <= 7; j++) {
            s07 = dctTransform[0][j] + dctTransform[7][j]; // s(07)=x(0)+x(7)
            s16 = dctTransform[1][j] + dctTransform[6][j]; // s(16)=x(1)+x(6)
            s25 = dctTransform[2][j] + dctTransform[5][j]; // s(25)=x(2)+x(5)
            s34 = dctTransform[3][j] + dctTransform[4][j]; // s(34)=x(3)+x(4)

            s0734 = s07 + s34; // s(0734)=s(07)+s(34)
            s1625 = s16 + s25; // s(1625)=s(16)+s(25)

            d07 = dctTransform[0][j] - dctTransform[7][j]; // d(07)=x(0)-x(7)
            d16 = dctTransform[1][j] - dctTransform[6][j]; // d(16)=x(1)-x(6)
            d25 = dctTransform[2][j] - dctTransform[5][j]; // d(25)=x(2)-x(5)
            d34 = dctTransform[3][j] - dctTransform[4][j]; // d(34)=x(3)-x(4)

            d0734 = s07 - s34; // d(0734)=s(07)-s(34)
            d1625 = s16 - s25; // d(1625)=s(16)-s(25)

            dctTransform[0][j] = (C4 * (s0734 + s1625)) * 1 / 2;
            dctTransform[1][j] = (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34) * 1 / 2;
            dctTransform[2][j] = (C2 * d0734 + C6 * d1625) * 1 / 2;
            dctTransform[3][j] = (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34) * 1 / 2;
            dctTransform[4][j] = (C4 * (s0734 - s1625)) * 1 / 2;
            dctTransform[5][j] = (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34) * 1 / 2;
            dctTransform[6][j] = (C6 * d0734 - C2 * d1625) * 1 / 2;
            dctTransform[7][j] = (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34) * 1 / 2;
        }

        return dctTransform;
    }
}
