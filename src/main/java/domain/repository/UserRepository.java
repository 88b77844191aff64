/*
 * Login, avatar upload and member-type changes run in coroutine form, resuming a Continuation with
 * Unit. Synchronous getters give the avatar Uri, user id and member type, and getProfile gives a
 * Flow of member-type changes with their reasons.
 */
package domain.repository;

import android.net.Uri;

import app.memberstatus.AuthTrigger;
import app.memberstatus.MemberTypeWithChangeReason;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface UserRepository {

    Object requestLogin(String userId, Continuation<? super Unit> continuation);

    Object uploadAvatar(Uri avatarUri, Continuation<? super Unit> continuation);

    Object changeMemberType(MemberType memberType, AuthTrigger trigger, Continuation<? super Unit> continuation);

    Uri getAvatarUri();
    String getUserId();
    /**
     * A Flow, so collectors get each member-type change with its reason, not a single value.
     */
    Flow<MemberTypeWithChangeReason> getProfile();

    MemberType getMemberType();

}
