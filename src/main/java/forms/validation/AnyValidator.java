/*
 * Passes as soon as one member passes; an empty group fails, and the group keeps the message it
 * was constructed with.
 */
package forms.validation;

import android.widget.EditText;

import java.util.List;

public class AnyValidator extends ValidatorGroup {
    
    public AnyValidator(String message, Validator... validators) {
        super(message, validators);
    }

    @Override
    public boolean validate(EditText editText) {
        for (Validator v : (List<Validator>) validators) {
            if (v.validate(editText)) {
                return true;
            }
        }

        return false;
    }
}
