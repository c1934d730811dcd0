/*
 * Requires non-empty text made of Unicode letters, hyphens and spaces.
 */
package forms.validation;

public class LettersSpaceValidator extends RegexValidator {

    public LettersSpaceValidator(String message) {
        super(message, "[\\p{L}- ]+");
    }
}
