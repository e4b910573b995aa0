/*
 * Starts Koin once, when the process starts, with the Android context and every module in
 * appModules. The definitions those modules declare are injectable only after this runs.
 */
package br.com.velrerix

import android.app.Application
import br.com.velrerix.di.smallGroupModule
import br.com.velrerix.di.feelingModule
import br.com.velrerix.di.journeyModule
import br.com.velrerix.di.homeProModule
import br.com.velrerix.di.accountModule
import br.com.velrerix.di.cellModule
import br.com.velrerix.di.kidsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/** Every feature's Koin module: its view models, use cases and its part of the server stand-in. */
val appModules: List<Module> = listOf(
    smallGroupModule,
    feelingModule,
    journeyModule,
    homeProModule,
    accountModule,
    cellModule,
    kidsModule,
)

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Gives definitions that call androidContext(), such as the account module's e-mail
            // validator, a Context to use.
            androidContext(this@App)
            modules(appModules)
        }
    }
}
