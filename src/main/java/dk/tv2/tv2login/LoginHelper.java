package dk.tv2.tv2login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import dk.tv2.tv2login.activity.AccountSelectActivity;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.model.ImplicitGrantProvider;
import dk.tv2.tv2login.model.LoginFlowMeta;
import dk.tv2.tv2login.model.OvpAcgToken;
import dk.tv2.tv2login.model.UserInfo;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.request.IRequestExecutor;
import dk.tv2.tv2login.request.Logout;
import dk.tv2.tv2login.request.ProfileFetch;
import dk.tv2.tv2login.request.TermsRequest;
import dk.tv2.tv2login.request.TokenExtend;
import dk.tv2.tv2login.service.Authenticator;
import dk.tv2.tv2login.terms.acceptterm.AcceptTermsDialogFragment;
import dk.tv2.tv2login.terms.entity.TermsResponse;
import dk.tv2.tv2login.util.AuthTokenHandler;
import dk.tv2.tv2login.util.sharedpreferences.SharedPreferenceHelper;
import dk.tv2.tv2login.util.sharedpreferences.UserStatistic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Single shared coordinator for account selection, token checks and in-flight requests. init must
 * run before any method that uses accountManager, preferences or preferenceHelper.
 */
public class LoginHelper {

	private static LoginHelper instance = null;
	/**
	 * Read once when the singleton is created, so LoginLibrary must already have its listener set
	 * before the first getInstance call.
	 */
	private ILoginListener loginListener = LoginLibrary.getInstance().getLoginListener();
	private AccountManager accountManager;
	/**
	 * Each tracked request removes itself from this list in its callbacks, so cancelRequests only
	 * reaches requests still listed.
	 */
	private List<IRequestExecutor> pendingRequests = new ArrayList<>();
	private SharedPreferences preferences;
	private SharedPreferenceHelper preferenceHelper;

	private LoginHelper() {

	}

	public void cancelRequests() {
		for (IRequestExecutor request : pendingRequests) {
			request.cancel();
		}
		pendingRequests.clear();
	}

	/**
	 * Lazily creates the single instance on the first call.
	 */
	public static LoginHelper getInstance() {
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}

	/*
	 * init initializes the Accountmanager and SharedPreferences
	 * This has to be done before login is used
	 *
	 * @param context This may be any context. usually the LoginLibrary's context
	 * @param preferences The shared preferences used to save which account is logged in and the user profile data
	 */
	public void init(@NonNull Context context, @NonNull SharedPreferences preferences) {
		this.accountManager = AccountManager.get(context);
		this.preferences = preferences;
		this.preferenceHelper = new SharedPreferenceHelper(this.preferences);
	}

	/*
	 * Opens an activity, allowing the user to login to the app.
	 *
	 * @param activity The activity that will be used for the wrapping the Accountmanager activity
	 * @param meta Meta information about the flow of logging in. This defines where the user currently is and where he will be after he completes a login.
	 * @param requestCallback Callback that will be used when a login has succeeded or failed.
	 */
	public void openAccountLogin(@NonNull final Activity activity, @Nullable final LoginFlowMeta meta, @Nullable final IRequestCallback<Tv2Account> requestCallback) {
		final LoginFlowMeta resolvedMeta = resolveMeta(meta);

		// The account type must match the one used in getExistingAccounts. The resolved meta
		// travels in the options bundle so the login activity can read it.
		accountManager.addAccount("dk.tv2.login", null, null,
				LoginFlowMeta.put(new Intent(), new Bundle(), resolvedMeta),
				activity,
				future -> handleAccountSelect(activity, resolvedMeta, requestCallback, future),
				null
		);
	}

