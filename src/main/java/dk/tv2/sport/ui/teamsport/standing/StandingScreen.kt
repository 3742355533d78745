/*
 * Renders a list of standings tables for a given urn, along with a loading and an error state.
 * StandingScreen gets a Hilt view model built from the urn and collects its state. It wraps
 * StandingView in the theme, a Scaffold and a Surface. StandingView picks the content for the
 * current state and sends actions back to the view model: a refresh from the error view, and a
 * detail level each time the screen orientation changes. RenderPreview and the test values below
 * it draw the sample table straight from its rows. They show only REGULAR columns, each value as
 * an equal-width cell.
 */
package dk.tv2.sport.ui.teamsport.standing

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.error.NoContentView
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.table.Column as TableColumn
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnAlignment
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnItemType
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.android.core.sharedsport.domain.entity.table.Row as TableRow
import dk.tv2.android.core.sharedsport.domain.entity.table.RowValue
import dk.tv2.sport.ui.shared.LoadingScreen
import dk.tv2.sport.ui.shared.table.CellViewRenderer
import dk.tv2.sport.ui.shared.table.GenericTableView
import kotlinx.collections.immutable.persistentListOf

/**
 * The default view model comes from hiltViewModel with a creation callback, so the factory's
 * create is handed this urn. This lets the view model load the data for this urn. The caller's
 * modifier goes to the Scaffold, which also fills the whole screen.
 */
@Composable
fun StandingScreen(
    urn: String,
    viewModel: StandingViewItemViewModel =
        hiltViewModel(creationCallback = { factory: StandingViewItemViewModel.Companion.StandingViewItemViewModelFactory -> factory.create(urn) }),
    onRowClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The state is collected with collectAsStateWithLifecycle, so collection stops while the
    // lifecycle is below its active state. Each new state recomposes the screen and passes down as
    // standingState.
    val state by viewModel.state.collectAsStateWithLifecycle()

    TV2SportTheme {
        // The top bar is an empty lambda, so paddingValues carry only what the Scaffold itself
        // reserves.
        Scaffold(modifier = modifier.fillMaxSize(), topBar = {}) { paddingValues ->
            Surface(color = MaterialTheme.colorScheme.background) {
                // The scaffold's paddingValues and wrapContentHeight are passed down. This
                // function's modifier is applied to the Scaffold.
                StandingView(
                    urn = urn,
                    standingState = state,
                    onAction = { viewModel.onAction(it) },
                    modifier = Modifier.padding(paddingValues).wrapContentHeight()
                )
            }
        }
    }
}

/**
 * Holds no state of its own: every user or configuration event becomes a StandingAction passed to
 * onAction, and the view model answers by changing standingState.
 */
@Composable
private fun StandingView(
    urn: String,
    standingState: StandingScreenState,
    onAction: (StandingAction) -> Unit,
    modifier: Modifier = Modifier
) {

    // Reading LocalConfiguration makes this function recompose on a configuration change, so
    // orientation always holds the current value.
    val config = LocalConfiguration.current
    val orientation = config.orientation

    // fillMaxWidth comes before the caller's modifier, so the caller's padding is applied inside
    // the full-width bounds.
    val columnModifier: Modifier = Modifier.fillMaxWidth().then(modifier)

    Column(modifier = columnModifier) {
        // Each of the three states gets its own content. For Success, successData is read with
        // StandingScreenState's companion as receiver and yields the tables to draw in order.
        when (standingState) {
            is StandingScreenState.Loading -> LoadingScreen()
            is StandingScreenState.Success ->
                with(StandingScreenState) { standingState.successData }.forEach {
                    // Every table in the success list gets its own vertically scrolling column,
                    // and each is built with its own remembered scroll state.
                    val columnMod = Modifier.verticalScroll(state = rememberScrollState())
                    // Each table sits in its own scrolling Column, so one table scrolls on its own
                    // and its scroll position is kept apart from the others.
                    Column(modifier = columnMod) {
                        // GenericTableView does the drawing of rows and cells for one table.
                        GenericTableView(table = it)
                    }
                }
            is StandingScreenState.Error -> ErrorScreen(reload = { onAction(StandingAction.RefreshAction(urn)) })
        }
    }
    // The effect is keyed on the orientation, so it runs on first composition and again after each
    // rotation. For example, turning the device from portrait to landscape changes the key and
    // sends DetailAction(DETAILED).
    LaunchedEffect(LocalConfiguration.current.orientation) {
        // Any orientation other than portrait or landscape matches neither branch, so no action is
        // sent and the last detail level stays in place.
        when (orientation) {
            // Portrait asks for the REGULAR column set, the narrower set of columns.
            Configuration.ORIENTATION_PORTRAIT -> onAction(StandingAction.DetailAction(ColumnOwner.REGULAR))
            // Landscape asks for the DETAILED column set, which has room for more columns.
            Configuration.ORIENTATION_LANDSCAPE -> onAction(StandingAction.DetailAction(ColumnOwner.DETAILED))
        }
    }
}

/**
 * Wraps NoContentView and runs reload when that view's callback fires. The default reload does
 * nothing, so a caller must pass one for the retry to have any effect.
 */
@Composable
private fun ErrorScreen(reload: () -> Unit = {}) {
    NoContentView { reload() }
}


