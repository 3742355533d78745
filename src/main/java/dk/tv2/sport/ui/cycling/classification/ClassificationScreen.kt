/*
 * Shows the cycling classification standings in Compose, with loading, error and success states.
 * ClassificationScreen gets a view model built for the given urn, collects its state and passes it
 * to StandingView. On success, StandingView shows an optional tab row and then one heading and
 * table per entry. In landscape it also opens a full-screen dialog that shows the same tables.
 * User input goes back to the view model as ClassificationAction values: a tab tap sends a
 * standing-type filter, an error reload sends a refresh for the urn, and each orientation change
 * picks detailed or regular columns.
 */
package dk.tv2.sport.ui.cycling.classification

import android.content.res.Configuration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.fallback
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.error.NoContentView
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner
import dk.tv2.sport.R
import dk.tv2.sport.ui.cycling.classification.ClassificationScreenState.Companion.successData
import dk.tv2.sport.ui.cycling.event.JerseyIcon
import dk.tv2.sport.ui.shared.LoadingScreen
import dk.tv2.sport.ui.shared.table.GenericTableView
import kotlinx.collections.immutable.PersistentList

/**
 * The default view model comes from Hilt through an assisted factory, and the creation callback
 * passes urn to create, so the view model is built for this urn; the screen then only reads its
 * state and forwards its onAction handler.
 */
@Composable
fun ClassificationScreen(
    urn: String,
    modifier: Modifier = Modifier,
    viewModel: ClassificationViewItemViewModel = hiltViewModel(creationCallback = {f: ClassificationViewItemViewModel.Companion.ClassificationViewItemViewModelFactory -> (f.create(urn)) }),
    @Suppress("UNUSED_PARAMETER")
    onRowClick: (rowIndex: Int) -> Unit = {},
) {
    // Lifecycle-aware collection stops while the lifecycle is below STARTED, and the delegated
    // state makes each new emission recompose the screen.
    val classificationState by viewModel.state.collectAsStateWithLifecycle()

    StandingView(urn, classificationState, viewModel::onAction, Modifier.wrapContentHeight())
}

/**
 * Renders one ClassificationScreenState and reports user input and orientation through onAction,
 * without holding any classification data of its own.
 */
@Composable
private fun StandingView(
    urn: String,
    classificationState: ClassificationScreenState,
    onAction: (ClassificationAction) -> Unit,
    modifier: Modifier = Modifier,
    ) {

    // Read at composition so the LaunchedEffect below can branch on it; the effect is keyed on the
    // same configuration value, so each run sees the orientation that started it.
    val orientation = LocalConfiguration.current.orientation

    // Remembered here, so the tables keep their scroll position across recompositions while this
    // composable stays in the tree.
    val scrollState = rememberScrollState()
    val configuration = LocalConfiguration.current

    // The caller's modifier is chained after the horizontal padding, so anything it adds applies
    // inside that padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (classificationState) {
            is ClassificationScreenState.Loading -> LoadingScreen()
            is ClassificationScreenState.Success -> {

                // In landscape the dialog is shown in addition to the inline content, not instead
                // of it. Its dismiss callback does nothing, so it closes only when this branch
                // stops composing it: on rotation away from landscape or when the state leaves
                // Success.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    DialogModalScreen(classificationState)
                }

                // Show tabs if there are multiple standings
                if (classificationState.tabs.size > 1) {
                    // Taps send a filter by the tab's standing type, not its index. The highlight
                    // follows selectedTabIndex from the state, so it moves only after the view
                    // model emits a new state.
                    ClassificationTabRow(
                        tabs = classificationState.tabs,
                        selectedIndex = classificationState.selectedTabIndex,
                        onTabSelected = { tab ->
                            onAction(ClassificationAction.StandingTypeFilterAction(tab.standingType))
                        }
                    )
                }
                // The tab row sits outside this scrolling column, so it stays in place while the
                // tables scroll under it.
                Column(modifier = Modifier.verticalScroll(scrollState)) {

                    // Each entry gives one small heading followed by its table, stacked in list
                    // order.
                    classificationState.successData.forEach { table ->

                        TV2Text(
                            text = table.title,
                            textStyle = TV2TextStyle.Heading(fontSize = FontSize.Small),
                            color = MaterialTheme.TV2ColorScheme.contentPrimary,
                            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp)
                        )
                        GenericTableView(table)
                    }
                }
            }
            is ClassificationScreenState.Error -> {
                // The retry carries the urn, so the refresh targets the same classification that
                // failed.
                ErrorScreen(reload = { onAction(ClassificationAction.RefreshAction(urn)) })
            }
        }
    }

    // Runs on first composition and again on each orientation change, cancelling the earlier run.
    // It fires whatever the state, including Loading, so the view model learns the column mode
    // before data arrives. Landscape and square ask for DETAILED columns; any other value, such as
    // portrait, asks for REGULAR.
    LaunchedEffect(configuration.orientation) {
        when (orientation) {

            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_SQUARE,
            -> {
          onAction(ClassificationAction.DetailAction(ColumnOwner.DETAILED))
        }
        else -> onAction(ClassificationAction.DetailAction(ColumnOwner.REGULAR))
        }
    }
}

