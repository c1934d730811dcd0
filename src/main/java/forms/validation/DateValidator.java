/*
 * Passes empty text; otherwise tries each configured format in turn and passes on the first one
 * that parses.
 */
package forms.validation;

import android.text.TextUtils;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateValidator extends Validator {
    private String[] formats;

    public DateValidator(String message, String formats) {
        super(message);

        // Formats are split on semicolons, for example "dd/MM/yyyy;yyyy-MM-dd". Null or empty
        // input falls back to three keywords, matched case-insensitively below, that select the
        // default locale's date, time and date-time formats.
        this.formats = TextUtils.isEmpty(formats)
                ? new String[] {"DefaultDate", "DefaultTime", "DefaultDateTime"}
                : formats.split(";");
    }

    @Override
    public boolean validate(EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) {
            return true;
        }

        String dateText = editText.getText().toString();

        for (String format : formats) {
            // Any other entry is a SimpleDateFormat pattern; a pattern it rejects throws
            // IllegalArgumentException, which the ParseException catch below does not handle.
            DateFormat df = "DefaultDate".equalsIgnoreCase(format)
                    ? DateFormat.getDateInstance()
                    : "DefaultTime".equalsIgnoreCase(format)
                    ? DateFormat.getTimeInstance()
                    : "DefaultDateTime".equalsIgnoreCase(format)
                    ? DateFormat.getDateTimeInstance()
                    : new SimpleDateFormat(format);

            try {
                if (df.parse(dateText) != null) {
                    return true;
                }
            } catch (ParseException e) {
                // not this format, try the next one
            }
        }

        return false;
    }
}
