/*
 * Builds the app's outer frame around whatever screen `content` draws: a white top bar, the
 * content area, and a five-tab navigation control. AppShell reads the shell state from
 * AppShellViewModel and the current route from the NavHostController. In landscape it places a
 * NavigationRail on the left; in other orientations it places a NavigationBar at the bottom. Both
 * layouts share the same tab-switch routine and the same ShellTopBar. ShellTopBar shows
 * `kasseName`, the first word of `benutzerName`, and two StatusBadge pills, and it receives every
 * value as a plain parameter.
 */
package de.renrora.pos.ui.shell

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.AppShellViewModel

/**
 * The order of this list is the order of the tabs in both the rail and the bar. A tab is
 * highlighted by comparing its `route` with the current route, so two items sharing a route would
 * both show as selected.
 */
val navItems = listOf(NavItem.Kasse, NavItem.Bons, NavItem.Schicht, NavItem.Berichte, NavItem.Einstellungen)

@Composable
fun AppShell(
    navController: NavHostController,
    viewModel: AppShellViewModel = hiltViewModel(),
    content: @Composable (PaddingValues) -> Unit,
) {
    // collectAsState recomposes the shell each time the view model's state emits. All four top-bar
    // values are read from this one snapshot, so they always change together.
    val state by viewModel.state.collectAsState()
    // Rotating the device changes the configuration and recomposes the shell, which swaps the
    // layout. Any orientation value other than landscape, such as undefined, falls through to the
    // bottom-bar layout.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The back stack is observed as state, so the highlighted tab follows every navigation,
    // including navigation not started from these tabs.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is null before the graph has a destination. It also matches no item while a screen
    // outside `navItems` is shown. In both cases no tab is highlighted.
    val currentRoute = backStackEntry?.destination?.route

    // Switch tabs, saving and restoring the state of each tab's back stack
    fun onNavSelect(item: NavItem) {
        // popUpTo the start destination removes everything above it first, so tapping tabs never
        // makes the back stack grow. launchSingleTop stops a second copy when the already-selected
        // tab is tapped again.
        navController.navigate(item.route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }

    if (isLandscape) {
        Row(modifier = Modifier.fillMaxSize()) {
            NavigationRail(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(KasseColors.navBg),
                containerColor = KasseColors.navBg,
                header = {
                    Text(
                        "Kasse",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(vertical = 8.dp),
                    )
                },
            ) {
                // Each tab's colours are also set directly on the Icon tint and the Text colour,
                // so they apply even where the item colour defaults would differ.
                navItems.forEach { item ->
                    val selected = currentRoute == item.route
                    // The indicator colour is `navBg` at alpha 0, so in landscape the selected
                    // item stands out only by its icon and label colour.
                    NavigationRailItem(
                        selected = selected,
                        onClick = { onNavSelect(item) },
                        icon = {
                            Icon(item.icon, contentDescription = item.title,
                                tint = if (selected) KasseColors.navSelected else KasseColors.navUnselected)
                        },
                        label = {
                            Text(item.title, color = if (selected) KasseColors.navSelected else KasseColors.navUnselected,
                                style = MaterialTheme.typography.labelSmall)
                        },
                        colors = NavigationRailItemDefaults.colors(
                            indicatorColor = KasseColors.navBg.copy(alpha = 0f),
                            selectedIconColor = KasseColors.navSelected,
                            selectedTextColor = KasseColors.navSelected,
                            unselectedIconColor = KasseColors.navUnselected,
                            unselectedTextColor = KasseColors.navUnselected,
                        ),
                    )
                }
            }
            // weight(1f) gives this column all the width the rail leaves over.
            Column(modifier = Modifier.fillMaxSize().weight(1f)) {
                ShellTopBar(
                    kasseName = state.kasseName,
                    benutzerName = state.benutzerName,
                    serverOnline = state.serverOnline,
                    schichtOffen = state.schichtOffen,
                )
                // This Box takes all the height below the top bar. Content gets zero padding
                // because nothing overlaps it in this layout.
                Box(modifier = Modifier.weight(1f)) {
                    content(PaddingValues(0.dp))
                }
            }
        }
    } else {
        Column(modifier = Modifier.fillMaxSize()) {
            ShellTopBar(
                kasseName = state.kasseName,
                benutzerName = state.benutzerName,
                serverOnline = state.serverOnline,
                schichtOffen = state.schichtOffen,
            )
            Box(modifier = Modifier.weight(1f)) {
                // The 80.dp bottom padding is only handed to the content lambda, which decides
                // whether to apply it. The Box itself already ends above the NavigationBar,
                // because the bar is a later child of the column.
                content(PaddingValues(bottom = 80.dp))
            }
            // navigationBarsPadding keeps the bar clear of the system navigation insets. The top
            // inset is handled inside ShellTopBar instead.
            NavigationBar(
                modifier = Modifier.navigationBarsPadding(),
                containerColor = KasseColors.navBg,
            ) {
                navItems.forEach { item ->
                    val selected = currentRoute == item.route
                    // Unlike the rail, this bar shows a visible indicator: orange at 15% alpha.
                    // Only the icon colours are set here, because the labels are coloured by their
                    // Text directly.
                    NavigationBarItem(
                        selected = selected,
                        onClick = { onNavSelect(item) },
                        icon = {
                            Icon(item.icon, contentDescription = item.title,
                                tint = if (selected) KasseColors.navSelected else KasseColors.navUnselected)
                        },
                        label = {
                            Text(item.title, color = if (selected) KasseColors.navSelected else KasseColors.navUnselected,
                                style = MaterialTheme.typography.labelSmall)
                        },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = KasseColors.navSelected,
                            indicatorColor = KasseColors.orange.copy(alpha = 0.15f),
                            unselectedIconColor = KasseColors.navUnselected,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * This function is stateless; the caller passes all four values. That lets both orientation
 * branches draw an identical bar from the same state.
 */
@Composable
private fun ShellTopBar(
    kasseName: String,
    benutzerName: String,
    serverOnline: Boolean,
    schichtOffen: Boolean,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        shadowElevation = 2.dp,
    ) {
        // statusBarsPadding is applied inside the white Surface. The background therefore extends
        // under the status bar while the text stays below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(kasseName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold,
                    color = KasseColors.textPrimary)
                if (benutzerName.isNotBlank()) {
                    // The text shows only the part before the first space. For example, "Anna
                    // Maria Schmidt" gives "| Anna". A name without spaces is shown whole.
                    Text("| ${benutzerName.split(" ").firstOrNull() ?: benutzerName}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = KasseColors.textSecondary)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Dot and text share one colour, green when `serverOnline` is true and red when it
                // is false. The light backgrounds are hard-coded here rather than taken from
                // KasseColors.
                StatusBadge(
                    text = if (serverOnline) "Online" else "Offline",
                    dotColor = if (serverOnline) KasseColors.statusGreen else KasseColors.statusRed,
                    textColor = if (serverOnline) KasseColors.statusGreen else KasseColors.statusRed,
                    bgColor = if (serverOnline) Color(0xFFE8F5E9) else Color(0xFFFFEBEE),
                )
                // With no open shift, the badge falls back to the unselected-navigation grey
                // instead of red.
                StatusBadge(
                    text = if (schichtOffen) "Schicht offen" else "Keine Schicht",
                    dotColor = if (schichtOffen) KasseColors.statusGreen else KasseColors.navUnselected,
                    textColor = if (schichtOffen) KasseColors.statusGreen else KasseColors.navUnselected,
                    bgColor = if (schichtOffen) Color(0xFFE8F5E9) else Color(0xFFF5F5F5),
                )
            }
        }
    }
}

@Composable
private fun StatusBadge(text: String, dotColor: Color, textColor: Color, bgColor: Color) {
    // A 12.dp corner radius on a pill this short gives nearly fully rounded ends.
    Surface(shape = RoundedCornerShape(12.dp), color = bgColor) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 6.dp coloured dot is made round by clipping to CircleShape before the background
            // is drawn; reversing the order would paint a square.
            Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(dotColor))
            Text(text, style = MaterialTheme.typography.labelSmall, color = textColor, fontWeight = FontWeight.Medium)
        }
    }
}
