/*
 * Splits MultiAutoCompleteTextView text into tokens separated by semicolons, so each entry is
 * completed on its own and ended with "; ".
 */
package itop.mobile.simplenote;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Description: Tokenizer splitting on semicolons.
 * <p>
 * 
 */
public final class SemicolonTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    public SemicolonTokenizer() {
    }

    /**
     * @see android.widget.MultiAutoCompleteTextView.Tokenizer#findTokenStart(java.lang.CharSequence,
     *      int)
     */
    @Override
    public final int findTokenStart(CharSequence text, int cursor) {
        int i;

        // Walks back from the cursor to just after the nearest ';', or to 0; in "Tom; Ann" with
        // cursor 8 it stops at 4.
        for (i = cursor; (i > 0) && (text.charAt(i - 1) != ';'); --i)
            ;

        // Leading spaces are skipped but never past the cursor, so in the example the token starts
        // at 5, "Ann".
        while ((i < cursor) && (text.charAt(i) == ' ')) {
            i++;
        }

        return i;
    }

    /**
     * @see android.widget.MultiAutoCompleteTextView.Tokenizer#findTokenEnd(java.lang.CharSequence,
     *      int)
     */
    @Override
    public final int findTokenEnd(CharSequence text, int cursor) {
        int len = text.length();

        // The token ends at the first ';' at or after the cursor, or at the end of the text.
        for (int i = cursor; i < len; i++) {
            if (text.charAt(i) == ';')
                return i;
        }

        cursor = len;
        return cursor;
    }

    /**
     * @see android.widget.MultiAutoCompleteTextView.Tokenizer#terminateToken(java.lang.CharSequence)
     */
    @Override
    public final CharSequence terminateToken(CharSequence text) {
        int i = text.length();

        // Trailing spaces are ignored, so "Ann; " already counts as terminated and is returned
        // unchanged.
        while ((i > 0) && (text.charAt(i - 1) == ' ')) {
            i--;
        }

        if ((i > 0) && (text.charAt(i - 1) == ';')) {
            return text;
        } else {
            if (text instanceof Spanned) {
                // Other text gets "; " appended, turning "Ann" into "Ann; ", and any spans are
                // copied onto the same range of the new text.
                SpannableString sp = new SpannableString(text + "; ");
                TextUtils.copySpansFrom(
                        (Spanned) text,
                        0,
                        text.length(),
                        Object.class,
                        sp,
                        0);
                return sp;
            } else {
                return text + "; "; 
            }
        }
    }
}