/**
 * Builds the rows itself rather than using GenericTableView. Only columns owned by REGULAR are
 * drawn, and every row value gets weight 1f, so all cells in a row share its width equally and
 * span is ignored. For example, each test row has five REGULAR columns with one value each, which
 * gives five cells of one fifth of the width.
 */
@Composable
private fun RenderPreview(textAlignment: TextAlign = TextAlign.Center) {
    val columnModifier = Modifier.fillMaxSize()
    val rowModifier = Modifier.fillMaxWidth()

    // Each row fills the width and gets 4dp of padding above and below.
    val rowMod = Modifier.then(rowModifier).padding(vertical = 4.dp)

    Column(modifier = columnModifier) {
        // The outer columnModifier is reused for each table's Column, so every table also asks to
        // fill the full size.
        testTable.forEach { genericTable ->
            Column(modifier = columnModifier) {

                // Each row is clickable with an empty handler: it shows touch feedback but does
                // nothing.
                genericTable.rows.forEach { row ->
                    Row(
                        modifier = Modifier.then(rowMod).clickable { },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Columns are visited in list order, so a cell's position in the row
                        // follows its column's place in the list.
                        row.columns.forEach() { column ->
                            if (column.owner == ColumnOwner.REGULAR)
                                // A column with more than one row value adds one weighted cell per
                                // value, so it takes a larger share of the row than a column with
                                // a single value.
                                column.rowValues.forEach { rV ->
                                    CellViewRenderer(
                                        item = rV,
                                        modifier = Modifier.weight(1f),
                                        textAlignment = textAlignment,
                                    )
                                }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Three identical rows, each with five REGULAR columns of span 1. The columns are, in order: a
 * trailing text value, a leading composite of an image value and a team-name text, a leading
 * spacer, and two centred numbers.
 */
val testRows = listOf<TableRow>(
    TableRow(
        id = "red",
        columns = listOf(
            TableColumn(
                alignment = ColumnAlignment.TRAILING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "B1F769",
                        itemType = ColumnItemType.TEXT,
                        color = "Content/Primary"
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.LEADING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        itemType = ColumnItemType.COMPOSITE,
                        items = listOf(
                            RowValue(
                                itemType = ColumnItemType.IMAGE,
                                value = "https://sports-data.api.example/sports-data-backend/images/participants/8650/"
                            ),
                            RowValue(
                                value = "Liverpool",
                                color = "Content/Primary",
                                itemType = ColumnItemType.TEXT
                            )
                        )
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.LEADING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        itemType = ColumnItemType.SPACER
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.CENTER,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "23",
                        color = "Content/Primary",
                        itemType = ColumnItemType.NUMBER
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.CENTER,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "3",
                        color = "Content/Primary",
                        itemType = ColumnItemType.NUMBER
                    )
                ),
                span = 1,
            )
        )
    ),
    TableRow(
        id = "red",
        columns = listOf(
            TableColumn(
                alignment = ColumnAlignment.TRAILING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "B1F769",
                        itemType = ColumnItemType.TEXT,
                        color = "Content/Primary"
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.LEADING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        itemType = ColumnItemType.COMPOSITE,
                        items = listOf(
                            RowValue(
                                itemType = ColumnItemType.IMAGE,
                                value = "https://sports-data.api.example/sports-data-backend/images/participants/8650/"
                            ),
                            RowValue(
                                value = "Liverpool",
                                color = "Content/Primary",
                                itemType = ColumnItemType.TEXT
                            )
                        )
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.LEADING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        itemType = ColumnItemType.SPACER
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.CENTER,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "23",
                        color = "Content/Primary",
                        itemType = ColumnItemType.NUMBER
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.CENTER,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "3",
                        color = "Content/Primary",
                        itemType = ColumnItemType.NUMBER
                    )
                ),
                span = 1,
            )
        )
    ),
    TableRow(
        id = "red",
        columns = listOf(
            TableColumn(
                alignment = ColumnAlignment.TRAILING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "B1F769",
                        itemType = ColumnItemType.TEXT,
                        color = "Content/Primary"
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.LEADING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        itemType = ColumnItemType.COMPOSITE,
                        items = listOf(
                            RowValue(
                                itemType = ColumnItemType.IMAGE,
                                value = "https://sports-data.api.example/sports-data-backend/images/participants/8650/"
                            ),
                            RowValue(
                                value = "Liverpool",
                                color = "Content/Primary",
                                itemType = ColumnItemType.TEXT
                            )
                        )
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.LEADING,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        itemType = ColumnItemType.SPACER
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.CENTER,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "23",
                        color = "Content/Primary",
                        itemType = ColumnItemType.NUMBER
                    )
                ),
                span = 1,
            ),
            TableColumn(
                alignment = ColumnAlignment.CENTER,
                owner = ColumnOwner.REGULAR,
                rowValues = persistentListOf(
                    RowValue(
                        value = "3",
                        color = "Content/Primary",
                        itemType = ColumnItemType.NUMBER
                    )
                ),
                span = 1,
            )
        )
    )
)
/**
 * Wraps the test rows in one table with a title, the GENERICTABLE item type and a urn.
 */
val testGenericTable = GenericTable(
    title = "Premier League",
    type = SportViewItemType.GENERICTABLE,
    urn = "urn:tv2:free:sport:football:stage:47:23685:892924",
    rows = testRows
)
/**
 * A single-table list, which is the input RenderPreview loops over.
 */
val testTable = listOf<GenericTable>(
    testGenericTable
)
