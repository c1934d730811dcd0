/*
 * Checks the form validators on real EditText fields made under Robolectric, with one rule per
 * test. The tests cover which input each validator accepts and how empty text is treated. They
 * also cover how the group validators combine their members and which message getMessage returns.
 * All, Any and Not wrap other validators, so their results depend on the order and contents of
 * what was added to them.
 */
package forms.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the test needs none of what BaseApplication opens at the start (the device's club and member database).
@Config(application = Application.class)
public class ValidatorsTest {

    private static EditText field(String text) {
        // Robolectric's application context is enough to create an EditText outside a device.
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    @Test
    public void requiredRejectsOnlyAnEmptyField() {
        Validator required = new RequiredValidator("Required");
        assertFalse(required.validate(field("")));
        // A single space is not empty, so Required accepts it; the text is not trimmed.
        assertTrue(required.validate(field(" ")));
    }

    @Test
    public void emailAndPhoneFollowThePlatformPatterns() {
        Validator email = new EmailValidator("Bad email");
        assertTrue(email.validate(field("jane.doe@larchmont.org")));
        // A domain without a dot fails the email pattern.
        assertFalse(email.validate(field("jane.doe@larchmont")));

        Validator phone = new PhoneValidator("Bad phone");
        assertTrue(phone.validate(field("+1 (914) 834-3836")));
        // Words fail the phone pattern, while digits mixed with spaces, parentheses, a plus sign
        // and a hyphen pass.
        assertFalse(phone.validate(field("call me")));
    }

    @Test
    public void luhnChecksTheCardNumberDigits() {
        Validator luhn = new LuhnValidator("Bad card");
        // 7 and 9 double to 14 and 18, whose digit sums are 5 and 9.
        assertTrue(luhn.validate(field("79927398713")));
        // Changing only the last digit breaks the checksum.
        assertFalse(luhn.validate(field("79927398710")));
        // Spaces are not stripped, so a grouped number fails even though its digits are valid.
        assertFalse(luhn.validate(field("7992 7398 713")));
    }

    @Test
    public void rangeIsInclusiveAndNeedsANumber() {
        Validator range = new RangeValidator("1 to 12", 1, 12);
        // Both bounds are included in the range.
        assertTrue(range.validate(field("1")));
        assertTrue(range.validate(field("12")));
        assertFalse(range.validate(field("0")));
        assertFalse(range.validate(field("13")));
        // Text that does not parse as a number fails instead of throwing an exception.
        assertFalse(range.validate(field("twelve")));
    }

    @Test
    public void digitsAndDatesLetAnEmptyFieldPass() {
        Validator digits = new DigitsValidator("Digits only");
        // Empty text passes; rejecting it is left to RequiredValidator.
        assertTrue(digits.validate(field("")));
        assertFalse(digits.validate(field("42a")));

        // The pattern string holds several formats split by ';', and a value passes if any one of
        // them parses it. The leap day passes only through the yyyy-MM-dd form.
        Validator date = new DateValidator("Bad date", "dd/MM/yyyy;yyyy-MM-dd");
        assertTrue(date.validate(field("")));
        assertTrue(date.validate(field("2024-02-29")));
        assertFalse(date.validate(field("next Tuesday")));
    }

    @Test
    public void lettersValidatorsNeedOneCharacterWhereAlphaDoesNot() {
        // AlphaValidator lets an empty field pass. LettersHyphenValidator needs at least one
        // character, and it accepts non-ASCII letters such as ë.
        assertTrue(new AlphaValidator("Letters").validate(field("")));
        assertFalse(new AlphaValidator("Letters").validate(field("Jane2")));
        assertTrue(new LettersHyphenValidator("Letters").validate(field("Zoë-Anne")));
        assertFalse(new LettersHyphenValidator("Letters").validate(field("")));
    }

    @Test
    public void allStopsAtTheFirstFailureAndTakesItsMessage() {
        AllValidator all = new AllValidator();
        // An empty group has nothing that can fail, so it passes.
        assertTrue(all.validate(field("")));

        all.add(new RequiredValidator("Required"));
        all.add(new EmailValidator("Bad email"));
        // Required runs first and fails, so its message is taken and Email is never reached.
        assertFalse(all.validate(field("")));
        assertEquals("Required", all.getMessage());
        // Non-empty text passes Required, then Email fails and its message replaces the earlier
        // one.
        assertFalse(all.validate(field("jane")));
        assertEquals("Bad email", all.getMessage());
        assertTrue(all.validate(field("jane@larchmont.org")));
    }

    @Test
    public void anyPassesOnOneMatchAndKeepsItsOwnMessage() {
        // The group's message comes from the constructor; the members' own messages are never
        // shown.
        ValidatorGroup any = new AnyValidator("Email or phone",
                new EmailValidator("Bad email"));
        // With only Email as a member, a phone number fails.
        assertFalse(any.validate(field("914 834 3836")));
        any.add(new PhoneValidator("Bad phone"));
        assertTrue(any.validate(field("914 834 3836")));
        assertFalse(any.validate(field("nobody")));
        assertEquals("Email or phone", any.getMessage());

        // With no members nothing can match, so Any fails, which is the opposite of an empty All.
        assertFalse(new AnyValidator("None").validate(field("x")));
    }

    @Test
    public void notInvertsTheInnerResultUnderItsOwnMessage() {
        // Not takes its own message and never shows the inner Digits message.
        Validator notDigits = new NotValidator("Not a number", new DigitsValidator("Digits"));
        assertTrue(notDigits.validate(field("Jane")));
        assertFalse(notDigits.validate(field("42")));
        assertEquals("Not a number", notDigits.getMessage());
    }
}
