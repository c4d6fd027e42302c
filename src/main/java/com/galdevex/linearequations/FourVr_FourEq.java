/*
 * Screen for entering a system of four linear equations in four unknowns, typed with an on-screen
 * keypad, and solving it through LinClass either in floats or as Fractions. Keypad clicks go to
 * onClick, which either edits the focused field through add_string_break or, on equals, reads all
 * twenty fields into a 4x5 augmented matrix and hands it to solve or solveFraction. Those call
 * LinClass.setMatrix, then the elimination step, then the solve step, in that order, on static
 * LinClass state. The solution is stored in a static field of the result activity before that
 * activity is started.
 */
package com.galdevex.linearequations;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galdevex.linearequations.Classes.Fraction;
import com.galdevex.linearequations.Classes.LinClass;
import com.galdevex.linearequations.utils.Constants;

/**
 * Registers itself as the single click listener for every keypad button, so onClick tells buttons
 * apart by reference.
 */
public class FourVr_FourEq extends AppCompatActivity implements View.OnClickListener {

    private EditText et2x1, et2x2, et2x3, et2x4, et2constant;
    private EditText et3x1, et3x2, et3x3, et3x4, et3constant;
    private EditText et4x1, et4x2, et4x3, et4x4, et4constant;
    /**
     * The first equation's fields carry no row digit; they fill row 0 of the matrices, while the
     * et2, et3 and et4 groups fill rows 1 to 3.
     */
    private EditText etx1, etx2, etx3, etx4, etc1;
    private Button button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    private Button btnEqual, btnDiv, btnPoint, btnSubt;
    private Button btnReset, btnDel;

    /**
     * Public and static, so its value outlives this activity; both Generate methods set it to "44"
     * just before solving.
     */
    public static String operation = Constants.EMPTY;

