/*
 * Checks that the whole text matches Android's Patterns.PHONE.
 */
package forms.validation;

import android.util.Patterns;

public class PhoneValidator extends PatternValidator {
    public PhoneValidator(String message) {
        super(message, Patterns.PHONE);
    }
}
