/*
 * Holds the ordered, growable member list that group validators walk. The varargs constructor
 * copies the array into a new ArrayList so that add works, and rejects a null array with
 * NullPointerException. The other constructor starts with an empty list.
 */
package forms.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ValidatorGroup extends Validator {
    protected final List validators;

    public ValidatorGroup(String message, Validator... validators) {
        super(message);

        if (validators == null) {
            throw new NullPointerException("validators is null");
        }

        this.validators = new ArrayList(Arrays.asList(validators));
    }

    public ValidatorGroup(String message) {
        super(message);

        this.validators = new ArrayList();
    }

    public void add(Validator validator) {
        validators.add(validator);
    }
}
