/*
 * Checks text with the Luhn checksum; any non-digit character makes parsing throw, and validate
 * turns that into a failure.
 */
package forms.validation;

import android.widget.EditText;

public class LuhnValidator extends Validator {
    public LuhnValidator(String message) {
        super(message);
    }

    public static boolean isLuhnValid(String ccNumber) {
        int sum = 0;
        boolean alternate = false;

        for (int i = ccNumber.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(ccNumber.substring(i, i + 1));

            if (alternate) {
                n *= 2;

                if (n > 9) {
                    // A doubled digit above 9 is reduced to the sum of its digits: 8 doubles to
                    // 16, giving 1 + 6 = 7.
                    n = (n % 10) + 1;
                }
            }

            sum += n;
            alternate = !alternate;
        }

        // For "4242", right to left: 2 + 8 + 2 + 8 = 20, which is divisible by 10, so the number
        // is valid.
        return sum % 10 == 0;
    }

    @Override
    public boolean validate(EditText editText) {
        try {
            return isLuhnValid(editText.getText().toString());
        } catch (Exception e) {
            return false;
        }
    }
}
