/*
 * Passes exactly when the wrapped validator fails, reporting its own message rather than the
 * wrapped one's.
 */
package forms.validation;

import android.widget.EditText;

public class NotValidator extends Validator {
    private Validator validator;

    public NotValidator(String message, Validator validator) {
        super(message);
        this.validator = validator;
    }

    @Override
    public boolean validate(EditText editText) {
        return !validator.validate(editText);
    }
}
