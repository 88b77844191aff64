package app.calretia;

/**
 * Declares no members; CalreTiaFragmentBase casts its component to this type before injecting.
 */
public interface CalreTiaGeneratedComponent {
}
