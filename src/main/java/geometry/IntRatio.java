/*
 * Holds an integer numerator and denominator exactly as passed, unreduced.
 */
package geometry;

public final class IntRatio {
    public final int numerator;
    public final int denominator;

    public IntRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }
}
