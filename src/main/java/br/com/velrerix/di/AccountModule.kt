/*
 * Registers the account feature's Koin definitions. One AccountServer is shared app-wide, use
 * cases are built fresh on each request, and there are view models for profile confirmation,
 * e-mail change and Facebook account migration. The constructor-reference forms (singleOf,
 * factoryOf, viewModelOf) resolve each constructor parameter by type with get(). Every parameter
 * type must therefore be declared in some loaded module.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.AccountServer
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.user.EmailRedefinitionTokenUseCase
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateWasUserValidatedUseCase
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel
import br.com.velrerix.presentation.settings.change_email.ChangeEmailViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountDialogViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountTokenViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import usecase.ChangeEmailUseCase
import validation.EmailValidator

/** Account: confirm profile, change e-mail, migrate the Facebook account. */
val accountModule = module {
    singleOf(::AccountServer)
    factoryOf(::GetMemberProfileUseCase)
    factoryOf(::UnlinkUserUseCase)
    factoryOf(::UpdateWasUserValidatedUseCase)
    factoryOf(::GetUserUseCase)
    factoryOf(::MigrateAccountUseCase)
    factoryOf(::EmailRedefinitionTokenUseCase)
    factoryOf(::ChangeEmailUseCase)
    // Resolves the Context through androidContext(), which depends on the androidContext call in
    // App's startKoin block.
    factory { EmailValidator(androidContext()) }
    viewModelOf(::ConfirmProfileViewModel)
    viewModelOf(::ChangeEmailViewModel)
    viewModelOf(::MigrateFacebookAccountViewModel)
    viewModelOf(::MigrateAccountDialogViewModel)
    // The e-mail is a runtime value the caller passes with parametersOf. The other two arguments
    // are resolved by type.
    viewModel { (email: String) -> MigrateAccountTokenViewModel(get(), get(), email) }
}
