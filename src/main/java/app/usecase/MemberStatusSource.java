/*
 * Member status queries in Kotlin suspend form: each takes a Continuation and returns its value or
 * the suspension marker as Object.
 */
package app.usecase;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType;

import kotlin.coroutines.Continuation;

/**
 * Abstraction for retrieving the current user member status.
 */
public interface MemberStatusSource {
    Object isPremium(Continuation<? super Boolean> continuation);
    Object getMemberType(Continuation<? super MemberType> continuation);
    Object isLoggedIn(Continuation<? super Boolean> continuation);

}
