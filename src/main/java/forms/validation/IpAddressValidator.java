/*
 * Checks that the whole text matches Android's Patterns.IP_ADDRESS.
 */
package forms.validation;

import android.util.Patterns;

public class IpAddressValidator extends PatternValidator {
    public IpAddressValidator(String message) {
        super(message, Patterns.IP_ADDRESS);
    }
}