    /**
     * Augmented matrix rebuilt on every float-mode equals press: row i holds equation i+1, columns
     * 0 to 3 hold the x1 to x4 coefficients and column 4 holds the constant.
     */
    float[][] array;
    /**
     * Same 4x5 layout as array, filled only in fraction mode.
     */
    Fraction[][] array_frac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fourvariables_foureq);
        // init must run before hideSoftKeyboard, which dereferences the fields that init looks up.
        init();
        hideSoftKeyboard();
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("4 Variables, 4 Equations");
    }

    /**
     * Caches all twenty input fields and sixteen keypad buttons; the fraction checkbox is not
     * cached and is looked up on each equals press.
     */
    private void init() {
        etx1 = (EditText) findViewById(R.id.etx1);
        etx2 = (EditText) findViewById(R.id.etx2);
        etx3 = (EditText) findViewById(R.id.etx3);
        etx4 = (EditText) findViewById(R.id.etx4);
        etc1 = (EditText) findViewById(R.id.etconstant);

        et2x1 = (EditText) findViewById(R.id.et2x1);
        et2x2 = (EditText) findViewById(R.id.et2x2);
        et2x3 = (EditText) findViewById(R.id.et2x3);
        et2x4 = (EditText) findViewById(R.id.et2x4);
        et2constant = (EditText) findViewById(R.id.et2constant);

        et3x1 = (EditText) findViewById(R.id.et3x1);
        et3x2 = (EditText) findViewById(R.id.et3x2);
        et3x3 = (EditText) findViewById(R.id.et3x3);
        et3x4 = (EditText) findViewById(R.id.et3x4);
        et3constant = (EditText) findViewById(R.id.et3constant);

        et4x1 = (EditText) findViewById(R.id.et4x1);
        et4x2 = (EditText) findViewById(R.id.et4x2);
        et4x3 = (EditText) findViewById(R.id.et4x3);
        et4x4 = (EditText) findViewById(R.id.et4x4);
        et4constant = (EditText) findViewById(R.id.et4constant);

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

    }

    /**
     * setShowSoftInputOnFocus exists only from API 21, so there the fields keep focus and cursor
     * without raising the system keyboard; older versions make the fields text-selectable instead.
     */
    private void hideSoftKeyboard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etx1.setShowSoftInputOnFocus(false);
            etx2.setShowSoftInputOnFocus(false);
            etx3.setShowSoftInputOnFocus(false);
            etx4.setShowSoftInputOnFocus(false);
            etc1.setShowSoftInputOnFocus(false);
            et2x1.setShowSoftInputOnFocus(false);
            et2x2.setShowSoftInputOnFocus(false);
            et2x3.setShowSoftInputOnFocus(false);
            et2x4.setShowSoftInputOnFocus(false);
            et2constant.setShowSoftInputOnFocus(false);
            et3x1.setShowSoftInputOnFocus(false);
            et3x2.setShowSoftInputOnFocus(false);
            et3x3.setShowSoftInputOnFocus(false);
            et3x4.setShowSoftInputOnFocus(false);
            et3constant.setShowSoftInputOnFocus(false);
            et4x1.setShowSoftInputOnFocus(false);
            et4x2.setShowSoftInputOnFocus(false);
            et4x3.setShowSoftInputOnFocus(false);
            et4x4.setShowSoftInputOnFocus(false);
            et4constant.setShowSoftInputOnFocus(false);
        } else {
            etx1.setTextIsSelectable(true);
            etx2.setTextIsSelectable(true);
            etx3.setTextIsSelectable(true);
            etx4.setTextIsSelectable(true);
            etc1.setTextIsSelectable(true);
            et2x1.setTextIsSelectable(true);
            et2x2.setTextIsSelectable(true);
            et2x3.setTextIsSelectable(true);
            et2x4.setTextIsSelectable(true);
            et2constant.setTextIsSelectable(true);
            et3x1.setTextIsSelectable(true);
            et3x2.setTextIsSelectable(true);
            et3x3.setTextIsSelectable(true);
            et3x4.setTextIsSelectable(true);
            et3constant.setTextIsSelectable(true);
            et4x1.setTextIsSelectable(true);
            et4x2.setTextIsSelectable(true);
            et4x3.setTextIsSelectable(true);
            et4x4.setTextIsSelectable(true);
            et4constant.setTextIsSelectable(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Digit, minus, divide and point keys insert that character at the cursor of the focused
        // field.
        if (view == button0) {
            add_string_break("0");
        } else if (view == button1) {
            add_string_break("1");
        } else if (view == button2) {
            add_string_break("2");
        } else if (view == button3) {
            add_string_break("3");
        } else if (view == button4) {
            add_string_break("4");
        } else if (view == button5) {
            add_string_break("5");
        } else if (view == button6) {
            add_string_break("6");
        } else if (view == button7) {
            add_string_break("7");
        } else if (view == button8) {
            add_string_break("8");
        } else if (view == button9) {
            add_string_break("9");
        } else if (view == btnEqual) {
            // The try covers parsing, solving and starting the result screen, so any exception
            // shows the toast. For example, "3/".split gives only ["3"], so reading division[1]
            // throws; "1.5" in fraction mode fails Integer.parseInt.
            try {
                // The checkbox chooses exact Fraction arithmetic over float arithmetic.
                if (((CheckBox) findViewById(R.id.checkbox)).isChecked()) {
                    GenerateFraction_44();
                } else {
                    GenerateResult_44();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Value is not valid!", Toast.LENGTH_LONG).show();
            }
        } else if (view == btnSubt) {
            add_string_break("-");
        } else if (view == btnDiv) {
            add_string_break("/");
        } else if (view == btnPoint) {
            add_string_break(".");
        } else if (view == btnReset) {
            // Reset empties all twenty fields without moving focus; empty fields later read as 0.
            etx1.setText("");
            etx2.setText("");
            etx3.setText("");
            etx4.setText("");
            etc1.setText("");

            et2x1.setText("");
            et2x2.setText("");
            et2x3.setText("");
            et2x4.setText("");
            et2constant.setText("");

            et3constant.setText("");
            et3x4.setText("");
            et3x3.setText("");
            et3x2.setText("");
            et3x1.setText("");

            et4x4.setText("");
            et4x3.setText("");
            et4x2.setText("");
            et4x1.setText("");
            et4constant.setText("");
        } else if (view == btnDel) {
            add_string_break("del");
        }
    }

    /**
     * Inserts value at the cursor of whichever field has focus, or deletes the character before
     * the cursor when value is "del". If no listed field has focus, edits go to etx1, the initial
     * value of et.
     */
    public void add_string_break(String value) {
        EditText et = findViewById(R.id.etx1);
        String val;
        // Each field is fetched again by id rather than through the cached fields; the first
        // focused field in this order wins.
        if (findViewById(R.id.etx1).hasFocus()) {
            et = findViewById(R.id.etx1);
        } else if (findViewById(R.id.etx2).hasFocus()) {
            et = findViewById(R.id.etx2);
        } else if (findViewById(R.id.etx3).hasFocus()) {
            et = findViewById(R.id.etx3);
        } else if (findViewById(R.id.etx4).hasFocus()) {
            et = findViewById(R.id.etx4);
        } else if (findViewById(R.id.etconstant).hasFocus()) {
            et = findViewById(R.id.etconstant);
        } else if (findViewById(R.id.et2x1).hasFocus()) {
            et = findViewById(R.id.et2x1);
        } else if (findViewById(R.id.et2x2).hasFocus()) {
            et = findViewById(R.id.et2x2);
        } else if (findViewById(R.id.et2x3).hasFocus()) {
            et = findViewById(R.id.et2x3);
        } else if (findViewById(R.id.et2x4).hasFocus()) {
            et = findViewById(R.id.et2x4);
        } else if (findViewById(R.id.et2constant).hasFocus()) {
            et = findViewById(R.id.et2constant);
        } else if (findViewById(R.id.et3x1).hasFocus()) {
            et = findViewById(R.id.et3x1);
        } else if (findViewById(R.id.et3x2).hasFocus()) {
            et = findViewById(R.id.et3x2);
        } else if (findViewById(R.id.et3x3).hasFocus()) {
            et = findViewById(R.id.et3x3);
        } else if (findViewById(R.id.et3x4).hasFocus()) {
            et = findViewById(R.id.et3x4);
        } else if (findViewById(R.id.et3constant).hasFocus()) {
            et = findViewById(R.id.et3constant);
        } else if (findViewById(R.id.et4x1).hasFocus()) {
            et = findViewById(R.id.et4x1);
        } else if (findViewById(R.id.et4x2).hasFocus()) {
            et = findViewById(R.id.et4x2);
        } else if (findViewById(R.id.et4x3).hasFocus()) {
            et = findViewById(R.id.et4x3);
        } else if (findViewById(R.id.et4x4).hasFocus()) {
            et = findViewById(R.id.et4x4);
        } else if (findViewById(R.id.et4constant).hasFocus()) {
            et = findViewById(R.id.et4constant);
        }
        int Cursor_pos = et.getSelectionStart();
        // getSelectionStart is negative when the field has no cursor, so the text is then treated
        // as if the cursor sat at its end.
        if (Cursor_pos < 0) {
            Cursor_pos = et.getText().toString().length();
        }
        // The != compares references; it matches because onClick passes the literal "del", and
        // identical string literals are interned.
        if (value != "del") {
            val = et.getText().toString();
            // Only the selection start is used, so a selected range is kept and the value goes in
            // before it. Example: text "12", cursor 1, value "5" gives "152" with the cursor moved
            // to 2.
            et.setText(val.substring(0, Cursor_pos) + value + val.substring(Cursor_pos, val.length()));
            Cursor_pos++;
            et.setSelection(Cursor_pos);
        } else {
            val = et.getText().toString();
            // Example: text "152", cursor 2 becomes 1, giving "1" + "2" = "12" with the cursor at
            // 1. With the cursor at 0 it becomes -1, so Math.max yields substring(0, 0) and
            // substring(0) returns the whole text: nothing is deleted and the cursor stays at 0.
            Cursor_pos--;
            et.setText(val.substring(0, (Math.max(Cursor_pos, 0))) + val.substring(Cursor_pos + 1, val.length()));
            et.setSelection((Math.max(Cursor_pos, 0)));
        }
    }

    /**
     * Fills array row by row from the fields and then solves. A parse failure throws before
     * operation is set or solve runs, so the result screen is not opened.
     */
    public void GenerateResult_44() {

        array = new float[4][5];

        array[0][0] = str_float(etx1.getText().toString());
        array[0][1] = str_float(etx2.getText().toString());
        array[0][2] = str_float(etx3.getText().toString());
        array[0][3] = str_float(etx4.getText().toString());
        array[0][4] = str_float(etc1.getText().toString());

        array[1][0] = str_float(et2x1.getText().toString());
        array[1][1] = str_float(et2x2.getText().toString());
        array[1][2] = str_float(et2x3.getText().toString());
        array[1][3] = str_float(et2x4.getText().toString());
        array[1][4] = str_float(et2constant.getText().toString());

        array[2][0] = str_float(et3x1.getText().toString());
        array[2][1] = str_float(et3x2.getText().toString());
        array[2][2] = str_float(et3x3.getText().toString());
        array[2][3] = str_float(et3x4.getText().toString());
        array[2][4] = str_float(et3constant.getText().toString());

        array[3][0] = str_float(et4x1.getText().toString());
        array[3][1] = str_float(et4x2.getText().toString());
        array[3][2] = str_float(et4x3.getText().toString());
        array[3][3] = str_float(et4x4.getText().toString());
        array[3][4] = str_float(et4constant.getText().toString());

        operation = "44";

        solve();
    }

    /**
     * Fraction-mode counterpart of GenerateResult_44, filling array_frac with the same row and
     * column layout.
     */
    public void GenerateFraction_44() {

        array_frac = new Fraction[4][5];

        array_frac[0][0] = str_fraction(etx1.getText().toString());
        array_frac[0][1] = str_fraction(etx2.getText().toString());
        array_frac[0][2] = str_fraction(etx3.getText().toString());
        array_frac[0][3] = str_fraction(etx4.getText().toString());
        array_frac[0][4] = str_fraction(etc1.getText().toString());

        array_frac[1][0] = str_fraction(et2x1.getText().toString());
        array_frac[1][1] = str_fraction(et2x2.getText().toString());
        array_frac[1][2] = str_fraction(et2x3.getText().toString());
        array_frac[1][3] = str_fraction(et2x4.getText().toString());
        array_frac[1][4] = str_fraction(et2constant.getText().toString());

        array_frac[2][0] = str_fraction(et3x1.getText().toString());
        array_frac[2][1] = str_fraction(et3x2.getText().toString());
        array_frac[2][2] = str_fraction(et3x3.getText().toString());
        array_frac[2][3] = str_fraction(et3x4.getText().toString());
        array_frac[2][4] = str_fraction(et3constant.getText().toString());

        array_frac[3][0] = str_fraction(et4x1.getText().toString());
        array_frac[3][1] = str_fraction(et4x2.getText().toString());
        array_frac[3][2] = str_fraction(et4x3.getText().toString());
        array_frac[3][3] = str_fraction(et4x4.getText().toString());
        array_frac[3][4] = str_fraction(et4constant.getText().toString());

        operation = "44";

        solveFraction();
    }

    /**
     * The Intent carries no extras, so the solution reaches Result only through the static
     * Result.lsg, which is assigned before startActivity.
     */
    public void solve() {
        LinClass.setMatrix(array);
        LinClass.eliminieren();
        Result.lsg = LinClass.loese();
        Intent resultIntent = new Intent(getApplicationContext(), Result.class);
        startActivity(resultIntent);
    }

    /**
     * Same call order as solve, using the fraction variants of the LinClass calls and
     * Result_Fraction.lsg_frac.
     */
    public void solveFraction() {
        LinClass.setMatrix(array_frac);
        LinClass.eliminieren_frac();
        Result_Fraction.lsg_frac = LinClass.loese_frac();
        Intent resultIntent = new Intent(getApplicationContext(), Result_Fraction.class);
        startActivity(resultIntent);
    }

    /**
     * Parses a cell as a decimal number or as a quotient "a/b", with an empty cell read as 0.
     */
    public Float str_float(String s) {
        // An empty cell reads as 0, so coefficients of absent variables may be left blank.
        if (s.equals(Constants.EMPTY)) {
            s = "0";
        }
        Float result = new Float(0);
        if (!s.contains("/")) {
            result = Float.parseFloat(s);
        } else {
            // The regex splits on every slash, and only the first two parts are used: "-3/4" gives
            // -0.75, and "3/4/5" also gives 0.75. Float division does not throw, so "1/0" yields
            // Infinity. A lone "." or "-" makes parseFloat throw NumberFormatException.
            String[] division = s.split("[/]");
            result = Float.parseFloat(division[0]) / Float.parseFloat(division[1]);
        }

        return result;
    }

    /**
     * Parses a cell into a Fraction, accepting only an integer or "a/b" with integer parts, so
     * decimal input throws and ends in the toast.
     */
    public Fraction str_fraction(String s) {
        // An empty cell (Constants.EMPTY) counts as 0, so blank coefficients need not be typed.
        if (s.equals(Constants.EMPTY)) {
            s = "0";
        }
        // Exact "0" returns 0/1 directly; other zero spellings such as "-0" take the integer path
        // below and also give numerator 0 over 1.
        if (s.equals("0")) {
            return new Fraction(0L, 1L);
        }
        if (!s.contains("/")) {
            return new Fraction(Integer.parseInt(s), 1L);
        } else {
            String[] division = s.split("[/]");
            // As in str_float, parts after the second slash are ignored; a numerator or
            // denominator outside the int range makes parseInt throw.
            return new Fraction(Integer.parseInt(division[0]), Integer.parseInt(division[1]));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow, enabled in onCreate, behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
