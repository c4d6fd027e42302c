/*
 * Opens one input screen per button: onCreate makes this activity the click listener of every id
 * in buttons, and onClick starts the class at the clicked id's index in screens.
 */
package com.galdevex.linearequations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: one button for each input screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index i here pairs with index i of screens, so both arrays must keep the same length and
     * order.
     */
    private static final int[] buttons = {R.id.btnTwoTwo, R.id.btnThreeTwo, R.id.btnThreeThree,
            R.id.btnFourFour, R.id.btnNM};
    private static final Class<?>[] screens = {TwoVr_TwoEq.class, ThreeVr_TwoEq.class,
            ThreeVr_ThreeEq.class, FourVr_FourEq.class, nVr_mEq.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < buttons.length; i++) {
            if (v.getId() == buttons[i]) {
                startActivity(new Intent(this, screens[i]));
            }
        }
    }
}
