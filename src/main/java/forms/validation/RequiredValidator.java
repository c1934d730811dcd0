/*
 * Fails only on empty text; text of only whitespace counts as filled and passes.
 */
package forms.validation;

import android.text.TextUtils;
import android.widget.EditText;

public class RequiredValidator extends Validator {

    public RequiredValidator(String message) {
        super(message);
    }

    @Override
    public boolean validate(EditText editText) {
        return !TextUtils.isEmpty(editText.getText());
    }
}
