package app.sources;

import androidx.annotation.NonNull;

/** Holds primary and secondary repositories. */
public interface SourceHolder {

  /**
   * Both getters must return a repository, never null.
   */
  @NonNull
  MemberStateRequestRepository getPrimary();

  @NonNull
  MemberStateRequestRepository getSecondary();
}
