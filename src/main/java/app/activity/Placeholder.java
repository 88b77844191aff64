/*
 * An empty final class; TransformingFlow casts the transform of kind 1 to it.
 */
package app.activity;

public final class Placeholder {

}
