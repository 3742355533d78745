/*
 * Handles account operations against the network user repository and keeps the token repository in
 * step with them. Login and mpx token refresh write new tokens into the token repository. The
 * profile, terms, trace info and term acceptance calls read the stored access token; when no
 * tokens are stored, they fail at once with InvalidUserTokenException and make no network request.
 * Every method returns an Observable of Result values, so callers check each item for success or
 * failure. Login has to run before the token-dependent calls can succeed.
 */
package dk.tv2.ovp.core.datasource.user;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datamapper.UserDataMapper;
import dk.tv2.ovp.core.exception.InvalidUserTokenException;
import dk.tv2.ovp.core.model.ConvivaTraceInfo;
import dk.tv2.ovp.core.model.User;
import dk.tv2.ovp.core.model.UserRegion;
import dk.tv2.ovp.core.model.response.MpxTokenResponse;
import dk.tv2.ovp.core.model.response.UserTokens;
import dk.tv2.ovp.core.model.terms.Terms;
import dk.tv2.ovp.core.repository.token.UserTokenRepository;
import dk.tv2.ovp.core.repository.user.NetworkUserRepository;
import dk.tv2.ovp.core.utils.Preconditions;
import dk.tv2.ovp.core.utils.rx.ErrorToResultMapper;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

public class DefaultUserDataSource implements UserDataSource {

    NetworkUserRepository networkUserRepository;
    UserTokenRepository tokenRepository;

    public DefaultUserDataSource(NetworkUserRepository networkUserRepository, UserTokenRepository tokenRepository) {
        this.networkUserRepository = networkUserRepository;
        this.tokenRepository = tokenRepository;
    }

    @Override
    public Observable<Result<UserTokens, Throwable>> login(String email, String password) {
        Preconditions.checkNotNull(networkUserRepository, "networkUserRepository should not be null");
        // The doOnNext sits before the Result conversion, so each emitted UserTokens is stored
        // before a subscriber sees it. Nothing is stored unless the Observable is subscribed.
        return networkUserRepository.login(email, password)
                .doOnNext(new Consumer<UserTokens>() {
                    @Override
                    public void accept(@NonNull UserTokens userTokens) throws Exception {
                        tokenRepository.setUserTokens(userTokens);
                    }
                })
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<User, Throwable>> getUser() {
        Preconditions.checkNotNull(networkUserRepository, "networkUserRepository should not be null");
        // The stored tokens are checked when the method is called. A missing token gives a single
        // failure item instead of a request.
        if (tokenRepository.getUserTokens() == null) {
            return Observable.just(Result.<User, Throwable>failure(new InvalidUserTokenException("Access token is null")));
        }
        // UserDataMapper already produces a Result, so there is no ObservableToResult step here.
        // Instead, onErrorReturn turns an error from the stream into a failure item through
        // ErrorToResultMapper.
        return networkUserRepository.getUser(tokenRepository.getUserTokens().accessToken)
                .map(new UserDataMapper())
                .onErrorReturn(new ErrorToResultMapper<User>());
    }

    @Override
    public Observable<Result<Terms, Throwable>> getTerms() {
        Preconditions.checkNotNull(networkUserRepository, "networkUserRepository should not be null");
        if (tokenRepository.getUserTokens() == null) {
            return Observable.just(Result.<Terms, Throwable>failure(new InvalidUserTokenException("Access token is null")));
        }
        return networkUserRepository.getTerms(tokenRepository.getUserTokens().accessToken)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<ConvivaTraceInfo, Throwable>> getConvivaTraceInfo() {
        Preconditions.checkNotNull(networkUserRepository, "networkUserRepository should not be null");
        if (tokenRepository.getUserTokens() == null) {
            return Observable.just(Result.<ConvivaTraceInfo, Throwable>failure(new InvalidUserTokenException("Access token is null")));
        }
        return networkUserRepository.getConvivaTraceInfo(tokenRepository.getUserTokens().accessToken)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<ResponseBody, Throwable>> acceptUserTerm(int termId, String contextPlatform) {
        Preconditions.checkNotNull(networkUserRepository, "networkUserRepository should not be null");
        if (tokenRepository.getUserTokens() == null) {
            return Observable.just(Result.<ResponseBody, Throwable>failure(new InvalidUserTokenException("Access token is null")));
        }
        // The term id and the context platform are forwarded as given, after the stored access
        // token.
        return networkUserRepository.acceptUserTerm(tokenRepository.getUserTokens().accessToken, termId, contextPlatform)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<UserTokens, Throwable>> updateMpxToken() {
        // The refresh request is authorised with the stored access token. The response supplies
        // only the new mpx token and its expiry.
        if (tokenRepository.getUserTokens() == null) {
            return Observable.just(Result.<UserTokens, Throwable>failure(new InvalidUserTokenException("Access token is null")));
        }
        return networkUserRepository.updateMpxToken(tokenRepository.getUserTokens().accessToken)
                .map(new Function<MpxTokenResponse, Result<UserTokens, Throwable>>() {
                    @Override
                    public Result<UserTokens, Throwable> apply(MpxTokenResponse mpxTokenResponse) throws Exception {
                        // The current tokens are read again when the response arrives, so the
                        // access values in the merged tokens are those stored at that moment.
                        UserTokens currentUserTokens = tokenRepository.getUserTokens();
                        // The constructor is positional: the new mpx token, the kept access token
                        // and scope, the new mpx expiry, then the kept access expiry and acg
                        // token. Reordering the arguments would mix up these fields.
                        return Result.success(new UserTokens(
                                mpxTokenResponse.mpxToken,
                                currentUserTokens.accessToken,
                                currentUserTokens.accessScope,
                                mpxTokenResponse.mpxExpires,
                                currentUserTokens.accessExpires,
                                currentUserTokens.acgToken
                        ));
                    }
                })
                .onErrorReturn(new ErrorToResultMapper<UserTokens>())
                .doOnNext(new Consumer<Result<UserTokens, Throwable>>() {
                    // This runs after onErrorReturn, so it sees failure items too. Only a Result
                    // with a non-null value replaces the stored tokens.
                    @Override
                    public void accept(Result<UserTokens, Throwable> userTokensThrowableResult) throws Exception {
                        if (userTokensThrowableResult.value() != null) {
                            tokenRepository.setUserTokens(userTokensThrowableResult.value());
                        }
                    }
                });
    }

    @Override
    public Observable<Result<UserRegion, Throwable>> getUserRegion() {
        // No stored token is read or required for this call.
        return networkUserRepository.getUserRegion()
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<Boolean, Throwable>> isLoggedIn() {
        // Unlike the other methods, fromCallable defers the check until subscription. Each
        // subscription therefore reports whether tokens are stored at that moment.
        return Observable.fromCallable(new Callable<Result<Boolean, Throwable>>() {
            @Override
            public Result<Boolean, Throwable> call() throws Exception {
                return Result.success(tokenRepository.getUserTokens() != null);
            }
        });
    }
}
