/*
 * Accepts ASCII letters, spaces, dots, slashes and hyphens; empty text also matches.
 */
package forms.validation;

public class AlphaValidator extends RegexValidator {
    public AlphaValidator(String message) {
        super(message, "[a-zA-Z \\./-]*");
    }
}
