/*
 * Opens PrivacyDialog on a plain activity and inspects the spanned text of the agreement TextView.
 * The text must carry exactly two ClickableSpans, over "Term" and "Data", and clicking each one
 * must start WebActivity. The spans are called directly through onClick, so no touch handling or
 * movement method is involved.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.kj.R;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;
import com.vallelia.cleaner.WebActivity;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bothLinkedTermsInTheAgreementOpenTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        TextView agreement = dialog.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();

        // getSpans over the whole range collects every ClickableSpan in the text; the following
        // assertions rely on links[0] being the one over "Term".
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // the links sit on the two terms that follow the app name in the agreement text
        assertEquals("Term", linkedText(text, links[0]));
        assertEquals("Data", linkedText(text, links[1]));
        // Each click is followed by popping its started activity, so the second pass checks the
        // second link's start and not a leftover from the first.
        for (ClickableSpan link : links) {
            link.onClick(agreement);
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * getSpanStart and getSpanEnd give the span's range, and subSequence cuts out exactly the
     * characters the span covers.
     */
    private static String linkedText(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
