/*
 * Passes when the text parses as a decimal int between min and max inclusive; with 1..10, "10"
 * passes, while "11", empty text, "abc" and values beyond int range fail.
 */
package forms.validation;

import android.widget.EditText;

public class RangeValidator extends Validator {
    private int min;
    private int max;

    public RangeValidator(String message, int min, int max) {
        super(message);

        this.min = min;
        this.max = max;
    }

    @Override
    public boolean validate(EditText editText) {
        try {
            int n = Integer.parseInt(editText.getText().toString());
            return n >= min && n <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
