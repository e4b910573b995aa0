package validation

import android.content.Context
import android.util.Patterns
import br.com.velrerix.R

/** Checks an e-mail address as the user typed it; the result's message tells what is wrong. */
class EmailValidator(private val context: Context) {
    fun validate(email: String?): ValidationResult = when {
        email.isNullOrBlank() -> ValidationResult(false, context.getString(R.string.email_required))
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> ValidationResult(false, context.getString(R.string.email_invalid))
        else -> ValidationResult(true)
    }
}

class ValidationResult(val isValid: Boolean, val message: String? = null)
