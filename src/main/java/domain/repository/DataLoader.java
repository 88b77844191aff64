/*
 * Returns an AuthState from load and accepts one in observeData.
 */
package domain.repository;

import app.auth.AuthState;

import kotlin.Unit;

public interface DataLoader {

    Unit observeData(AuthState observer);

    AuthState load();

}
