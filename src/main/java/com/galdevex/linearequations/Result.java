package com.galdevex.linearequations;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the decimal solution that an input screen stored in lsg before starting this screen.
 */
public class Result extends AppCompatActivity {

    /**
     * What LinClass.loese returned: null for no solution, one row for the unique solution, more
     * rows for infinitely many.
     */
    public static float[][] lsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        String[][] cells = null;
        if (lsg != null) {
            cells = new String[lsg.length][];
            for (int i = 0; i < lsg.length; i++) {
                cells[i] = new String[lsg[i].length];
                for (int j = 0; j < lsg[i].length - 1; j++) {
                    cells[i][j] = i > 0 && lsg[i][j] == 0 ? null : String.valueOf(lsg[i][j]);
                }
                cells[i][lsg[i].length - 1] = String.valueOf((int) lsg[i][lsg[i].length - 1]);
            }
        }
        ((TextView) findViewById(R.id.tvResult)).setText(show(cells));
    }

    /**
     * Writes a solution in LinClass's form as text. cells holds its values as text, null for a
     * zero coefficient of a free variable, and each row's marker as a whole number.
     * For x1 + x3 = 1, x2 + 2x3 = 3 row 0 holds the constants 1 and 3 of the pivot rows, and row 1
     * the coefficients -1 and -2 of x3 (marker 2): "x1 = 1 - 1·x3", "x2 = 3 - 2·x3", "x3 is free".
     */
    static String show(String[][] cells) {
        if (cells == null) {
            return "No solution";
        }
        int n = cells[0].length - 1;
        boolean[] free = new boolean[n];
        for (int k = 1; k < cells.length; k++) {
            free[Integer.parseInt(cells[k][n])] = true;
        }

        StringBuilder text = new StringBuilder();
        int column = 0;
        for (int v = 0; v < n; v++) {
            if (free[v]) {
                continue;
            }
            text.append("x").append(v + 1).append(" = ").append(cells[0][column]);
            for (int k = 1; k < cells.length; k++) {
                String c = cells[k][column];
                if (c != null) {
                    text.append(c.startsWith("-") ? " - " + c.substring(1) : " + " + c)
                            .append("·x").append(Integer.parseInt(cells[k][n]) + 1);
                }
            }
            text.append("\n");
            column++;
        }
        for (int v = 0; v < n; v++) {
            if (free[v]) {
                text.append("x").append(v + 1).append(" is free (any value)\n");
            }
        }
        return text.toString().trim();
    }
}
