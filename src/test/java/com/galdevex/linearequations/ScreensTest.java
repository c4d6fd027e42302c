/*
 * Drives each input screen as a user would. type focuses a field and presses the screen's own
 * keypad buttons. solve presses =, takes the intent the screen started and opens Result or
 * Result_Fraction on it to read the shown text. The cases cover decimal and fraction results, free
 * variables, contradicting equations, cursor editing, reset, invalid input and the up arrow.
 */
package com.galdevex.linearequations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A character's index here selects the button id at the same index in KEY_IDS, so the two must
     * stay aligned; a character missing from KEYS gives index -1 and an out-of-range failure.
     */
    private static final String KEYS = "0123456789-/.,\n";
    private static final int[] KEY_IDS = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree,
            R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine,
            R.id.btnsubt, R.id.btndivide, R.id.btnPoint, R.id.btncomma, R.id.btnNew};

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Focuses the field and types the text on the screen's own keypad. */
    private static void type(Activity screen, int field, String text) {
        screen.findViewById(field).requestFocus();
        for (char c : text.toCharArray()) {
            screen.findViewById(KEY_IDS[KEYS.indexOf(c)]).performClick();
        }
    }

    private static String text(Activity screen, int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    /** Presses = and opens the result screen that the input screen started. */
    private static String solve(Activity screen) {
        screen.findViewById(R.id.btnEqual).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The result class is chosen from the started intent's class name: a name ending in
        // Fraction means fraction mode was on.
        Class<? extends Activity> result = started.getComponent().getClassName().endsWith("Fraction")
                ? Result_Fraction.class : Result.class;
        return text(Robolectric.buildActivity(result, started).setup().get(), R.id.tvResult);
    }

    @Test
    public void twoByTwoSolvesInDecimals() {
        TwoVr_TwoEq screen = open(TwoVr_TwoEq.class);
        assertEquals("2 Variables, 2 Equations", screen.getTitle().toString());
        // Fields left untyped stay empty and are read as 0.
        type(screen, R.id.etx1, "1");
        type(screen, R.id.etx2, "1");
        type(screen, R.id.etconstant, "3");
        type(screen, R.id.et2x1, "1");
        type(screen, R.id.et2x2, "-1");
        type(screen, R.id.et2constant, "1/2");
        // x1 + x2 = 3 and x1 - x2 = 1/2 add to 2x1 = 3.5, so x1 = 1.75 and x2 = 1.25.
        assertEquals("x1 = 1.75\nx2 = 1.25", solve(screen));
    }

    @Test
    public void threeByTwoShowsTheParametricForm() {
        ThreeVr_TwoEq screen = open(ThreeVr_TwoEq.class);
        type(screen, R.id.etx1, "1");
        type(screen, R.id.etx3, "1");
        type(screen, R.id.etconstant, "1");
        type(screen, R.id.et2x2, "1");
        type(screen, R.id.et2x3, "2");
        type(screen, R.id.et2constant, "3");
        // The pivot rows x1 + x3 = 1 and x2 + 2x3 = 3 give x1 = 1 - x3 and x2 = 3 - 2x3, with x3
        // free.
        assertEquals("x1 = 1.0 - 1.0·x3\nx2 = 3.0 - 2.0·x3\nx3 is free (any value)", solve(screen));
    }

    @Test
    public void threeByThreeSolvesExactlyInFractionMode() {
        ThreeVr_ThreeEq screen = open(ThreeVr_ThreeEq.class);
        type(screen, R.id.etx1, "1");
        type(screen, R.id.etconstant, "1/3");
        type(screen, R.id.et2x2, "3");
        type(screen, R.id.et2constant, "-2");
        type(screen, R.id.et3x3, "1");
        screen.findViewById(R.id.checkbox).performClick();
        // x1 = 1/3, 3x2 = -2 and x3 = 0 give x2 = -2/3, shown exactly because the checkbox turned
        // on fraction mode.
        assertEquals("x1 = 1/3\nx2 = -2/3\nx3 = 0", solve(screen));
    }

    @Test
    public void fourByFourSolvesInDecimals() {
        FourVr_FourEq screen = open(FourVr_FourEq.class);
        type(screen, R.id.etx1, "2");
        type(screen, R.id.etconstant, "1");
        type(screen, R.id.et2x2, "1");
        type(screen, R.id.et2x4, "1");
        type(screen, R.id.et2constant, "5");
        type(screen, R.id.et3x3, "4");
        type(screen, R.id.et3constant, "-2");
        // .5 is typed with the point key; 0.5x4 = 1 gives x4 = 2, then x2 = 5 - 2 = 3.
        type(screen, R.id.et4x4, ".5");
        type(screen, R.id.et4constant, "1");
        assertEquals("x1 = 0.5\nx2 = 3.0\nx3 = -0.5\nx4 = 2.0", solve(screen));
    }

    @Test
    public void fourByFourGivesEachFreeVariableItsOwnResultRow() {
        FourVr_FourEq screen = open(FourVr_FourEq.class);
        type(screen, R.id.etx1, "1");
        type(screen, R.id.etx3, "1");
        type(screen, R.id.etconstant, "1");
        type(screen, R.id.et2x2, "1");
        type(screen, R.id.et2x4, "1");
        type(screen, R.id.et2constant, "2");
        String free = "\nx3 is free (any value)\nx4 is free (any value)";
        // Two free variables each get their own result row, so x1 depends only on x3 and x2 only
        // on x4.
        assertEquals("x1 = 1.0 - 1.0·x3\nx2 = 2.0 - 1.0·x4" + free, solve(screen));
        // The same screen is solved again after the checkbox, showing the fraction form of the
        // same answer.
        screen.findViewById(R.id.checkbox).performClick();
        assertEquals("x1 = 1 - 1·x3\nx2 = 2 - 1·x4" + free, solve(screen));
    }

    @Test
    public void nByMShowsNoSolutionForContradictingLines() {
        nVr_mEq screen = open(nVr_mEq.class);
        // The two lines differ only in their last value, and the screen reports no solution.
        type(screen, R.id.etx1, "1,1,1\n1,1,2");
        assertEquals("1,1,1\n1,1,2", text(screen, R.id.etx1));
        assertEquals("No solution", solve(screen));
    }

    @Test
    public void keypadEditsTheFocusedFieldAtItsCursor() {
        TwoVr_TwoEq screen = open(TwoVr_TwoEq.class);
        type(screen, R.id.et2x2, "13");
        EditText field = screen.findViewById(R.id.et2x2);
        // Moving the cursor to position 1 makes the next key insert between 1 and 3.
        field.setSelection(1);
        type(screen, R.id.et2x2, "2");
        assertEquals("123", text(screen, R.id.et2x2));
        screen.findViewById(R.id.btnDel).performClick();
        assertEquals("13", text(screen, R.id.et2x2));
        // With the cursor at position 0 there is nothing before it, so delete leaves the text as
        // it is.
        field.setSelection(0);
        screen.findViewById(R.id.btnDel).performClick();
        assertEquals("13", text(screen, R.id.et2x2));
        // Only the focused field changes; etx1 stays empty.
        assertEquals("", text(screen, R.id.etx1));

        screen.findViewById(R.id.btnReset).performClick();
        assertEquals("", text(screen, R.id.et2x2));
    }

    @Test
    public void invalidValuesShowAToastAndNoResult() {
        ThreeVr_ThreeEq screen = open(ThreeVr_ThreeEq.class);
        screen.findViewById(R.id.checkbox).performClick();
        // In fraction mode 1/0 makes the Fraction constructor throw, which the screen turns into a
        // toast without starting a result screen.
        type(screen, R.id.etx1, "1/0");
        screen.findViewById(R.id.btnEqual).performClick();
        assertEquals("Value is not valid!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void upArrowClosesEveryScreen() {
        Class<?>[] screens = {TwoVr_TwoEq.class, ThreeVr_TwoEq.class, ThreeVr_ThreeEq.class,
                FourVr_FourEq.class, nVr_mEq.class};
        for (Class<?> cls : screens) {
            AppCompatActivity screen = (AppCompatActivity) open(cls.asSubclass(Activity.class));
            int options = screen.getSupportActionBar().getDisplayOptions();
            // Each screen must show the up arrow, and selecting android.R.id.home must finish it.
            assertTrue(cls.getSimpleName(), (options & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertFalse(screen.isFinishing());
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(cls.getSimpleName(), screen.isFinishing());
        }
    }
}
