package app.auth3;

/**
 * A sign-in method the app offers; GoogleSignInProvider is the Google one.
 */
public interface SignInProvider {
}
