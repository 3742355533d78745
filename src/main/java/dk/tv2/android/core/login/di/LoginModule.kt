/*
 * Provides the app's one SignInClient; as a singleton built on the application context, it
 * outlives activities and is shared by every injection site.
 */
package dk.tv2.android.core.login.di

import android.content.Context
import com.auth0.android.signin.SignInClient
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/** The sign-in service that LoginUseCase logs in through. */
@Module
object LoginModule {

    @Provides
    @Singleton
    fun provideSignInClient(@ApplicationContext context: Context): SignInClient = SignInClient(context)
}
