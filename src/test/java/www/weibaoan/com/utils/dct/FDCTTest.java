/*
 * Compares FDCT.fDctTransform on one 8×8 block with a direct four-loop evaluation of the 2-D DCT
 * formula, then checks that one input entry is unchanged afterwards.
 */
package www.weibaoan.com.utils.dct;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FDCTTest {

    /** X(u,v) = c(u)c(v)/4 * sum x(i,j) cos((2i+1)u pi/16) cos((2j+1)v pi/16), c(0) = 1/sqrt(2), else 1. */
    @Test
    public void forwardTransformMatchesTheDefinitionAndLeavesTheBlockAlone() {
        double[][] blk = new double[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // The values are irregular; for example, i=1 and j=2 give 10 % 13 − 3 + 4 = 11.
                blk[i][j] = (i * 8 + j) % 13 - 3 * i + j * j;
            }
        }
        double[][] out = FDCT.fDctTransform(blk);
        for (int u = 0; u < 8; u++) {
            for (int v = 0; v < 8; v++) {
                double sum = 0;
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        sum += blk[i][j] * Math.cos((2 * i + 1) * u * Math.PI / 16) * Math.cos((2 * j + 1) * v * Math.PI / 16);
                    }
                }
                double cu = u == 0 ? 1 / Math.sqrt(2) : 1, cv = v == 0 ? 1 / Math.sqrt(2) : 1;
                assertEquals("X(" + u + "," + v + ")", cu * cv / 4 * sum, out[u][v], 1e-5);
            }
        }
        // blk[0][1] was set to 1 % 13 − 0 + 1 = 2, so an exact match shows the transform did not
        // write into that entry.
        assertEquals((0 * 8 + 1) % 13 - 0 + 1, blk[0][1], 0);
    }
}
