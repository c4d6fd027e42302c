/*
 * Shows the exact solution held in lsg_frac by turning each Fraction into text and passing the
 * grid to Result.show.
 */
package com.galdevex.linearequations;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdevex.linearequations.Classes.Fraction;

/**
 * Shows the exact solution that an input screen stored in lsg_frac before starting this screen.
 */
public class Result_Fraction extends AppCompatActivity {

    /**
     * What LinClass.loese_frac returned, in the form of Result.lsg.
     */
    public static Fraction[][] lsg_frac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        String[][] cells = null;
        if (lsg_frac != null) {
            cells = new String[lsg_frac.length][];
            for (int i = 0; i < lsg_frac.length; i++) {
                cells[i] = new String[lsg_frac[i].length];
                for (int j = 0; j < lsg_frac[i].length - 1; j++) {
                    // In rows after the first, a zero coefficient of a free variable becomes null
                    // so show skips that term.
                    cells[i][j] = i > 0 && lsg_frac[i][j].compareTo(0L) == 0 ? null : lsg_frac[i][j].toString();
                }
                // Each row's last entry, the marker, goes out as a whole number because show
                // parses it as a variable index.
                cells[i][lsg_frac[i].length - 1] = String.valueOf((int) lsg_frac[i][lsg_frac[i].length - 1].asDouble());
            }
        }
        ((TextView) findViewById(R.id.tvResult)).setText(Result.show(cells));
    }
}