	/**
	 * Outcomes in order: a cancelled future gives Cancelled; a user-select flow with no chosen
	 * account gives Failed; a chosen account is selected and returned; anything else gives Failed.
	 * A cancel thrown by the wait gives Cancelled; any other exception, including the 2-second
	 * wait timing out, reports Failed.
	 */
	private void handleAccountSelect(Activity activity, LoginFlowMeta resolvedMeta, IRequestCallback<Tv2Account> requestCallback, AccountManagerFuture<Bundle> future) {
		try {
			// Round-trips the meta through a bundle so hasUserSelect is read the same way the
			// login activity reads it.
			boolean hasUserSelect = LoginFlowMeta.get(activity, LoginFlowMeta.put(new Intent(), new Bundle(), resolvedMeta)).hasUserSelect();
			Bundle bnd = future.getResult(2, TimeUnit.SECONDS);
			Account account = (Account) bnd.get(AccountSelectActivity.KEY_SELECTED_ACCOUNT);
			if (future.isCancelled()) {
				if (requestCallback != null) {
					requestCallback.onFailure(RequestError.Cancelled);
				}
			} else if (hasUserSelect && account == null) {
				if (requestCallback != null) {
					requestCallback.onFailure(RequestError.Failed);
				}
			} else if (account != null) {
				Tv2Account tv2Account = new Tv2Account(activity, account);
				saveLoginStatistic(tv2Account);
				selectAccount(tv2Account, activity);
				if (requestCallback != null) {
					requestCallback.onSuccess(tv2Account);
				}
			} else if (requestCallback != null) {
				requestCallback.onFailure(RequestError.Failed);
			}
		} catch (OperationCanceledException e) {
			if (requestCallback != null) {
				requestCallback.onFailure(RequestError.Cancelled);
			}
		} catch (Exception e) {
			if (requestCallback != null) {
				requestCallback.onFailure(RequestError.Failed);
			}
		}
	}

	/*
	 * Assumes the given account still exists and has a valid refresh token. Will attempt to relogin the user.
	 * Can be used to get a new access token for a given account.
	 *
	 * @param account The account to relogin
	 * @param meta Meta information about the flow of logging in. This defines where the user currently is and where he will be after he completes a login.
	 * @param activity May contain an activity when a intent is needed.
	 * @param completion Callback that will be used when a login has succeeded or failed.
	 */
	public void openAccountRelogin(@NonNull Tv2Account account, @Nullable LoginFlowMeta meta, @NonNull Activity activity, @Nullable IRequestCallback<Boolean> completion) {
		Bundle options = new Bundle();
		LoginFlowMeta.put(new Intent(), options, resolveMeta(meta));

		// Uses the same token-type string as the credential update in getUserData.
		accountManager.updateCredentials(account.getAccount(),
				"KEY_TOKEN_TYPE_ACCESSTOKEN",
				options,
				activity,
				future -> handleReloginResult(completion, future),
				null
		);
	}

	/**
	 * onSuccess carries true unless the future reports cancelled. Exceptions, including the
	 * 2-second wait timing out, become Failed.
	 */
	private static void handleReloginResult(IRequestCallback<Boolean> completion, AccountManagerFuture<Bundle> future) {
		try {
			future.getResult(2, TimeUnit.SECONDS);

			if (completion != null) {
				completion.onSuccess(!future.isCancelled());
			}
		} catch (Exception e) {
			if (completion != null) {
				completion.onFailure(RequestError.Failed);
			}
		}
	}

	/*
	 * Invokes a logout request for the account's access token.
	 *
	 * @param account The account which needs to be invalidated
	 * @param requestCallback Callback for when the logout request has returned something
	 */
	public void invalidateToken(@NonNull Tv2Account account, @Nullable IRequestCallback<Boolean> requestCallback) {
		// The account password holds the access token here, which is what the logout request
		// invalidates.
		final Logout logout = new Logout(accountManager.getPassword(account.getAccount()));
		// Tracked so cancelRequests can abort it. Both callbacks forward the result first and then
		// remove it.
		pendingRequests.add(logout);
		logout.execute(getOrigin(), new IRequestCallback<Boolean>() {
			@Override
			public void onSuccess(@NonNull Boolean successful) {
				if (requestCallback != null) {
					requestCallback.onSuccess(successful);
				}
				pendingRequests.remove(logout);
			}

			@Override
			public void onFailure(@NonNull RequestError error) {
				if (requestCallback != null) {
					requestCallback.onFailure(error);
				}
				pendingRequests.remove(logout);
			}
		});
	}

