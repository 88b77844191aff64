package app.log;

import com.google.firebase.sessions.SessionEvent;

/**
 * Listener for session events; implementers may decide what to do with the session data.
 */
public interface SessionEventListener {

  /**
   * Called once per session event with that session's data.
   */
  void onEvent(SessionEvent sessionData);
}
