/*
 * Collects the coefficients of two linear equations in two unknowns through an on-screen keypad,
 * solves them as floats or as fractions, and opens a result screen. Keypad clicks reach onClick,
 * which passes a character to add_string_break; that method edits whichever of the six fields has
 * focus, at its cursor. The equals key reads the checkbox to choose a path. GenerateResult22 or
 * GenerateFraction22 parses the fields into a 2x3 augmented matrix and hands it to LinClass, whose
 * setMatrix, elimination and solve calls must run in that order. Any exception on that path is
 * caught in onClick and shown as a toast.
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

public class TwoVr_TwoEq extends AppCompatActivity implements View.OnClickListener {

    /**
     * The fields map onto the matrix by row: etx1, etx2 and etc1 are x1, x2 and the constant of
     * equation one, and the et2 fields hold the same for equation two.
     */
    private EditText etx1, etx2, etc1, et2x1, et2x2, etc2;
    private Button button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, btnDiv, btnSubt, btnEqual, btnReset, btnPoint, btnDel;
    /**
     * Both arrays are rebuilt on every equals press, and column 2 holds the constant.
     */
    float array[][];
    Fraction array_frac[][];
   /**
    * Static, so it outlives this activity; it is set to "22" just before a float solve, and the
    * fraction path leaves it as it was.
    */
   public static String operation = Constants.EMPTY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twovariables_twoeq);

        init();
        // Must follow init, because it works on the fields that init looks up.
        hideSoftKeyboard();

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        setTitle("2 Variables, 2 Equations");
    }


    private void init() {
        etx1 = (EditText) findViewById(R.id.etx1);
        etx2 = (EditText) findViewById(R.id.etx2);
        etc1 = (EditText) findViewById(R.id.etconstant);
        et2x1 = (EditText) findViewById(R.id.et2x1);
        et2x2 = (EditText) findViewById(R.id.et2x2);
        etc2 = (EditText) findViewById(R.id.et2constant);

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
     * On API 21 and later the fields still take focus and show a cursor but raise no system
     * keyboard, so the keypad buttons become the input path; older versions only get
     * setTextIsSelectable(true).
     */
    private void hideSoftKeyboard() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etx1.setShowSoftInputOnFocus(false);
            etx2.setShowSoftInputOnFocus(false);
            etc1.setShowSoftInputOnFocus(false);
            et2x1.setShowSoftInputOnFocus(false);
            et2x2.setShowSoftInputOnFocus(false);
            etc2.setShowSoftInputOnFocus(false);
        } else {
            etx1.setTextIsSelectable(true);
            etx2.setTextIsSelectable(true);
            etc1.setTextIsSelectable(true);
            et2x1.setTextIsSelectable(true);
            et2x2.setTextIsSelectable(true);
            etc2.setTextIsSelectable(true);
        }


    }

    @Override
    public void onClick(View v) {
        // Digit, minus, slash, point and delete all go through add_string_break, so each edit
        // lands at the cursor of the focused field.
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
                // The checkbox is read on each press, so its current state picks fraction or float
                // solving.
                CheckBox checkBox_fraction = findViewById(R.id.checkbox);
                if (checkBox_fraction.isChecked()) {
                    GenerateFraction22();
                } else
                    GenerateResult22();

            } catch (Exception e) {
                // Parse errors and anything thrown by LinClass or startActivity all end here, so
                // the user sees one generic toast.
                Toast.makeText(getApplicationContext(), "Value is not valid!", Toast.LENGTH_LONG).show();
            }

        } else if (v == btnSubt) {
            add_string_break("-");
        } else if (v == btnDiv) {
            add_string_break("/");
        } else if (v == btnPoint) {
            add_string_break(".");
        } else if (v == btnReset) {
            // Clears only the fields; the arrays and operation keep their last values until the
            // next solve.
            etx1.setText("");
            etx2.setText("");
            etc1.setText("");
            et2x1.setText("");
            et2x2.setText("");
            etc2.setText("");

        } else if (v == btnDel) {
            add_string_break("del");
        }
    }

    public void add_string_break(String string_to_add) {

        // etx1 is the fallback when no field has focus.
        EditText editText = findViewById(R.id.etx1);

        if (findViewById(R.id.etx1).hasFocus()) {
            editText = findViewById(R.id.etx1);
        } else if (findViewById(R.id.etx2).hasFocus()) {
            editText = findViewById(R.id.etx2);
        } else if (findViewById(R.id.etconstant).hasFocus()) {
            editText = findViewById(R.id.etconstant);
        } else if (findViewById(R.id.et2x1).hasFocus()) {
            editText = findViewById(R.id.et2x1);
        } else if (findViewById(R.id.et2x2).hasFocus()) {
            editText = findViewById(R.id.et2x2);
        } else if (findViewById(R.id.et2constant).hasFocus()) {
            editText = findViewById(R.id.et2constant);
        }

        // A negative start means there is no cursor, and the text is then appended at the end.
        int start = editText.getSelectionStart();

        if (start < 0) {
            start = editText.getText().toString().length();
        }

        // Delete is recognised by comparing with the "del" literal that onClick passes; every
        // other key inserts its string.
        if (string_to_add != "del") {
            String formula = editText.getText().toString();
            // Example: text "12" with the cursor at 1 and "5" pressed gives "152", with the cursor
            // moved to 2.
            editText.setText(formula.substring(0, start) + string_to_add + formula.substring(start, formula.length()));
            editText.setSelection(start + 1);
        } else {
            String formula = editText.getText().toString();
            // Removes the character before the cursor: "152" with the cursor at 2 gives "12" and
            // cursor 1, while a cursor at 0 leaves the text unchanged.
            editText.setText(formula.substring(0, Math.max(start - 1, 0)) + formula.substring(start, formula.length()));
            editText.setSelection(Math.max(start - 1, 0));
        }

    }

    public void GenerateResult22() {
        // Rows and columns follow the field layout, so row 1 column 2 is the second constant.
        array = new float[2][3];
        array[0][0] = str_float(etx1.getText().toString());
        array[0][1] = str_float(etx2.getText().toString());
        array[0][2] = str_float(etc1.getText().toString());
        array[1][0] = str_float(et2x1.getText().toString());
        array[1][1] = str_float(et2x2.getText().toString());
        array[1][2] = str_float(etc2.getText().toString());

      operation="22";
        solve();

    }

    /**
     * Same layout as GenerateResult22, but each entry is an exact Fraction and operation is not
     * touched.
     */
    public void GenerateFraction22() {
        array_frac = new Fraction[2][3];
        array_frac[0][0] = str_fraction(etx1.getText().toString());
        array_frac[0][1] = str_fraction(etx2.getText().toString());
        array_frac[0][2] = str_fraction(etc1.getText().toString());
        array_frac[1][0] = str_fraction(et2x1.getText().toString());
        array_frac[1][1] = str_fraction(et2x2.getText().toString());
        array_frac[1][2] = str_fraction(etc2.getText().toString());

        solveFraction();

    }

    /**
     * Hands the solution to Result through its static lsg field, set before the activity starts,
     * instead of through Intent extras.
     */
    public void solve() {
        LinClass.setMatrix(array);
        LinClass.eliminieren();
        Result.lsg = LinClass.loese();
        Intent newActivity = new Intent(getApplicationContext(), Result.class);
        TwoVr_TwoEq.this.startActivity(newActivity);
    }

    public void solveFraction() {
        LinClass.setMatrix(array_frac);
        LinClass.eliminieren_frac();
        Result_Fraction.lsg_frac = LinClass.loese_frac();
        Intent newActivity = new Intent(getApplicationContext(), Result_Fraction.class);
        TwoVr_TwoEq.this.startActivity(newActivity);
    }

    /**
     * Input equal to Constants.EMPTY counts as 0. "a/b" is divided as floats, so "3/4" gives
     * 0.75. Only the first two parts are used, so "1/2/3" gives 0.5. "1/0" gives Infinity, not an
     * exception.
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
     * Input equal to Constants.EMPTY and "0" both become 0/1, "3" becomes 3/1, and "3/4" becomes
     * Fraction(3, 4).
     */
    public Fraction str_fraction(String number) {
        if (number.equals(Constants.EMPTY))
            number = "0";
        Fraction convertedField;

        if (number.equals("0"))
            convertedField = new Fraction(0L, 1L);
        else if (!number.contains("/")) {
            // Integer.parseInt rejects decimals such as "1.5". The NumberFormatException reaches
            // the catch in onClick and shows the toast.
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
                // The up arrow in the action bar leaves the screen the same way the back key does.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
