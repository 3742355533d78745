/*
 * Renders a two-team result row as the content block of a Compose ConstraintLayout, written as a
 * composable function object so it can be passed where a content lambda is expected. Each call
 * resets the shared scope, creates four references and places four columns: scores, aggregated
 * scores, logos or flags, and names. The aggregate, logo and name constraints are each built from
 * the reference of the column placed before them, so the columns form a chain. The tracker,
 * composition source, start and end states and the channel belong to the caller; the content
 * passes them on to syncConstraints as a side effect.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import dk.tv2.android.core.sharedsport.domain.entity.results.Team
import dk.tv2.sport.util.drawable.getFlagResIdFromString
import kotlinx.coroutines.channels.Channel

/**
 * Every state holder here is shared with the caller, while the two teams are fixed for the life of
 * the instance, so new team data needs a new instance.
 */
class TeamViewConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val firstTeam: Team,
    private val secondTeam: Team
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the shared tracker on every invocation of the content.
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source the caller has already set is
        // left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting before createRefs makes each pass start from a fresh set of references instead
        // of adding to those of the previous pass.
        scope.reset()
        with(scope) {
            // The destructuring order fixes which reference each column uses below.
            val (logoRef, nameRef, scoreRef, aggregateRef) = createRefs()
            // Remembered per team pair, so the score constraints are rebuilt only when a different
            // team object is passed.
            val scoreConstraints = remember(firstTeam, secondTeam) {
                scoreConstraint(firstTeam, secondTeam)
            }
            Column(
                modifier = Modifier
                    .constrainAs(scoreRef, scoreConstraints)
                    .padding(end = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ResultView(firstTeam.score)
                Spacer(modifier = Modifier.height(4.dp))
                ResultView(secondTeam.score)
            }

            // Keyed on scoreRef as well as the teams, because these constraints are built from the
            // score column's reference.
            val aggregateConstraints = remember(scoreRef, firstTeam, secondTeam) {
                aggregateConstraint(scoreRef, firstTeam, secondTeam)
            }
            Column(
                modifier = Modifier
                    .constrainAs(aggregateRef, aggregateConstraints)
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ResultView(result = firstTeam.aggregatedScore)
                Spacer(modifier = Modifier.height(4.dp))
                ResultView(result = secondTeam.aggregatedScore)
            }

            // Rebuilt only when aggregateRef changes; team changes alone do not refresh it.
            val logoConstraints = remember(aggregateRef) {
                logoConstraint(aggregateRef)
            }
            // The start gap is 8.dp only when the first team has a score, and 0.dp when its score
            // is null.
            Column(
                modifier = Modifier
                    .constrainAs(logoRef, logoConstraints)
                    .padding(start = if (firstTeam.score != null) 8.dp else 0.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty image string is treated like a missing one, so both fall back to a flag
                // looked up from the country code.
                firstTeam.image?.takeIf { it.isNotEmpty() }?.let { teamLogo ->
                    TeamLogoView(
                        teamLogo = teamLogo,
                        modifier = Modifier.size(18.dp)
                    )
                } ?: TeamFlagView(
                    modifier = Modifier.size(18.dp),
                    flagResId = getFlagResIdFromString(LocalContext.current, firstTeam.countryCode)
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Same fallback for the second team, keeping both rows the same 18.dp size.
                secondTeam.image?.takeIf { it.isNotEmpty() }?.let { teamLogo ->
                    TeamLogoView(
                        teamLogo = teamLogo,
                        modifier = Modifier.size(18.dp)
                    )
                } ?: TeamFlagView(
                    modifier = Modifier.size(18.dp),
                    flagResId = getFlagResIdFromString(
                        LocalContext.current,
                        secondTeam.countryCode
                    )
                )
            }

            val nameConstraints = remember(logoRef) {
                nameConstraint(logoRef)
            }
            Column(
                modifier = Modifier.constrainAs(nameRef, nameConstraints),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TeamNameView(firstTeam.teamName)
                Spacer(modifier = Modifier.height(4.dp))
                TeamNameView(secondTeam.teamName)
            }

            // Keyed only on scope and channel, so changes to the start and end state objects
            // between passes do not rebuild this effect.
            val constraints = remember(scope, channel) {
                syncConstraints(scope, start, end, channel)
            }
            // SideEffect runs the synced constraints after each successful composition, never
            // during composition itself.
            SideEffect(constraints)
        }
    }
}
