/*
 * Pair of two AuthUseCase instances, read back as first and second.
 */
package app.auth2;

public interface FlowPair {
    AuthUseCase getFirst();

    AuthUseCase getSecond();
}
