package usecase

/** The feeling of the pro home. Its view model holds it but calls nothing of it yet. */
class GetFeelingUseCase
