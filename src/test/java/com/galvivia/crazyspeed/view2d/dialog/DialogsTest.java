/*
 * Drives the game's dialog classes and their builders under Robolectric, using a plain Activity
 * that is set up fresh for each test. Each test builds a dialog, usually shows it, reads its views
 * by resource id and clicks buttons through performClick. It then checks visibility, the shown
 * text and whether the dialog is still showing. Button callbacks append to the shared clicks list,
 * and each test compares that list at its end, so the order of clicks within a test is part of
 * what is checked. Tests whose dialogs act after a delay advance the main looper by hand before
 * they assert.
 */
package com.galvivia.crazyspeed.view2d.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Holds one entry per listener call, in call order. JUnit creates a new test instance for
     * every test method, so the list starts empty in each test.
     */
    private final List<String> clicks = new ArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs built below
        // have a running activity to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The recorded entry joins the name and the which code. A positive button gives "yes -1" and a
     * negative one "no -2", because DialogInterface.BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is
     * -2.
     */
    private DialogInterface.OnClickListener record(final String name) {
        return (dialog, which) -> clicks.add(name + " " + which);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void threeButtonDialogs() {
        TextDialog text = new TextDialog(activity);
        text.setText2("hello");
        text.setButtonListener(MyDialog3Button.Button.RIGHT, v -> clicks.add("right"));
        text.show();
        assertEquals("hello", text(text, R.id.dialog_text_content));
        assertEquals(View.GONE, text.getButton(MyDialog3Button.Button.CENTER).getVisibility());
        // The RIGHT listener runs and the dialog stays open. The LEFT click below dismisses it
        // without adding anything, so clicks ends as just "right".
        text.getButton(MyDialog3Button.Button.RIGHT).performClick();
        assertTrue(text.isShowing());
        text.getButton(MyDialog3Button.Button.LEFT).performClick();
        assertFalse(text.isShowing());
        assertEquals(List.of("right"), clicks);

        CenterTextDialog center = new CenterTextDialog(activity);
        assertEquals(View.VISIBLE, center.getButton(MyDialog3Button.Button.CENTER).getVisibility());
        assertEquals(View.GONE, center.getButton(MyDialog3Button.Button.LEFT).getVisibility());

        InputDialog input = new InputDialog(activity);
        ((EditText) input.findViewById(R.id.edt_player_name)).setText("racer");
        // The dialog is never shown here; its EditText can still be filled and read back through
        // getInputText.
        assertEquals("racer", input.getInputText());

        SimpleDialog simple = new SimpleDialog(activity);
        simple.show();
        simple.getButton(MyDialog3Button.Button.LEFT).performClick();
        assertFalse(simple.isShowing());
    }

    @Test
    public void formattedHtmlAndWebBuilders() {
        FormattedDialog formatted = new FormattedDialogBuilder(activity).setPositiveButton(record("yes"))
                .setNegativeButton(record("no")).build(3, 5);
        formatted.show();
        // The text uses both build arguments in reverse order: 5 appears first and 3 second.
        assertEquals("你被其他玩家挑战成功，排名下降了5名，获得3次复仇机会！", text(formatted, R.id.dialog_been_occpuied));
        formatted.findViewById(R.id.formatted_positive).performClick();
        assertFalse(formatted.isShowing());
        // This dialog is never shown, yet clicking the negative view still runs the listener,
        // which adds "no -2" to the expected list.
        new FormattedDialogBuilder(activity).setNegativeButton(record("no")).build(1, 2)
                .findViewById(R.id.formatted_negative).performClick();

        HtmlDialog html = new HtmlDialogBuilder(activity).setButtonListener(record("html")).build("Task", "<b>win</b> 3");
        html.show();
        assertEquals("Task", text(html, R.id.html_title));
        // The tags in the HTML source are rendered away, so "<b>win</b> 3" shows as the plain text
        // "win 3".
        assertEquals("win 3", text(html, R.id.html_content));
        html.findViewById(R.id.html_button).performClick();
        assertFalse(html.isShowing());

        // An empty URL selects the offline form: the info text goes into the scroll view and the
        // WebView is hidden.
        WebDialog offline = new WebDialogBuilder(activity).build("Notice", "", "info");
        assertEquals("info", text(offline, R.id.html_content_info));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.scro_view_challenge_piono).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.web_dialog_web_view).getVisibility());
        WebDialog web = new WebDialogBuilder(activity).setButtonListener(record("web"))
                .build("Notice", "http://localhost/notice", "");
        web.show();
        // The shadow WebView records the last URL given to loadUrl, which shows that a non-empty
        // URL is loaded rather than shown as text.
        assertEquals("http://localhost/notice",
                shadowOf((WebView) web.findViewById(R.id.web_dialog_web_view)).getLastLoadedUrl());
        web.findViewById(R.id.html_button).performClick();
        assertFalse(web.isShowing());
        // The single buttons of the HTML and web dialogs report which = -2, the same code as the
        // formatted dialog's negative button.
        assertEquals(List.of("yes -1", "no -2", "html -2", "web -2"), clicks);
    }

    @Test
    public void sevenDayDialogPulsesTheDayAndClaimsOnClick() {
        // With day 2, slot 2 is filled and slot 3 is not, while the animated marker shows on slot
        // 3 and not on slot 4. The pulse therefore sits on the slot after the last filled day.
        CenteredDialog dialog = new SevenDayDialogBuilder(activity, 2).setClickListener(record("claim")).create();
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.seven_day_filled2).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.seven_day_filled3).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.seven_day_animated3).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.seven_day_animated4).getVisibility());
        dialog.findViewById(R.id.seven_day_get).performClick();
        // The listener call and the dismissal happen only after the looper is advanced by one
        // second. Without this, clicks would still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("claim -1"), clicks);
        assertFalse(dialog.isShowing());

        // Past the seventh day no slot is its own; the click still claims.
        CenteredDialog late = new SevenDayDialogBuilder(activity, 7).setClickListener(record("late")).create();
        late.show();
        late.findViewById(R.id.seven_day_get).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("claim -1", "late -1"), clicks);
        assertFalse(late.isShowing());
    }

    @Test
    public void progressDialogIsLocked() {
        ProgressDialogBuilder builder = new ProgressDialogBuilder(activity);
        LockedDialog dialog = builder.build();
        dialog.show();
        // The ProgressBar is read through the builder's own view, not through the dialog, and its
        // maximum is 100.
        assertEquals(100, ((ProgressBar) builder.getView().findViewById(R.id.progress)).getMax());
        // A back key release is sent straight to the dialog; a LockedDialog must stay showing
        // afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
