/*
 * Checks that the whole text matches Android's Patterns.DOMAIN_NAME.
 */
package forms.validation;

import android.util.Patterns;

public class DomainValidator extends PatternValidator {
    public DomainValidator(String message) {
        super(message, Patterns.DOMAIN_NAME);
    }
}
