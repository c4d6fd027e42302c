/*
 * Solves a system of any size typed into one multi-line field, where each line is an equation and
 * commas separate its coefficients, with the constant last. The keypad inserts characters at the
 * cursor through add_string_break, including commas and newlines. On equals, GenerateResult_nm
 * pads missing equations with zero rows and parses every entry with str_float into a float matrix.
 * It then runs the LinClass setMatrix, elimination and solve sequence and opens Result. Any
 * exception is reported as a short toast.
 */
package com.galdevex.linearequations;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galdevex.linearequations.Classes.Fraction;
import com.galdevex.linearequations.Classes.LinClass;
import com.galdevex.linearequations.utils.Constants;

public class nVr_mEq extends AppCompatActivity implements View.OnClickListener {

    /**
     * The only input field; its text must hold one equation per line, with the constant as the
     * last comma-separated entry.
     */
    private EditText etx1;
    private Button button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, btnDiv, btnSubt, btnEqual, btnReset,
            btnPoint, btnDel, btnComma, btnNewline;
    float array[][];
    Fraction array_frac[][];
    /**
     * Static, and set to "nm" just before each solve.
     */
    public static String operation = Constants.EMPTY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nvariable_meq);

        init();
        hideSoftKeyboard();

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        setTitle("nVariable, mEquation");
    }

    private void init() {


        etx1 = (EditText) findViewById(R.id.etx1);
        button0 = (Button) findViewById(R.id.btnZero);
        button1 = (Button) findViewById(R.id.btnOne);
        button2 = (Button) findViewById(R.id.btnTwo);
        button3 = (Button) findViewById(R.id.btnThree);
        button4 = (Button) findViewById(R.id.btnFour);
        button5 = (Button) findViewById(R.id.btnFive);
        button6 = (Button) findViewById(R.id.btnSix);
        button7 = (Button) findViewById(R.id.btnSeven);
        button8 = (Button) findViewById(R.id.btnEight);
        button9 = (Button) findViewById(R.id.btnNine);
        btnPoint = (Button) findViewById(R.id.btnPoint);
        btnReset = (Button) findViewById(R.id.btnReset);
        btnDel = (Button) findViewById(R.id.btnDel);
        btnEqual = (Button) findViewById(R.id.btnEqual);
        btnDiv = (Button) findViewById(R.id.btndivide);
        btnSubt = (Button) findViewById(R.id.btnsubt);
        btnNewline = (Button) findViewById(R.id.btnNew);
        btnComma = (Button) findViewById(R.id.btncomma);

        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        btnPoint.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnEqual.setOnClickListener(this);
        btnSubt.setOnClickListener(this);
        btnDiv.setOnClickListener(this);
        btnComma.setOnClickListener(this);
        btnNewline.setOnClickListener(this);

    }

    private void hideSoftKeyboard() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only one field exists, so it alone has its system keyboard suppressed.
            etx1.setShowSoftInputOnFocus(false);
        } else {
            etx1.setTextIsSelectable(true);
        }


    }

    @Override
    public void onClick(View v) {
        if (v == button0) {
            add_string_break("0");
        } else if (v == button1) {
            add_string_break("1");
        } else if (v == button2) {
            add_string_break("2");
        } else if (v == button3) {
            add_string_break("3");
        } else if (v == button4) {
            add_string_break("4");
        } else if (v == button5) {
            add_string_break("5");
        } else if (v == button6) {
            add_string_break("6");
        } else if (v == button7) {
            add_string_break("7");
        } else if (v == button8) {
            add_string_break("8");
        } else if (v == button9) {
            add_string_break("9");
        } else if (v == btnEqual) {

            try {

                // All parsing and solving runs inside this try, so malformed input such as "1,,2"
                // or "a" ends up in the toast.
                GenerateResult_nm();

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Value is not valid!", Toast.LENGTH_SHORT).show();

            }

        } else if (v == btnSubt) {
            add_string_break("-");
        } else if (v == btnDiv) {
            add_string_break("/");
        } else if (v == btnPoint) {
            add_string_break(".");
        } else if (v == btnReset) {
            etx1.setText("");

        } else if (v == btnDel) {
            add_string_break("del");
        } else if (v == btnComma) {
            add_string_break(",");
        } else if (v == btnNewline) {
            // A newline starts the next equation row, which GenerateResult_nm splits on.
            add_string_break("\n");
        }
    }

    public void add_string_break(String string_to_add) {

        // With a single field, the focus check below cannot pick anything other than etx1.
        EditText editText = findViewById(R.id.etx1);

        if (findViewById(R.id.etx1).hasFocus()) {
            editText = findViewById(R.id.etx1);
        }

        // A negative start means there is no cursor, so the text is appended at the end.
        int start = editText.getSelectionStart();
        if (start < 0) {
            start = editText.getText().toString().length();
        }

        // Delete is recognised by comparing with the "del" literal that onClick passes.
        if (string_to_add != "del") {

            String formula = editText.getText().toString();
            editText.setText(formula.substring(0, start) + string_to_add + formula.substring(start, formula.length()));
            editText.setSelection(start + 1);
        } else {
            String formula = editText.getText().toString();
            editText.setText(formula.substring(0, Math.max(start - 1, 0)) + formula.substring(start, formula.length()));
            // Removes the character before the cursor; at position 0 nothing changes.
            editText.setSelection(Math.max(start - 1, 0));
        }

    }


    public void GenerateResult_nm() {
        String input = etx1.getText().toString();

        String a1[] = input.split("\n");
        // The number of unknowns is the entry count of the first line minus the constant, so
        // "1,2,3" gives 2.
        int max_cols = a1[0].split(",").length - 1;
        // Pad with zero rows so there are at least as many equations as variables
        if (a1.length < max_cols) {
            String missing_rows = "\n";
            // Trace for the single line "1,2,3": max_cols is 2 and there is one row, so one
            // padding row "0,0,0" is appended, and input becomes "1,2,3\n0,0,0\n".
            for (int i1 = 0; i1 < max_cols - a1.length; i1++) {
                for (int j = 0; j < max_cols; j++)
                    missing_rows += "0,";
                missing_rows += "0\n";
            }
            input += missing_rows;

        }


        // String.split drops trailing empty strings, so the final newline added by padding creates
        // no extra row.
        String a[] = input.split("\n");

        // Row width comes from the first line. Shorter lines keep 0 in their missing cells, and
        // longer lines overflow the row, which ends in the toast.
        array = new float[a.length][a[0].split(",").length];
        for (int i = 0; i < a.length; i++) {
            String b[] = a[i].split(",");
            for (int o = 0; o < b.length; o++) {
                array[i][o] = str_float(b[o]);
            }
        }


        operation = "nm";
        solve();

    }


    /**
     * setMatrix, eliminieren and loese share LinClass state and must run in this order. The
     * solution reaches Result through its static lsg field, set before the activity starts.
     */
    public void solve() {
        LinClass.setMatrix(array);
        LinClass.eliminieren();
        Result.lsg = LinClass.loese();
        Intent newActivity = new Intent(getApplicationContext(), Result.class);
        nVr_mEq.this.startActivity(newActivity);
    }

    /**
     * Mirrors solve, using the fraction matrix, the fraction elimination and solve methods, and
     * Result_Fraction.
     */
    public void solveFraction() {
        LinClass.setMatrix(array_frac);
        LinClass.eliminieren_frac();
        Result_Fraction.lsg_frac = LinClass.loese_frac();
        Intent newActivity = new Intent(getApplicationContext(), Result_Fraction.class);
        nVr_mEq.this.startActivity(newActivity);
    }

    /**
     * Input equal to Constants.EMPTY counts as 0. "a/b" is a float division: "1/4" gives 0.25,
     * "1/0" gives Infinity. Parts after a second slash are ignored.
     */
    public Float str_float(String number) {
        if (number.equals(Constants.EMPTY))
            number = "0";
        Float convertedField;
        convertedField = new Float(0);
        if (!number.contains("/")) {
            convertedField = Float.parseFloat(number);
        } else {
            String arr[] = number.split("[/]");
            convertedField = (Float.parseFloat(arr[0])) / (Float.parseFloat(arr[1]));
        }
        return convertedField;

    }

    /**
     * Input equal to Constants.EMPTY and "0" both give 0/1, "5" gives 5/1, and "2/3" gives
     * Fraction(2, 3); decimals make Integer.parseInt throw.
     */
    public Fraction str_fraction(String number) {
        if (number.equals(Constants.EMPTY))
            number = "0";
        Fraction convertedField;
        if (number.equals("0"))
            convertedField = new Fraction(0L, 1L);
        else if (!number.contains("/")) {
            convertedField = new Fraction(Integer.parseInt(number), 1L);
        } else {
            String arr[] = number.split("[/]");
            convertedField = new Fraction(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
        }
        return convertedField;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar up arrow behaves like the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
