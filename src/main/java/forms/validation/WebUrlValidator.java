package forms.validation;

import android.util.Patterns;

public class WebUrlValidator extends PatternValidator {
    public WebUrlValidator(String message) {
        // The whole text must match the platform web URL pattern.
        super(message, Patterns.WEB_URL);
    }
}
