/*
 * Base for field checks: subclasses judge an EditText's text, and the message, which may be null,
 * is what a failing check reports.
 */
package forms.validation;

import android.widget.EditText;

public abstract class Validator  {

    protected String message;

    public Validator(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    
    public boolean hasMessage() {
        return message != null;
    }
    
    public abstract boolean validate(EditText editText);
}
