package impl;

/** Options that can still be changed. */
public interface MutableOptions {
}
