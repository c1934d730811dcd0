/*
 * Compiles the regex once at construction; invalid syntax throws PatternSyntaxException there.
 */
package forms.validation;

import java.util.regex.Pattern;

public class RegexValidator extends PatternValidator {
    public RegexValidator(String message, String regex) {
        super(message, Pattern.compile(regex));
    }
}
