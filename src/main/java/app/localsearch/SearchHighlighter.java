package app.localsearch;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHighlighter {

    public SearchHighlighter() {
    }

    /**
     * Colors only the first match, and later occurrences stay plain. With no match the text comes
     * back unstyled. Example: "banana" with query "AN" colors characters 1 to 3.
     */
    public static SpannableStringBuilder highlight(String text, String query) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The query is matched literally, ignoring case.
        Matcher matcher = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE).matcher(text);
        if (matcher.find()) {
            // The span does not grow when text is inserted at either edge.
            builder.setSpan(new ForegroundColorSpan(-16733464), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return builder;
    }
}
