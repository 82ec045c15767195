/*
 * Carries an error's code and description as two mutable strings.
 */
package camerax;

public final class ErrorData {
    public String code;
    public String description;
}