	/*
	 * Selects an account and invokes the login listeners if a new account got selected
	 * @param selectedAccount The account that will try to be selected
	 * @param context To be used for fetching account details
	 */
	public void selectAccount(Tv2Account selectedAccount, Context context) {
		// Selecting the account that is already selected does nothing, so listeners do not fire
		// twice. Switching fires onLogout for the previous account before the new name is stored
		// and onLogin fires.
		Tv2Account account = getSelectedAccount(context);
		if (account != null && account.getIdentifier().equals(selectedAccount.getIdentifier())) {
			return;
		}

		if (account != null) {
			loginListener.onLogout(getSelectedAccount(context));
		}
		// The selection is stored by account name, which is what getSelectedAccount matches
		// against.
		preferences.edit().putString("prefs_user_key", selectedAccount.getAccount().name).apply();
		saveLoginStatistic(selectedAccount);
		loginListener.onLogin(selectedAccount);
	}

	/*
	 * Unselects an account. This will remove the account name
	 * from preferences. Call this method when an account is logged out of.
	 * @param context To be used for fetching account details
	 */
	public void unselectAccount(Context context) {
		Tv2Account account = getSelectedAccount(context);
		if (account == null) {
			return;
		}

		// Putting null removes the key, so later reads get the "nothing" default and
		// getSelectedAccount returns null.
		preferences.edit().putString("prefs_user_key", null).apply();
		preferenceHelper.deleteUserProfileData();
		loginListener.onLogout(account);
	}

	/*
	 * Get the selected account. This will be the account which was previously selected or logged into.
	 * If this will return null, then no login has been made or the preference for account name
	 * could not be find any matching account (this preference is stored when a user logs in)
	 * @param context To be used for fetching account details
	 */
	@Nullable
	public Tv2Account getSelectedAccount(Context context) {
		// "nothing" means no selection was stored. A stored name with no matching registered
		// account also yields null.
		String selectedAccountKey = preferences.getString("prefs_user_key", "nothing");
		if (selectedAccountKey.equals("nothing")) {
			return null;
		}

		for (Tv2Account account : getExistingAccounts(context)) {
			if (account.getAccount().name.equals(selectedAccountKey)) {
				return account;
			}
		}
		return null;
	}

	/*
	 * Gets all existing accounts registered to the Accountmanager
	 * @param context To be used for fetching account details
	 */
	@NonNull
	public List<Tv2Account> getExistingAccounts(Context context) {
		List<Tv2Account> tv2Accounts = new ArrayList<>();
		// Only accounts of the "dk.tv2.login" type are returned. The list is empty when none are
		// registered.
		for (Account account : accountManager.getAccountsByType("dk.tv2.login")) {
			tv2Accounts.add(new Tv2Account(context, account));
		}
		return tv2Accounts;
	}

