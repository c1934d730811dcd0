/*
 * Accepts ASCII letters, digits, spaces, dots, slashes and hyphens; empty text also matches.
 */
package forms.validation;

public class AlphanumericValidator extends RegexValidator {
    public AlphanumericValidator(String message) {
        super(message, "[a-zA-Z0-9 \\./-]*");
    }
}
