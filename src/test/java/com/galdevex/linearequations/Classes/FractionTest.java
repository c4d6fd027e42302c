/*
 * Tests Fraction's reduction, sign placement, arithmetic, comparison and zero-denominator error,
 * and LinClass's exact solver through solve, which joins row 0 of loese_frac's result with spaces.
 */
package com.galdevex.linearequations.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FractionTest {

    private static Fraction[][] matrix(long[][] values) {
        Fraction[][] m = new Fraction[values.length][values[0].length];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                m[i][j] = new Fraction(values[i][j], 1L);
            }
        }
        return m;
    }

    private static String solve(Fraction[][] m) {
        // Order matters: the matrix is set, then eliminated, then read back by loese_frac.
        LinClass.setMatrix(m);
        LinClass.eliminieren_frac();
        StringBuilder row = new StringBuilder();
        for (Fraction f : LinClass.loese_frac()[0]) {
            row.append(f).append(' ');
        }
        return row.toString().trim();
    }

    @Test
    public void linClassSolvesExactly() {
        // The solution is x1 = 2, x2 = 3, x3 = -1, and the trailing -1 is the last entry of row 0,
        // its marker.
        assertEquals("2 3 -1 -1", solve(matrix(new long[][]{{2, 1, -1, 8}, {-3, -1, 2, -11}, {-2, 1, 2, -3}})));
        // Here 3x1 = 1 and x2 = 2 give 1/3 and 2, followed by row 0's marker -1.
        assertEquals("1/3 2 -1", solve(matrix(new long[][]{{3, 0, 1}, {0, 1, 2}})));
    }

    @Test
    public void valuesAreReducedWithTheSignInFront() {
        // gcd(6, 8) is 2, negated because the denominator is negative, so 6/-2 and -8/-2 give -3/4
        // with the sign in the numerator.
        assertEquals("-3/4", new Fraction(6, -8).toString());
        assertEquals("3/4", new Fraction(-3, -4).toString());
        assertEquals("2", new Fraction(4, 2).toString());
        // gcd(0, 5) is 5, negated, giving 0/1, which prints as 0.
        assertEquals("0", new Fraction(0, -5).toString());
        assertEquals("1/6", new Fraction(1, 2).times(new Fraction(1, 3)).toString());
        assertEquals("1/6", new Fraction(1, 2).minus(new Fraction(1, 3)).toString());
        assertEquals("-3/2", new Fraction(1, 2).dividedBy(new Fraction(-1, 3)).toString());
        assertEquals("1/2", new Fraction(-1, 2).negative().toString());
        assertEquals(-0.75, new Fraction(3, -4).asDouble(), 0);
        assertTrue(new Fraction(-1, 2).compareTo(0L) < 0 && new Fraction(5, 2).compareTo(2L) > 0);
        assertEquals(0, new Fraction(4, 2).compareTo(2L));
    }

    @Test
    public void aZeroDenominatorIsRefused() {
        assertThrows(ArithmeticException.class, () -> new Fraction(1, 0));
        // Division multiplies by the flipped divisor, so dividing by zero reaches the constructor
        // with a zero denominator.
        assertThrows(ArithmeticException.class, () -> new Fraction(1, 2).dividedBy(new Fraction(0, 1)));
    }
}
