package com.galdevex.linearequations.Classes;

/**
 * An exact fraction, always kept reduced with the sign in the numerator. A value never changes:
 * every operation returns a new Fraction.
 */
public class Fraction {

    private final long numerator;
    private final long denominator;

    /**
     * Throws ArithmeticException for a zero denominator, so "1/0" ends in the screens' toast.
     */
    public Fraction(long numerator, long denominator) {
        if (denominator == 0) {
            throw new ArithmeticException("denominator is zero");
        }
        long gcd = gcd(Math.abs(numerator), Math.abs(denominator));
        if (denominator < 0) {
            gcd = -gcd;
        }
        this.numerator = numerator / gcd;
        this.denominator = denominator / gcd;
    }

    private static long gcd(long a, long b) {
        while (b != 0) {
            long r = a % b;
            a = b;
            b = r;
        }
        return a;
    }

    public Fraction times(Fraction other) {
        return new Fraction(numerator * other.numerator, denominator * other.denominator);
    }

    public Fraction minus(Fraction other) {
        return new Fraction(numerator * other.denominator - other.numerator * denominator,
                denominator * other.denominator);
    }

    public Fraction dividedBy(Fraction other) {
        return new Fraction(numerator * other.denominator, denominator * other.numerator);
    }

    public Fraction negative() {
        return new Fraction(-numerator, denominator);
    }

    /**
     * Negative, zero or positive as this fraction is less than, equal to or greater than value.
     */
    public int compareTo(long value) {
        return Long.compare(numerator, value * denominator);
    }

    public double asDouble() {
        return (double) numerator / denominator;
    }

    @Override
    public String toString() {
        return denominator == 1 ? String.valueOf(numerator) : numerator + "/" + denominator;
    }
}
