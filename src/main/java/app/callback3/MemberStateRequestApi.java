package app.callback3;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse;

public interface MemberStateRequestApi {
    /**
     * Asks the member-information update URL the server handed out whether the member state is to
     * be updated; the answer carries the web page to show, if any.
     */
    @GET
    Object requestMemberState(
            @Url String url,
            Continuation<? super Response<MemberStateRequestResponse>> continuation
    );
}
