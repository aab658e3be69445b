package de.renrora.pos

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.renrora.pos.navigation.Screen
import de.renrora.pos.navigation.ShellRoute
import de.renrora.pos.ui.screens.kds.KdsScreen
import de.renrora.pos.ui.screens.login.LoginScreen
import de.renrora.pos.ui.screens.login.RegisterAuswahlScreen
import de.renrora.pos.ui.screens.orders.BonsScreen
import de.renrora.pos.ui.screens.payment.PaymentScreen
import de.renrora.pos.ui.screens.payment.ReceiptScreen
import de.renrora.pos.ui.screens.pos.PosScreen
import de.renrora.pos.ui.screens.reports.BerichteScreen
import de.renrora.pos.ui.screens.settings.EinstellungenScreen
import de.renrora.pos.ui.screens.shift.SchichtScreen
import de.renrora.pos.ui.screens.shift.TagesabschlussScreen
import de.renrora.pos.ui.shell.AppShell
import de.renrora.pos.ui.theme.KasseTheme
import de.renrora.pos.ui.viewmodels.AppShellViewModel
import de.renrora.pos.ui.viewmodels.AppViewModel
import de.renrora.pos.ui.viewmodels.BonsViewModel

/**
 * Navigation der App. Startet dort, wo AppViewModel hinweist; solange das noch offen ist, zeigt sie
 * nichts.
 */
@Composable
fun KasseNavHost(navController: NavHostController, appViewModel: AppViewModel = hiltViewModel()) {
    val startDestination by appViewModel.startDestination.collectAsState()
    // The first value decides the start; later token changes navigate explicitly.
    val start = remember { mutableStateOf<String?>(null) }
    if (start.value == null) start.value = startDestination
    val startRoute = start.value ?: return

    // Leaves the current screen for [route] with the whole back stack cleared.
    fun neuStarten(route: String) = navController.navigate(route) { popUpTo(0) { inclusive = true } }

    KasseTheme {
        NavHost(navController = navController, startDestination = startRoute) {
            composable(Screen.Login.route) {
                LoginScreen(onEingeloggt = { neuStarten(Screen.RegisterAuswahl.route) })
            }
            composable(Screen.RegisterAuswahl.route) {
                RegisterAuswahlScreen(onVerbunden = { neuStarten(Screen.Shell.route) })
            }
            composable(Screen.Payment.route) { entry ->
                PaymentScreen(
                    bestellungId = entry.arguments?.getString("bestellungId").orEmpty(),
                    // buildRoute wrote the decimal point as "_".
                    betrag = entry.arguments?.getString("betrag").orEmpty().replace("_", "."),
                    onBezahlt = { id -> navController.navigate(Screen.Receipt.buildRoute(id)) { popUpTo(Screen.Shell.route) } },
                )
            }
            composable(Screen.Receipt.route) { entry ->
                ReceiptScreen(
                    zahlungId = entry.arguments?.getString("zahlungId").orEmpty(),
                    onNeuerVerkauf = { navController.popBackStack(Screen.Shell.route, inclusive = false) },
                )
            }
            composable(Screen.Kds.route) {
                KdsScreen(onZurueck = { navController.popBackStack() })
            }
            composable(Screen.Tagesabschluss.route) {
                TagesabschlussScreen(onVerlassen = { navController.popBackStack() })
            }
            composable(Screen.Shell.route) {
                val shellNav = rememberNavController()
                val shellViewModel: AppShellViewModel = hiltViewModel()
                AppShell(navController = shellNav, viewModel = shellViewModel) { padding ->
                    NavHost(shellNav, startDestination = ShellRoute.POS, modifier = Modifier.padding(padding)) {
                        composable(ShellRoute.POS) {
                            PosScreen(onZahlung = { id, betrag -> navController.navigate(Screen.Payment.buildRoute(id, betrag)) })
                        }
                        composable(ShellRoute.BONS) {
                            val bons: BonsViewModel = hiltViewModel()
                            // Loads again whenever the tab comes back, e.g. from the KDS; the first time init loads.
                            LaunchedEffect(Unit) { if (!bons.state.value.isLoading) bons.bonsLaden() }
                            BonsScreen(viewModel = bons, onKds = { navController.navigate(Screen.Kds.route) })
                        }
                        composable(ShellRoute.SCHICHT) {
                            SchichtScreen(
                                onTagesabschluss = { navController.navigate(Screen.Tagesabschluss.route) },
                                onSchichtGeaendert = shellViewModel::infosLaden,
                            )
                        }
                        composable(ShellRoute.BERICHTE) { BerichteScreen() }
                        composable(ShellRoute.EINSTELLUNGEN) {
                            EinstellungenScreen(onAusloggen = { neuStarten(Screen.Login.route) })
                        }
                    }
                }
            }
        }
    }
}
