package domain.repository;

import android.net.Uri;

import app.auth.pref.MapFlow;
import app.memberstatus.AuthTrigger;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType;

import kotlin.Unit;

public interface UserRepository {

    Unit requestLogin(String userId);

    Unit uploadAvatar(Uri avatarUri);

    /**
     * The trigger is passed along with the new member type.
     */
    Unit changeMemberType(MemberType memberType, AuthTrigger trigger);

    /**
     * The avatar, user ID, profile and member type are each exposed as separate getters.
     */
    Uri getAvatarUri();
    String getUserId();
    MapFlow getProfile();

    MemberType getMemberType();

}
