package app.log;

/** Provides access to currently active session information. */
public interface SessionIdSource {

  /** Returns the current session ID. */
  String getSessionId();

  /** Updates the current session ID. */
  void setSessionId(String sessionId);
}
