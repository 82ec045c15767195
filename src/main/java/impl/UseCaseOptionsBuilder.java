/*
 * Exposes a UseCaseOptions instance through its single getter, getUseCaseOptions.
 */
package impl;

public interface UseCaseOptionsBuilder {
    UseCaseOptions getUseCaseOptions();
}
