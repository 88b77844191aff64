package history;

import app.lola.error.LolaErrorCode;

/**
 * Check that the LOLa OIDC client runs before it starts an authentication (the name is the one
 * the client imports). It runs in the background and reports once through its CompletionListener;
 * after a failure getError tells why.
 */
public abstract class CategoryHistoryDaoImpl {

    public interface CompletionListener {
        void onCompleted(boolean result);
    }

    public abstract void start(CompletionListener listener);

    public abstract LolaErrorCode getError();
}
