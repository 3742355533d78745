package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tv2.sport.R

/**
 * This class is a helper for the compiler of the Jetpack Compose plugin.
 * It allows to keep a singleton instance of lambdas that do not capture any values.
 */
internal object ComposableSingletonsResultListScreenKt {
  /**
   * This lambda instance can be kept as a singleton as it does not capture any values from the scope it was declared in.
   */
  internal val `lambda$-1432789666`: @Composable LazyItemScope.() -> Unit = @Composable {
    // The message is looked up with stringResource during composition rather than passed in, so
    // this lambda captures nothing and the text follows the current locale whenever it recomposes.
    ErrorMessageView(stringResource(R.string.error_unknown_message))
  }

  /**
   * This lambda instance can be kept as a singleton as it does not capture any values from the scope it was declared in.
   */
  internal val `lambda$-56259115`: @Composable LazyItemScope.() -> Unit = @Composable {  ->
    NoEventsView()
  }
}
