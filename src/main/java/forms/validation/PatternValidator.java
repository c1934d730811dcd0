/*
 * Base for pattern checks: matches() must cover the entire text, so a partial match fails; a null
 * pattern is rejected at construction.
 */
package forms.validation;

import android.widget.EditText;

import java.util.regex.Pattern;

public abstract class PatternValidator extends Validator {
    private Pattern pattern;

    public PatternValidator(String message, Pattern pattern) {
        super(message);

        if (pattern == null) {
            throw new IllegalArgumentException("_pattern must not be null");
        }

        this.pattern = pattern;
    }

    @Override
    public boolean validate(EditText editText) {
        return pattern.matcher(editText.getText()).matches();
    }
}
