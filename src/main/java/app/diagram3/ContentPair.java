/*
 * Returns two DiagramUseCase values through first() and second().
 */
package app.diagram3;

public interface ContentPair {
    DiagramUseCase first();

    DiagramUseCase second();
}