/**
 * The dialog fills the whole window because the platform default width is turned off. It draws the
 * same tables on a white background, padded at the top by the status-bar inset. The scroll state
 * defaults to a fresh remembered one, separate from the inline list's.
 */
@Composable
fun DialogModalScreen(classificationState: ClassificationScreenState,
                      modifier: Modifier = Modifier,
                      scrollState: ScrollState = rememberScrollState(),
) {
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ){

        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)){
            Column(modifier =Modifier
                .fillMaxSize()
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                classificationState.successData.forEach { table ->

                    Column(modifier = Modifier) {
                    // The heading uses baseTextPrimary so it stays readable on the fixed white
                    // background instead of the theme surface.
                    TV2Text(
                        text = table.title,
                        textStyle = TV2TextStyle.Heading(fontSize = FontSize.Small),
                        color = MaterialTheme.TV2ColorScheme.baseTextPrimary,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                    )
                    GenericTableView(table)

                }
            }
            }
    }
    }



}

/**
 * Wraps the shared no-content view so its reload button triggers the refresh passed in by the
 * caller.
 */
@Composable
private fun ErrorScreen(
    reload: () -> Unit = {},
) {
    NoContentView(
        reload = reload,
    )
}

/**
 * A horizontally scrolling row of pill-shaped chips, one per tab. Each chip shows the tab's jersey
 * icon and title, and the chip at selectedIndex is drawn with inverted colours.
 */
@Composable
private fun ClassificationTabRow(
    tabs: PersistentList<ClassificationTab>,
    selectedIndex: Int,
    onTabSelected: (ClassificationTab) -> Unit,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    Row(
        modifier = modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {

        // Every chip gets the tertiary pill background; the selected chip adds an inverted
        // background later in the chain. Later backgrounds draw on top, so the inverted colour
        // covers the tertiary one. Padding is added after both backgrounds, so the pill fills the
        // padded area.
        tabs.forEachIndexed { index, tab ->
            var tabModifier = Modifier
                .wrapContentSize()
                .clickable {
                    onTabSelected(tab)
                }
                .background(
                    color = MaterialTheme.TV2ColorScheme.surfaceTertiary,
                    shape = RoundedCornerShape(50.dp)
                )

            if (selectedIndex == index) {
                tabModifier = tabModifier.then(
                    Modifier
                        .background(
                            color = MaterialTheme.TV2ColorScheme.surfaceInverted,
                            shape = RoundedCornerShape(50.dp)
                        )
                )
            }

            Row(
                modifier = tabModifier.padding(horizontal = 8.dp, vertical = 4.dp),

                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                JerseyIcon(tab.jersey)

                // The text switches to the contrast colour on the selected chip so it stays
                // legible against the inverted surface.
                val color = if (selectedIndex == index) {
                    MaterialTheme.TV2ColorScheme.contentContrast
                } else {
                    MaterialTheme.TV2ColorScheme.contentPrimary
                }

                TV2Text(
                    text = tab.title,
                    textStyle = TV2TextStyle.Marker(fontSize = FontSize.Small),
                    color = color
                )
            }
        }
    }
}

/**
 * A preview-only sample row with bold numbers, an image loaded through Coil and a name.
 */
@Composable
@Preview(showBackground = true)
private fun TestRow() {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "1", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data("https://sports-data.api.example/sports-data-backend/images/participants/8650/")
                .fallback(R.drawable.ic_dr1_logo)
                .build(),
            contentDescription = null,
        )
        Text(text = "Odense Boldklub", modifier = Modifier
            .padding(8.dp)
            .background(Color.Blue))
        // The weighted box takes all the width left after the fixed items, pushing the trailing
        // numbers to the right edge; its yellow fill makes that gap visible in the preview.
        Box(modifier = Modifier
            .weight(1.0f)
            .background(Color.Yellow))
        Text(text = "0", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
        Text(text = "3", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
        Text(text = "12", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
        Text(text = "4", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
        Text(text = "5", modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
    }
}
