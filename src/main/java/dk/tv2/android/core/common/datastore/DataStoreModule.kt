package dk.tv2.android.core.common.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

private val Context.coreDataStore: DataStore<Preferences> by preferencesDataStore(name = "core_data_store")

/** The core library's preferences store (server endpoint, user id, ui mode, ad debug flag). */
@Module
object DataStoreModule {

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> = context.coreDataStore
}
