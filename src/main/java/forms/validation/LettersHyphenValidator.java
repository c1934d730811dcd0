/*
 * Requires at least one character, each a Unicode letter or a hyphen.
 */
package forms.validation;

public class LettersHyphenValidator extends RegexValidator {

    public LettersHyphenValidator(String message) {
        super(message, "[\\p{L}-]+");
    }
}
