package app.snackbar;

/**
 * Both snackbar listeners cast this to SnackbarContentLayout when they use it.
 */
public interface SnackbarContentHost {
}