	/*
	 * Makes sure that a valid accesstoken is in use before fetching user data from the service.
	 * @param account The account to fetch profile data for
	 * @param activity An activity is needed in case the current token has expired and a new token must be fetched
	 * @param callback The callback either contains the requested userinfo or the Error describing why it failed
	 */
	public void getUserData(@NonNull final Activity activity, @NonNull final Tv2Account account, @NonNull final IRequestCallback<UserInfo> callback, @Nullable final LoginFlowMeta meta) throws SecurityException {
		// First makes sure the token is valid, logging in again if it has expired, then fetches
		// the profile. If the server still rejects the token, credentials are updated and the
		// fetch is retried.
		checkTokenValidity(account, activity, meta, new ITokenCheck() {
			@Override
			public void onValid() {
				final String password = accountManager.getPassword(account.getAccount());
				if (password == null) {
					Log.e(getClass().getSimpleName(), "No accessToken could be retrieved from account");
					callback.onFailure(RequestError.Failed);
					return;
				}

				LoginService loginService = LoginLibrary.getInstance().getLoginService();
				final ProfileFetch profileFetch = new ProfileFetch(loginService, password);
				pendingRequests.add(profileFetch);
				profileFetch.execute(getOrigin(), new IRequestCallback<UserInfo>() {
					@Override
					public void onSuccess(@NonNull UserInfo userInfo) {
						callback.onSuccess(userInfo);
						pendingRequests.remove(profileFetch);
					}

					@Override
					public void onFailure(@NonNull RequestError error) {
						// An InvalidToken error from the server forces a credential update even
						// when the local expiry check passed.
						if (error == RequestError.InvalidToken) {
							accountManager.updateCredentials(account.getAccount(), "KEY_TOKEN_TYPE_ACCESSTOKEN",
									LoginFlowMeta.put(new Intent(),
											new Bundle(),
											resolveMeta(meta)),
									activity, future -> retryAfterRelogin(account, password, activity, callback, meta, future), null);
						} else {
							callback.onFailure(error);
						}
						// Removed whichever branch ran, because the retry goes through a new
						// getUserData call with its own request.
						pendingRequests.remove(profileFetch);
					}

					private void retryAfterRelogin(Tv2Account account, String oldAccessToken, Activity activity, IRequestCallback<UserInfo> callback, LoginFlowMeta meta, AccountManagerFuture<Bundle> future) {
						try {
							future.getResult(2, TimeUnit.SECONDS);
							String newToken = accountManager.getPassword(account.getAccount());
							// Retries only when the relogin produced a different token. With the
							// same token, the server would reject it again and the fetch would
							// repeat indefinitely.
							if (!newToken.equals(oldAccessToken)) {
								getUserData(activity, account, callback, meta);
							} else {
								callback.onFailure(RequestError.Failed);
							}
						} catch (OperationCanceledException e) {
							callback.onFailure(RequestError.Cancelled);
						} catch (IOException | AuthenticatorException e) {
							callback.onFailure(RequestError.Failed);
						}
					}
				});
			}

			@Override
			public void onFailure(RequestError error) {
				callback.onFailure(error);
			}
		});
	}

	/**
	 * The token type is the client identifier passed by getImplicitGrantToken and getMpxToken.
	 */
	private void getAuthTokenWithCheck(final String tokenType, final Tv2Account tv2Account, final Activity activity, final Bundle options, final LoginFlowMeta loginFlowMeta, final IRequestCallback<String> requestCallback) throws SecurityException {
		checkTokenValidity(tv2Account, activity, loginFlowMeta, new ITokenCheck() {
			@Override
			public void onValid() {
				// Writes the meta into the caller's options bundle so the authenticator receives
				// it with the token request.
				LoginFlowMeta.put(new Intent(), options, resolveMeta(loginFlowMeta));
				accountManager.getAuthToken(tv2Account.getAccount(), tokenType, options,
						activity, future -> handleAuthTokenResult(requestCallback, tokenType, tv2Account, activity, options, loginFlowMeta, future), null);
			}

			private void handleAuthTokenResult(IRequestCallback<String> requestCallback, String tokenType, Tv2Account tv2Account, Activity activity, Bundle options, LoginFlowMeta loginFlowMeta, AccountManagerFuture<Bundle> future) {
				try {
					Bundle bnd = future.getResult(2, TimeUnit.SECONDS);
					String authTokenObtained = bnd.getString("authtoken");
					RequestError errorObtained = RequestError.makeFrom(bnd.getString("KEY_REQUEST_ERROR"));
					// A missing or empty token counts as failure. The error key set by the
					// authenticator picks which failure is reported.
					if (authTokenObtained == null || authTokenObtained.length() == 0) {
						if (errorObtained == RequestError.InvalidToken) {
							// InvalidToken restarts the whole check, which logs in again if the
							// stored token has expired.
							getAuthTokenWithCheck(tokenType, tv2Account, activity, options, loginFlowMeta, requestCallback);
						} else if (errorObtained == RequestError.EnumConversionError) {
							requestCallback.onFailure(RequestError.Failed);
						} else if (future.isCancelled()) {
							requestCallback.onFailure(RequestError.Cancelled);
						} else if (errorObtained != null) {
							requestCallback.onFailure(errorObtained);
						} else {
							requestCallback.onFailure(RequestError.Failed);
						}
					} else {
						requestCallback.onSuccess(authTokenObtained);
					}
				} catch (OperationCanceledException e) {
					requestCallback.onFailure(RequestError.Cancelled);
				} catch (IOException e) {
					requestCallback.onFailure(RequestError.Failed);
				} catch (AuthenticatorException e) {
					requestCallback.onFailure(RequestError.Failed);
				}
			}

			@Override
			public void onFailure(RequestError error) {
				requestCallback.onFailure(error);
			}
		});
	}

