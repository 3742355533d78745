/*
 * Declares the account operations: login, profile, terms and term acceptance, trace info, mpx
 * token refresh, region lookup and a logged-in check. Each returns an Observable of Result values
 * carrying either the data or a Throwable. acceptUserTerm yields the raw OkHttp ResponseBody
 * instead of a model.
 */
package dk.tv2.ovp.core.datasource.user;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.ConvivaTraceInfo;
import dk.tv2.ovp.core.model.User;
import dk.tv2.ovp.core.model.UserRegion;
import dk.tv2.ovp.core.model.response.UserTokens;
import dk.tv2.ovp.core.model.terms.Terms;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface UserDataSource {
    Observable<Result<UserTokens, Throwable>> login(String username, String password);

    Observable<Result<User, Throwable>> getUser();

    Observable<Result<Terms, Throwable>> getTerms();

    Observable<Result<ConvivaTraceInfo, Throwable>> getConvivaTraceInfo();

    Observable<Result<ResponseBody, Throwable>> acceptUserTerm(int id, String contextPlatform);

    Observable<Result<UserTokens, Throwable>> updateMpxToken();

    Observable<Result<UserRegion, Throwable>> getUserRegion();

    Observable<Result<Boolean, Throwable>> isLoggedIn();
}
