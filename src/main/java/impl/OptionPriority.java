/*
 * Lists option priorities; OPTIONAL is the only one defined here.
 */
package impl;

public enum OptionPriority {
    OPTIONAL
}
