/*
 * Registers the tour promo objects with Koin. The countdown provider and radio presenter are
 * shared singletons. Each view model request takes an Activity and builds a new video presenter
 * for it.
 */
package dk.tv2.sport.view.sport.cycling.tourpromo

import android.app.Activity
import dk.tv2.sport.live.LoginInfoProvider
import dk.tv2.tv2login.LoginHelper
import org.koin.dsl.module.module

val tourPromoModule = module {
    single { CountdownProvider() }
    single { RadioPresenter(get()) }
    factory {(activity : Activity) -> TourPromoViewModel(get(), get(), VideoPresenter(activity, LoginInfoProvider(LoginHelper.getInstance(), activity)))  }
}
