/*
 * Loads advertisement IDs on a background thread and saves them into a Tv2Account. Both update
 * overloads end in the same AsyncTask. It runs an AdIdLoader, reads its result and, only when
 * every requested type came back non-null, writes each ID through AccountAdIdHandler. It then
 * reports the outcome to an optional listener on the main thread.
 */
package dk.tv2.tv2login.adId;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.Tv2Account;

import java.util.concurrent.TimeUnit;

public class AccountAdIdUpdater {
    /**
     * Called once per update call, with true only when the IDs were stored.
     */
    public interface IAdIdListener {
        void didLoad(boolean success);
    }

    private final Tv2Account account;

    public AccountAdIdUpdater(@NonNull Tv2Account account) {
        this.account = account;
    }

    /**
     * Load ad IDs and persist them
     */
    public void update(@Nullable final IAdIdListener listener, @NonNull final String accessToken,
            @NonNull final String... requestedTypes) {
        update(listener, new AdIdLoader(accessToken, requestedTypes));
    }

    /**
     * Load ad IDs and persist them
     */
    public void update(@Nullable final IAdIdListener listener, @NonNull final AdIdLoader loader) {
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                final String[] requestedTypes = loader.getTypes();
                final AccountAdIdHandler adIdHandler = new AccountAdIdHandler(account);

                // run executes the loader's request on this worker thread and returns when it is
                // done, so the get below picks up an already finished result.
                loader.run();

                AdIdLoader.AdIdProvider result = null;

                try {
                    // A network error thrown inside the loader surfaces here as
                    // ExecutionException; it and any timeout or interrupt are swallowed, which
                    // leaves result null so the task reports false.
                    result = loader.get(2L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // All or nothing: if even one requested type lacks an ID, nothing is stored and
                // the previously saved values stay as they were.
                if (result != null && result.isValid()) {
                    for (String type : requestedTypes) {
                        adIdHandler.store(type, result.getId(type));
                    }
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                if (listener != null) {
                    listener.didLoad(aBoolean);
                }
            }
        };

        task.execute();
    }
}
