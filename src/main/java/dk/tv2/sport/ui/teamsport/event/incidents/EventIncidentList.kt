/*
 * Renders a match's incident timeline as a vertical Compose column, with the newest entry at the
 * top. EventIncidentList resolves one colour per team, walks the incidents in reverse order, and
 * draws a thin connector between entries. It then dispatches each incident by its scope:
 * match-wide incidents go to CenterIncidentRow, and team incidents go to IncidentRow, which pins
 * the row to the left for the home team and to the right otherwise. Both row kinds use
 * IncidentIcon to turn an icon name into a drawable, falling back to a default image when no
 * resource matches. IncidentRow combines TimeBox and IncidentInfo in mirrored order per side, and
 * the preview runs a full sample match through the same path.
 */
package dk.tv2.sport.ui.teamsport.event.incidents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.custom.compose.getDrawableResIdFromString
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.Incident
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.IncidentContext
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.IncidentScope
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.IncidentTeam
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.Team
import dk.tv2.sport.R
import dk.tv2.sport.ui.util.contrastColor

/**
 * Top-level entry point. From EventIncidents it reads only incidentContext, for the two team
 * colours, and the incidents list; other fields such as the polling interval play no part in the
 * layout. An empty incidents list yields an empty centred column.
 */
@Composable
fun EventIncidentList(
    eventIncidents: EventIncidents,
    modifier: Modifier = Modifier,
) {
    // getComposeColor can return null for a team's backgroundColor string, and in that case each
    // side falls back to a theme brand colour: primary for home, secondary for away.
    val homeTeamColor =
        eventIncidents.incidentContext.homeTeam.backgroundColor.getComposeColor()
            ?: MaterialTheme.TV2ColorScheme.brandsSportPrimary
    val awayTeamColor =
        eventIncidents.incidentContext.awayTeam.backgroundColor.getComposeColor()
            ?: MaterialTheme.TV2ColorScheme.brandsSportSecondary

    // The outer Box fills the space using its own Modifier. The caller's modifier is applied only
    // to the inner Column, after its fill and 12 dp horizontal padding, so any padding the caller
    // passes adds to those 12 dp rather than replacing them.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .then(modifier),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Iterating the reversed copy draws the list's last incident first, so chronologically
            // ordered data shows the newest event at the top. In the preview the 20 incidents run
            // from elapsed 0 to 90; once reversed, "Slut" at 90 is drawn first and "Opstilling er
            // bekræftet" at 0 is drawn last.
            for (incident in eventIncidents.incidents.reversed()) {
                // Any incident whose team is not HOME_TEAM, including one with a null team, counts
                // as away here: it gets the away colour and right-hand placement.
                val isHomeTeam = incident.team == IncidentTeam.HOME_TEAM
                // A connector goes above every entry except the one equal to the original list's
                // last element, which is the first one drawn, so no line hangs above the top of
                // the timeline. With 20 incidents that makes 19 connectors. The check uses equals,
                // so any incident equal to the last one also gets no connector. last() is reached
                // only inside the loop body, so it is never called on an empty list.
                if (incident != eventIncidents.incidents.last()) {
                    Spacer(
                        modifier = Modifier
                            .height(15.dp)
                            .width(2.dp)
                            .background(MaterialTheme.TV2ColorScheme.contentSecondary),
                    )
                }
                // Dispatch by scope. TEAM_INCIDENT rows receive the side and team colour computed
                // above, while MATCH_INCIDENT rows ignore both the team and the colours.
                when (incident.scope) {
                    IncidentScope.MATCH_INCIDENT -> CenterIncidentRow(incident = incident)
                    IncidentScope.TEAM_INCIDENT -> {
                        IncidentRow(
                            incident = incident,
                            isHomeTeamIncident = isHomeTeam,
                            teamColor = if (isHomeTeam) homeTeamColor else awayTeamColor,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Full-width, centred block for incidents that concern the whole match, such as kick-off or the
 * final whistle. It stacks an optional icon, a heading and an optional smaller detail line from
 * the top down, with 8 dp of vertical padding.
 */
@Composable
fun CenterIncidentRow(
    incident: Incident,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When iconName is null, no icon slot is reserved, so the heading moves up to the top of
        // the block.
        incident.iconName?.let { iconName ->
            IncidentIcon(iconName)
        }
        // An empty text falls back to the description. For example, text "" with description
        // "Kampen er startet" shows the description, while any non-empty text wins. Only the
        // detail line below sets TextAlign.Center.
        TV2Text(
            text = incident.text.ifEmpty { incident.description },
            style = TV2TextStyle.Heading(FontSize.Small),
            color = MaterialTheme.TV2ColorScheme.contentPrimary,
        )
        incident.detailText?.let { detailText ->
            TV2Text(
                text = detailText,
                style = TV2TextStyle.Heading(FontSize.SmallX),
                color = MaterialTheme.TV2ColorScheme.contentPrimary,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Side-aligned row for team incidents: a full-width slot 44 dp high holding a rounded card 80% as
 * wide, pushed to the start for home and to the end for away. teamColor comes from the caller,
 * which has already applied the theme fallback.
 */
@Composable
fun IncidentRow(
    incident: Incident,
    isHomeTeamIncident: Boolean,
    teamColor: Color,
    modifier: Modifier = Modifier,
) {
    // This content alignment places the 80% card against the left edge for home incidents and the
    // right edge otherwise, leaving the remaining 20% of the width empty on the far side.
    val horizontalAlignment =
        if (isHomeTeamIncident) Alignment.CenterStart else Alignment.CenterEnd
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .then(modifier), contentAlignment = horizontalAlignment,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .fillMaxHeight()
                .background(
                    MaterialTheme.TV2ColorScheme.surfaceSecondary,
                    RoundedCornerShape(8.dp),
                ),
            horizontalArrangement = if (isHomeTeamIncident) Arrangement.Start else Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two branches mirror each other, so the time box sits on the card's outer edge
            // and the incident info faces inward, with an 8 dp gap between them. IncidentInfo
            // receives Start or End to match the side, which keeps its icon next to the time box.
            if (isHomeTeamIncident) {
                // The time label colour is derived from teamColor through contrastColor, which is
                // given 0.5f plus the theme's surfacePrimary and contentPrimary. The away branch
                // repeats the same call, so a given team colour yields the same label colour on
                // either side.
                TimeBox(
                    time = incident.elapsed,
                    backgroundColor = teamColor,
                    textColor = teamColor.contrastColor(
                        0.5f,
                        MaterialTheme.TV2ColorScheme.surfacePrimary,
                        MaterialTheme.TV2ColorScheme.contentPrimary,
                    ),
                )
                Spacer(modifier = Modifier.width(8.dp))
                IncidentInfo(incident, Alignment.Start)
            } else {
                IncidentInfo(incident, Alignment.End)
                Spacer(modifier = Modifier.width(8.dp))
                TimeBox(
                    time = incident.elapsed,
                    backgroundColor = teamColor,
                    textColor = teamColor.contrastColor(
                        0.5f,
                        MaterialTheme.TV2ColorScheme.surfacePrimary,
                        MaterialTheme.TV2ColorScheme.contentPrimary,
                    ),
                )
            }
        }
    }
}

/**
 * Coloured pill that shows the elapsed time with a minute mark appended, so "45" becomes "45'".
 * Its width is capped at 75 dp while its height fills the 44 dp row. Because padding comes after
 * background in the chain, it insets the text without shrinking the coloured area.
 */
@Composable
private fun TimeBox(time: String, backgroundColor: Color, textColor: Color) {
    Box(
        modifier = Modifier
            .widthIn(max = 75.dp)
            .fillMaxHeight()
            .background(backgroundColor, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "$time'",
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Icon and text block for a team incident. The horizontal parameter sets both the column's text
 * alignment and the icon's side: Start puts the icon before the text and End puts it after. Any
 * other alignment value shows no icon at all.
 */
@Composable
private fun IncidentInfo(incident: Incident, horizontal: Alignment.Horizontal) {
    Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        if (horizontal == Alignment.Start) {
            incident.iconName?.let { iconName ->
                IncidentIcon(icon = iconName)
            }
            // This 4 dp gap is added even when iconName is null, so a row without an icon still
            // shifts its text 4 dp from the time box.
            Spacer(modifier = Modifier.width(4.dp))
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontal,
        ) {
            // Unlike CenterIncidentRow, this main line uses text with no fallback to description,
            // so an empty text leaves the line blank here.
            TV2Text(
                text = incident.text,
                style = TV2TextStyle.Marker(FontSize.SmallX),
                color = MaterialTheme.TV2ColorScheme.contentPrimary,
            )
            // The detail line, such as "Assist: Cherif Ndiaye" or "Gult kort", uses the secondary
            // content colour to set it apart from the name above. When detailText is null, the
            // column holds only one line, centred vertically by the row.
            incident.detailText?.let { detailText ->
                TV2Text(
                    text = detailText,
                    style = TV2TextStyle.Marker(FontSize.SmallX),
                    color = MaterialTheme.TV2ColorScheme.contentSecondary,
                )
            }
        }

        // This mirrors the Start case for away rows: the gap and the icon come after the text, so
        // they end up next to the time box on the right.
        if (horizontal == Alignment.End) {
            Spacer(modifier = Modifier.width(4.dp))
            incident.iconName?.let { iconName ->
                IncidentIcon(icon = iconName)
            }
        }
    }
}

/**
 * Looks up a drawable by name through the composition's LocalContext and draws it at 24 dp. Both
 * CenterIncidentRow and IncidentInfo call it only when the incident has a non-null iconName.
 */
@Composable
private fun IncidentIcon(icon: String) {
    val context = LocalContext.current
    // A resource id of 0 means no drawable was found for the name
    val drawableResId =
        getDrawableResIdFromString(context, icon).takeIf { it != 0 }
    // A name with no resource renders R.drawable._unknown instead of failing. Color.Unspecified
    // leaves the drawable's own colours untinted, and the null contentDescription makes the icon
    // purely decorative for accessibility services.
    Icon(
        painter = painterResource(drawableResId ?: R.drawable._unknown),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified,
    )
}

/**
 * Design-time preview rendered in both the light and dark themes. It drives EventIncidentList with
 * a complete sample match of 20 incidents, mixing match-wide and team entries.
 */
@PreviewLightDark
@Composable
private fun PreviewEventIncidentList() {
    // The incidents are in ascending elapsed order from 0 to 90, which EventIncidentList reverses
    // for display. Entries that share a minute, such as the two at 64 or the two at 71, therefore
    // appear in the reverse of their list order. Match-wide entries carry a null team, and one has
    // a null iconName, which exercises the icon-less path of CenterIncidentRow.
    val incidents = listOf(
        Incident(
            description = "Kampens opstilling er bekræftet",
            detailText = null,
            elapsed = "0",
            iconName = null,
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:79890654",
            scope = IncidentScope.MATCH_INCIDENT,
            team = null,
            text = "Opstilling er bekræftet",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Kampen er startet",
            detailText = null,
            elapsed = "0",
            iconName = "whistle",
            icon = "Sport/Whistle/filled",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:79891399",
            scope = IncidentScope.MATCH_INCIDENT,
            team = null,
            text = "Kampstart",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Mål scoret af Rade Krunic assisteret af Cherif Ndiaye",
            detailText = "Assist: Cherif Ndiaye",
            elapsed = "9",
            iconName = "goal_football",
            icon = "Sport/football",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966500",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "(0 - 1) Rade Krunic ",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Filip Jagiello har fået et gult kort",
            detailText = "Gult kort",
            elapsed = "19",
            iconName = "yellow_card",
            icon = "Sport/Card/yellow_color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966554",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Filip Jagiello",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Rade Krunic har fået et gult kort",
            detailText = "Gult kort",
            elapsed = "21",
            iconName = "yellow_card",
            icon = "Sport/Card/yellow_color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966564",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "Rade Krunic",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Mål scoret af Mikael Ishak assisteret af Joao Moutinho",
            detailText = "Assist: Joao Moutinho",
            elapsed = "34",
            iconName = "goal_football",
            icon = "Sport/football",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966593",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Mikael Ishak (1 - 1)",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Første halvleg er nu færdig",
            detailText = "1 - 1",
            elapsed = "45",
            iconName = "whistle",
            icon = "Sport/Whistle/filled",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:79891922",
            scope = IncidentScope.MATCH_INCIDENT,
            team = null,
            text = "Halvleg",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Milson udskiftet med Shavy Babicka",
            detailText = "Shavy Babicka",
            elapsed = "46",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966626",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "Milson",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Mål scoret af Rade Krunic",
            detailText = null,
            elapsed = "51",
            iconName = "goal_football",
            icon = "Sport/football",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966629",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "(1 - 2) Rade Krunic ",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Ali Gholizadeh udskiftet med Filip Szymczak",
            detailText = "Filip Szymczak",
            elapsed = "64",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966662",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Ali Gholizadeh",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Leo Bengtsson udskiftet med Pablo Rodriguez",
            detailText = "Pablo Rodriguez",
            elapsed = "64",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966666",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Leo Bengtsson",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Antoni Kozubal udskiftet med Gisli Thordarson",
            detailText = "Gisli Thordarson",
            elapsed = "71",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966682",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Antoni Kozubal",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Filip Jagiello udskiftet med Timothy Noor Ouma",
            detailText = "Timothy Noor Ouma",
            elapsed = "71",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966684",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Filip Jagiello",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Mål scoret af Rade Krunic assisteret af Mirko Ivanic",
            detailText = "Assist: Mirko Ivanic",
            elapsed = "73",
            iconName = "goal_football",
            icon = "Sport/football",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966688",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "(1 - 3) Rade Krunic ",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Mirko Ivanic udskiftet med Peter Olayinka",
            detailText = "Peter Olayinka",
            elapsed = "75",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966692",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "Mirko Ivanic",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Bruno Duarte udskiftet med Aleksandar Katai",
            detailText = "Aleksandar Katai",
            elapsed = "78",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966704",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "Bruno Duarte",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Cherif Ndiaye udskiftet med Marko Arnautovic",
            detailText = "Marko Arnautovic",
            elapsed = "78",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966706",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.AWAY_TEAM,
            text = "Cherif Ndiaye",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Joel Pereira udskiftet med Robert Gumny",
            detailText = "Robert Gumny",
            elapsed = "82",
            iconName = "substitution",
            icon = "Sport/Swap/color",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966710",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Joel Pereira",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Niels Frederiksen har fået et gult kort",
            detailText = "Gult kort",
            elapsed = "89",
            iconName = "yellow_card",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:12966808",
            scope = IncidentScope.TEAM_INCIDENT,
            team = IncidentTeam.HOME_TEAM,
            text = "Niels Frederiksen",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
        Incident(
            description = "Kampen er afsluttet",
            detailText = "1 - 3",
            elapsed = "90",
            iconName = "whistle",
            id = "urn:tv2:free:sport:football:event:10611:27116:900338:4885132:incidents:79892428",
            scope = IncidentScope.MATCH_INCIDENT,
            team = null,
            text = "Slut",
            uri = "dk.tv2.sport://event?urn:tv2:free:sport:football:event:10611:27116:900338:4885132",
        ),
    )
    // The hex strings pass through getComposeColor; whenever it yields a colour, that colour
    // replaces the theme fallback for its side. The entity also requires pollingInterval, but
    // EventIncidentList does not read it.
    EventIncidentList(
        eventIncidents = EventIncidents(
            incidentContext = IncidentContext(
                homeTeam = Team(
                    backgroundColor = "#C3F087",
                    name = "Home Team",
                ),
                awayTeam = Team(
                    backgroundColor = "#96AFFF",
                    name = "Away Team",
                ),
            ),
            incidents = incidents,
            pollingInterval = "123",
        ),
    )
}
