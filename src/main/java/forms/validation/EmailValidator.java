/*
 * Checks that the whole text matches Android's Patterns.EMAIL_ADDRESS.
 */
package forms.validation;

import android.util.Patterns;

public class EmailValidator extends PatternValidator {
    public EmailValidator(String message) {
        super(message, Patterns.EMAIL_ADDRESS);
    }
}