	/*
	 * Makes sure that a valid accesstoken is in use then continues the login
	 * @param view Used for displaying a snackbar
	 * @param activity Used for getting the context and for showing the terms update dialog
	 * @param callback Callback containing a boolean for autologin being successful (true) or not (false).
	 * @return true if a selected account exists and autologin was started, false otherwise
	 */
	public boolean autoLogin(final @NonNull View view, final @NonNull AppCompatActivity activity, @Nullable IRequestCallback<Boolean> callback) {
		// With no selected account this returns false and never invokes the callback.
		final Tv2Account account = getSelectedAccount(activity);
		final String accessToken = account != null ? account.getAccountAccessToken(account.getAccount()) : null;
		IRequestCallback<Boolean> internalCallback = new IRequestCallback<Boolean>() {
			@Override
			public void onSuccess(@Nullable final Boolean responseOnline) {
				if (Boolean.FALSE.equals(responseOnline)) {
					if (callback != null) {
						callback.onSuccess(false);
					}
					return;
				}
				// On a successful extend this checks terms again. A failing terms request still
				// reports success, so terms problems never block the login.
				saveLoginStatistic(account);
				TermsRequest termsRequest = new TermsRequest(LoginLibrary.getNewTermsService(), accessToken);
				termsRequest.execute(getOrigin(), new IRequestCallback<TermsResponse>() {
					@Override
					public void onSuccess(@Nullable TermsResponse termsResponse) {
						// Unlike the four-argument overload, an empty terms list here still shows
						// the dialog. When the dialog is shown, the callback is not invoked.
						if (termsResponse != null && termsResponse.getNewTermInfos() != null) {
							showTermsDialog(termsResponse, activity);
							selectAccount(account, activity);
						} else if (callback != null) {
							callback.onSuccess(true);
						}
					}

					@Override
					public void onFailure(@NonNull RequestError error) {
						if (callback != null) {
							callback.onSuccess(true);
						}
					}
				});
			}

			@Override
			public void onFailure(@NonNull RequestError error) {
				if (callback != null) {
					callback.onFailure(error);
				}
			}
		};
		if (account != null) {
			autoLogin(view, activity, account, internalCallback);
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Makes sure that a valid accesstoken is in use then continues the login
	 * @param view The view is only necessary in the case of force logout, when an Snackbar is shown
	 * @param activity The activity is only necessary in the case of force logout, when an Snackbar is shown
	 * @param account The account is the account which is currently in use
	 * @param callback Callback receiving whether the autologin succeeded
	 */
	@Deprecated
	public void autoLogin(@NonNull final View view, @NonNull final AppCompatActivity activity, @NonNull final Tv2Account account, @NonNull final IRequestCallback<Boolean> callback) {
		// With no stored access token this returns without calling the callback.
		final String accessToken = account.getAccountAccessToken(account.getAccount());
		if (accessToken == null) {
			return;
		}
		final TokenExtend tokenExtend = new TokenExtend(accessToken);
		final TermsRequest termsRequest = new TermsRequest(LoginLibrary.getNewTermsService(), accessToken);

		pendingRequests.add(tokenExtend);
		// A true result means the token was extended and terms are checked. False shows the
		// relogin prompt. Null reports InternalError.
		tokenExtend.execute(getOrigin(), new IRequestCallback<Boolean>() {
			@Override
			public void onSuccess(@Nullable Boolean response) {
				if (response != null) {
					if (response) {
						termsRequest.execute(getOrigin(), new IRequestCallback<TermsResponse>() {
							@Override
							public void onSuccess(@Nullable TermsResponse termsResponse) {
								// The dialog appears only for a non-empty list of new terms, and
								// then the callback is not invoked.
								if (termsResponse != null && termsResponse.getNewTermInfos() != null && !termsResponse.getNewTermInfos().isEmpty()) {
									showTermsDialog(termsResponse, activity);
								} else if (callback != null) {
									callback.onSuccess(true);
								}
							}

							@Override
							public void onFailure(@NonNull RequestError error) {
								if (callback != null) {
									callback.onSuccess(true);
								}
							}
						});
					} else {
						showRelogPrompt(view, activity, account, callback);
					}
				} else {
					callback.onFailure(RequestError.InternalError);
				}
				pendingRequests.remove(tokenExtend);
			}

			@Override
			public void onFailure(@NonNull RequestError error) {
				callback.onFailure(error);
				pendingRequests.remove(tokenExtend);
			}
		});
	}

	private void showTermsDialog(@NonNull TermsResponse termsResponse, @NonNull Activity activity) {
		final String TERMS_DIALOG_FRAGMENT_TAG = "termsDialogFragment";
		FragmentManager fragmentManager = activity.getFragmentManager();
		// The tag lookup keeps repeated autologins from stacking dialogs. The dialog cannot be
		// cancelled, so the user must respond. commitAllowingStateLoss lets it commit after state
		// has been saved.
		if (fragmentManager.findFragmentByTag(TERMS_DIALOG_FRAGMENT_TAG) == null) {
			AcceptTermsDialogFragment dialog = AcceptTermsDialogFragment.newInstance(termsResponse);
			dialog.setCancelable(false);
			fragmentManager.beginTransaction().add(dialog, TERMS_DIALOG_FRAGMENT_TAG).commitAllowingStateLoss();
		}
	}

	private void showRelogPrompt(@NonNull View view, @NonNull AppCompatActivity activity, @NonNull Tv2Account account, @NonNull IRequestCallback<Boolean> callback) {
		// The snackbar stays until acted on. Its action starts a relogin, and a swipe unselects
		// the account. Other dismiss events leave the selection unchanged.
		Snackbar.make(view, R.string.relog_prompt, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.login, v -> onRelogPromptAction(account, activity, callback, v))
				.addCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						super.onDismissed(snackbar, event);
						if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
							unselectAccount(activity);
						}
					}
				})
				.show();
	}

	/**
	 * A failed relogin unselects the account and reports onSuccess(false) rather than onFailure.
	 */
	private void onRelogPromptAction(Tv2Account account, AppCompatActivity activity, IRequestCallback callback, View v) {
		openAccountRelogin(account, null, activity, new IRequestCallback<Boolean>() {
			@Override
			public void onSuccess(@Nullable Boolean response) {
				callback.onSuccess(true);
			}

			@Override
			public void onFailure(@NonNull RequestError error) {
				unselectAccount(activity);
				callback.onSuccess(false);
			}
		});
	}

	/*
	 * Makes sure that a valid accesstoken is in use then returns a new token to the provided callback
	 * @param tv2Account The account to fetch tokens for
	 * @param activity An activity is needed in case the current token has expired and a new token must be fetched
	 * @param provider The provider used when getting the token
	 * @param loginFlowMeta Will specify how the activity should handle if the page got opened through the activity
	 * @param requestCallback Callback containing the accessToken. This will contain an error if the request failed
	 */
	public void getImplicitGrantToken(@NonNull Tv2Account tv2Account, @NonNull Activity activity, ImplicitGrantProvider provider, @Nullable LoginFlowMeta loginFlowMeta, @NonNull IRequestCallback<String> requestCallback) throws SecurityException {
		// The provider's client identifier doubles as the AccountManager token type.
		this.getAuthTokenWithCheck(provider.getClient(), tv2Account, activity, Authenticator.makeImplicitGrantOptions(getOrigin(), null, provider), loginFlowMeta, requestCallback);
	}

	/*
	 * Makes sure that a valid accesstoken is in use then returns an mpx token
	 * @param tv2Account The account to fetch tokens for
	 * @param activity An activity is needed in case the current token has expired and a new token must be fetched
	 * @param loginFlowMeta Will specify how the activity should handle if the page got opened through the activity
	 * @param requestCallback Callback containing the MPX-token. This will contain an error if the request failed
	 */
	public void getMpxToken(@NonNull Tv2Account tv2Account, @NonNull Activity activity, @Nullable LoginFlowMeta loginFlowMeta, @NonNull IRequestCallback<String> requestCallback) throws SecurityException {
		this.getAuthTokenWithCheck(Authenticator.makeMpxImplicitProvider().getClient(), tv2Account, activity, Authenticator.makeMpxOptions(getOrigin(), null), loginFlowMeta, requestCallback);
	}

	/*
	 * Fetches an OvpAcgToken using the account's access token
	 * @param account The account to fetch tokens for
	 * @param requestCallback Callback returning an OvpAcgToken. This will contain an error if the request failed
	 */
	public void getOvpAcgToken(@NonNull Tv2Account account, @NonNull IRequestCallback<OvpAcgToken> requestCallback) {
		String accessToken = account.getAccountAccessToken(account.getAccount());
		AuthTokenHandler authTokenHandler = new AuthTokenHandler(accessToken);
		authTokenHandler.getOvpAcgToken("play_mobile", new IRequestCallback<OvpAcgToken>() {
			@Override
			public void onSuccess(@NonNull OvpAcgToken ovpAcgToken) {
				requestCallback.onSuccess(ovpAcgToken);
			}

			@Override
			public void onFailure(@NonNull RequestError error) {
				requestCallback.onFailure(error);
			}
		});
	}

	/**
	 * A token that has not expired passes straight through. Otherwise a relogin runs, and the
	 * expiry is checked again, because a successful relogin alone does not prove the token was
	 * renewed.
	 */
	private void checkTokenValidity(Tv2Account account, Activity activity, LoginFlowMeta resolvedMeta, ITokenCheck listener) {
		if (!account.isAccessTokenExpired()) {
			listener.onValid();
		} else {
			openAccountRelogin(account, resolvedMeta, activity, new IRequestCallback<Boolean>() {
				@Override
				public void onSuccess(@NonNull Boolean didRelog) {
					if (!account.isAccessTokenExpired()) {
						listener.onValid();
					} else {
						listener.onFailure(RequestError.InvalidToken);
					}
				}

				@Override
				public void onFailure(@NonNull RequestError error) {
					listener.onFailure(error);
				}
			});
		}
	}

	/**
	 * A null meta falls back to the library-wide default flow.
	 */
	private LoginFlowMeta resolveMeta(LoginFlowMeta meta) {
		if (meta == null) {
			return LoginLibrary.getInstance().getLoginMetaFlow();
		} else {
			return meta;
		}
	}

	public static String getOrigin() {
		return LoginLibrary.getInstance().getOrigin();
	}

	private void saveLoginStatistic(Tv2Account tv2Account) {
		String loginStatus = tv2Account != null ? "logged in" : "not logged in";
		String adId = tv2Account.getAdId("adobe-vid", preferenceHelper);
		UserStatistic profileData = new UserStatistic(adId, loginStatus);
		preferenceHelper.saveUserProfileData(profileData);
	}

	private interface ITokenCheck {
		void onValid();

		void onFailure(RequestError tokenRefreshFailed);
	}

	/**
	 * Maps known origins to terms contexts, e.g. "nyhedscenter" gives "nyheder-android". Unknown
	 * origins are returned unchanged.
	 */
	public static String getTermsContext() {
		switch (getOrigin()) {
		case "sport":
			return "sport-android";
		case "vejret":
			return "vejret-android";
		case "tvtid":
			return "tvtid-android";
		case "nyhedscenter":
			return "nyheder-android";
		default:
			return getOrigin();
		}
	}
}
