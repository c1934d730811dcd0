/*
 * Accepts every input and has a null message, so hasMessage reports false.
 */
package forms.validation;

import android.widget.EditText;

public class NoOpValidator extends Validator {

    public NoOpValidator() {
        super(null);
    }

    @Override
    public boolean validate(EditText editText) {
        return true;
    }
}
