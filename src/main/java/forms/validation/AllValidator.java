/*
 * Passes only when every member passes, stopping at the first failure and taking that member's
 * message as its own; an empty group passes.
 */
package forms.validation;

import android.widget.EditText;

import java.util.List;

public class AllValidator extends ValidatorGroup {
    public AllValidator() {
        super(null);
    }

    @Override
    public boolean validate(EditText editText) {
        for (Validator v : (List<Validator>) validators) {
            if (!v.validate(editText)) {
                message = v.getMessage();
                return false;
            }
        }

        return true;
    }
}
