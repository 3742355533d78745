/*
 * Wraps a single ad ID request as a FutureTask so it can be run on any thread and then awaited.
 * LoadAdIdTask builds the comma-joined service list and sends it, with the access token as a
 * cookie, through LoginService. A successful body is wrapped in an AdIdProvider, while a failed
 * HTTP status yields null. AdIdProvider then answers lookups by type and checks that every
 * requested type got a value.
 */
package dk.tv2.tv2login.adId;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.api.LoginService;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Utility for loading and accessing advertisement IDs.
 */
public class AdIdLoader extends FutureTask<AdIdLoader.AdIdProvider>
{
  /**
   * The same array handed to LoadAdIdTask, exposed so callers store exactly the types that were
   * requested.
   */
  private final String[] types;

  public String[] getTypes() {
    return types;
  }

  public AdIdLoader(@NonNull final String accessToken, @NonNull final String... requestedTypes) {
    super(new LoadAdIdTask(accessToken, requestedTypes));
    types = requestedTypes;
  }

  /**
   * Fetch loaded AdIds
   *
   * @return Object for querying loaded IDs
   */
  @Override @Nullable public AdIdProvider get() throws InterruptedException, ExecutionException
  {
    return super.get();
  }

  /**
   * Fetch loaded AdIds with a timeout
   *
   * @param timeout timeout value
   *
   * @param unit timeout unit
   *
   * @return Object for querying loaded IDs
   */
  @Override @Nullable public AdIdProvider get(final long timeout, @NonNull final TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException
  {
    return super.get(timeout, unit);
  }

  /**
   * Object for fetching (and validating) ad id response data
   */
  public static class AdIdProvider
  {
    private final String logTag = getClass().getSimpleName();

    private ExternalIdResponse response;

    private final String[] requestedTypes;

    public AdIdProvider(@NonNull final ExternalIdResponse response,
        @NonNull String... requestedTypes)
    {
      this.requestedTypes = requestedTypes;
      this.response = response;
    }

    public String getId(@NonNull final String type)
    {
      // A type not passed to the constructor is refused and logged as an error, even if the
      // response holds a value for it.
      if (!isRequested(type)) {
        Log.e(logTag,
            "Attempted to query ad ID of a type that wasn't requested. This will always return null!");
        return null;
      }

      // Only "adobe-vid" and "google-ppid" map to response fields; any other requested type falls
      // through to null, which makes isValid false.
      switch (type) {
        case "adobe-vid":
          return response.adobeVid;
        case "google-ppid":
          return response.googlePpid;
      }

      return null;
    }

    /**
     * Check that all requested types has a corresponding non-null ad ID
     *
     * @return true if all requested ad ID are non-null, otherwise false
     */
    public boolean isValid()
    {
      // With an empty requestedTypes array the loop never runs and the provider counts as valid.
      for (String type : requestedTypes) {
        if (getId(type) == null)
          return false;
      }
      return true;
    }

    private boolean isRequested(String type)
    {
      return Arrays.asList(requestedTypes).contains(type);
    }

    /**
     * Gson fills these fields from the JSON keys named in SerializedName; a key missing from the
     * response leaves its field null.
     */
    public static class ExternalIdResponse
    {
      @SerializedName("adobe-vid")
      private String adobeVid;

      @SerializedName("google-ppid")
      private String googlePpid;
    }
  }

  private static class LoadAdIdTask implements Callable<AdIdProvider>
  {
    private final String[] types;

    private final String accessToken;

    LoadAdIdTask(@NonNull final String accessToken, @NonNull final String[] requestedTypes)
    {
      this.types = requestedTypes;
      this.accessToken = accessToken;
    }

    @Override public AdIdProvider call() throws Exception
    {
      // Uses the library's shared service when one exists and otherwise a freshly built one; both
      // get the same cookie value, "access_token=" followed by the token.
      final LoginService loginService = LoginLibrary.getInstance().getLoginService();
      final Call<AdIdProvider.ExternalIdResponse> callExternalId =
          loginService != null ? loginService.getAdIds("access_token=" + accessToken, joinTypes(types))
                  : LoginLibrary.getNewLoginService().getAdIds("access_token=" + accessToken, joinTypes(types)) ;

      // execute blocks this thread; an IOException here propagates out of call, and FutureTask
      // rethrows it from get as ExecutionException.
      final Response<AdIdProvider.ExternalIdResponse> response = callExternalId.execute();

      if (response.isSuccessful())
        return new AdIdProvider(response.body(), types);

      Timber.d("ad ID request failed with code %d", response.code());

      // A non-2xx response gives null, so get returns null rather than throwing.
      return null;
    }

    private String joinTypes(String[] types)
    {
      StringBuilder builder = new StringBuilder();

      for (String type : types) {
        builder.append(type);

        // A comma follows every entry not equal to the last one, so ["adobe-vid", "google-ppid"]
        // becomes "adobe-vid,google-ppid"; an empty array yields "" because the loop body never
        // runs.
        if (!types[types.length - 1].equals(type))
          builder.append(",");
      }

      return builder.toString();
    }
  }
}
