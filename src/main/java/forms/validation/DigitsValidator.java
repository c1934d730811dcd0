/*
 * Accepts text in which every character is a digit per Character.isDigit; empty text passes
 * because no character fails.
 */
package forms.validation;

import android.text.TextUtils;
import android.widget.EditText;

public class DigitsValidator extends Validator {

    public DigitsValidator(String message) {
        super(message);
    }

    @Override
    public boolean validate(EditText editText) {
        return TextUtils.isDigitsOnly(editText.getText());
    }
}
