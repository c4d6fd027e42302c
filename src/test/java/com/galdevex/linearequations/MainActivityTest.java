/*
 * Checks that the launcher is MainActivity and that each button, taken in layout order from the
 * parent of btnTwoTwo, starts the matching screen whose title equals the button's text.
 */
package com.galdevex.linearequations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyButtonStartsItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Class<?>[] screens = {TwoVr_TwoEq.class, ThreeVr_TwoEq.class, ThreeVr_ThreeEq.class,
                FourVr_FourEq.class, nVr_mEq.class};
        // Relies on the five buttons being the only children of one LinearLayout, in the same
        // order as screens.
        LinearLayout buttons = (LinearLayout) main.findViewById(R.id.btnTwoTwo).getParent();
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            button.performClick();
            // getNextStartedActivity takes the recorded intent off the queue, so each click is
            // checked against its own screen.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Building the screen from the started intent checks that it launches and that its
            // title matches the button label.
            assertEquals(button.getText(), Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started)
                    .setup().get().getTitle());
        }
    }
}
