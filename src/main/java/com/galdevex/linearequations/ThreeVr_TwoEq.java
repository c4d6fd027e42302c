/*
 * Solves two equations in three unknowns by reusing the 3×4 matrix path of the three-equation
 * screen. The third row is filled with zeros, so LinClass always receives a full 3×4 system.
 * Keypad presses edit the focused field through add_string_break. Equal parses the eight fields as
 * floats or Fractions, depending on the checkbox, and hands them to LinClass's static solve steps.
 * The answer then travels to the result activity through a static field.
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

public class ThreeVr_TwoEq extends AppCompatActivity implements View.OnClickListener{

    /**
     * Rows 0 and 1 come from the fields; row 2 is always all zeros. Columns 0–2 are coefficients
     * and column 3 is the constant.
     */
    Fraction[][] array_frac;
    float[][] array;
    private EditText etx1, etx2, etx3, etc1, et2x1, et2x2,
            et2x3, etc2;
    /**
     * Static and shared across instances; set to "32" before each solve and left in place
     * afterwards.
     */
    public static String operation = Constants.EMPTY;
    private Button button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, btnPoint, btnReset, btnDel, btnEqual, btnDiv, btnSubt;


    /**
     * The layout must be set before init looks up views, and init must run before hideSoftKeyboard
     * touches the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.threevariables_twoeq);
        init();
        hideSoftKeyboard();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("3 Variables, 2 Equations");

    }

    /**
     * Binds eight input fields and the sixteen keypad buttons, all reporting to this activity's
     * onClick.
     */
    private void init() {
        etx1 = (EditText) findViewById(R.id.etx1);
        etx2 = (EditText) findViewById(R.id.etx2);
        etx3 = (EditText) findViewById(R.id.etx3);
        etc1 = (EditText) findViewById(R.id.etconstant);
        et2x1 = (EditText) findViewById(R.id.et2x1);
        et2x2 = (EditText) findViewById(R.id.et2x2);
        et2x3 = (EditText) findViewById(R.id.et2x3);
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
     * On API 21 and above, focus shows a cursor without opening the system keyboard; older
     * versions make the text selectable instead.
     */
    private void hideSoftKeyboard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etx1.setShowSoftInputOnFocus(false);
            etx2.setShowSoftInputOnFocus(false);
            etx3.setShowSoftInputOnFocus(false);
            etc1.setShowSoftInputOnFocus(false);
            et2x1.setShowSoftInputOnFocus(false);
            et2x2.setShowSoftInputOnFocus(false);
            et2x3.setShowSoftInputOnFocus(false);
            etc2.setShowSoftInputOnFocus(false);
        } else {
            etx1.setTextIsSelectable(true);
            etx2.setTextIsSelectable(true);
            etx3.setTextIsSelectable(true);
            etc1.setTextIsSelectable(true);
            et2x1.setTextIsSelectable(true);
            et2x2.setTextIsSelectable(true);
            et2x3.setTextIsSelectable(true);
            etc2.setTextIsSelectable(true);
        }
    }

    /**
     * Dispatches on the identity of the clicked button.
     */
    @Override
    public void onClick(View view) {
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
        }else if (view == btnEqual) {
            // Parse or solve failures of any kind end here as a single "Value is not valid!"
            // toast.
            try{

                // Read on every Equal press, so toggling the checkbox takes effect immediately.
                CheckBox checkBox_fraction = findViewById(R.id.checkbox);

                if (checkBox_fraction.isChecked()) {
                    GenerateFraction_32();
                } else {
                    GenerateResult_32();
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
        }else if(view == btnReset){
            // Only the eight visible fields exist here. Empty text later counts as zero.
            etx1.setText("");
            etx2.setText("");
            etx3.setText("");
            etc1.setText("");
            et2x1.setText("");
            et2x2.setText("");
            et2x3.setText("");
            etc2.setText("");

        }else if(view == btnDel){
            add_string_break("del");
        }
    }

    /**
     * Edits the focused field at its cursor: digits, '-', '/' and '.' are inserted, and "del"
     * removes the character just before the cursor.
     */
    public void add_string_break(String num) {
        // This is the target used if none of the eight fields has focus.
        EditText edittext = findViewById(R.id.etx1);

        //  Focused
        if (findViewById(R.id.etx1).hasFocus()) {
            edittext = findViewById(R.id.etx1);
        } else if (findViewById(R.id.etx2).hasFocus()) {
            edittext = findViewById(R.id.etx2);
        } else if (findViewById(R.id.etx3).hasFocus()) {
            edittext = findViewById(R.id.etx3);
        } else if (findViewById(R.id.etconstant).hasFocus()) {
            edittext = findViewById(R.id.etconstant);
        } else if (findViewById(R.id.et2x1).hasFocus()) {
            edittext = findViewById(R.id.et2x1);
        } else if (findViewById(R.id.et2x2).hasFocus()) {
            edittext = findViewById(R.id.et2x2);
        } else if (findViewById(R.id.et2x3).hasFocus()) {
            edittext = findViewById(R.id.et2x3);
        } else if (findViewById(R.id.et2constant).hasFocus()) {
            edittext = findViewById(R.id.et2constant);
        }

        int cursorPos = edittext.getSelectionStart();

        // A missing cursor (-1) is treated as being at the end of the text.
        if (cursorPos < 0) {
            cursorPos = edittext.getText().toString().length();
        }
        if (num != "del") {
            // Example: with text "34", cursor 2 and num "/", the text becomes "34/" and the cursor
            // moves to 3.
            String before = (edittext.getText().toString()).substring(0, cursorPos);
            String after = (edittext.getText().toString()).substring(cursorPos, (edittext.getText().toString()).length());
            edittext.setText(before + num + after);
            edittext.setSelection(cursorPos + 1);
        } else {
            // Example: with "34/" and cursor 3, the text becomes "34" with the cursor at 2. With
            // the cursor at 0, the text stays unchanged.
            String before = (edittext.getText().toString()).substring(0, Math.max(cursorPos - 1, 0));
            String after = (edittext.getText().toString()).substring(cursorPos, (edittext.getText().toString()).length());
            edittext.setText(before + after);
            edittext.setSelection(Math.max(cursorPos - 1, 0));
        }
    }

    /**
     * The decimal matrix keeps the same 3×4 shape as the three-equation screen.
     */
    public void GenerateResult_32() {

        array = new float[3][4];

        //first row
        array[0][0] = str_float(etx1.getText().toString());
        array[0][1] = str_float(etx2.getText().toString());
        array[0][2] = str_float(etx3.getText().toString());
        array[0][3] = str_float(etc1.getText().toString());

        //second row
        array[1][0] = str_float(et2x1.getText().toString());
        array[1][1] = str_float(et2x2.getText().toString());
        array[1][2] = str_float(et2x3.getText().toString());
        array[1][3] = str_float(etc2.getText().toString());

        //third row
        array[2][0] = 0;
        array[2][1] = 0;
        array[2][2] = 0;
        array[2][3] = 0;

        operation = "32";
        solve();
    }

    /**
     * The Fraction matrix is padded the same way, with 0/1 in each cell of row 2.
     */
    public void GenerateFraction_32() {

        array_frac = new Fraction[3][4];

        //first row
        array_frac[0][0] = str_fraction(etx1.getText().toString());
        array_frac[0][1] = str_fraction(etx2.getText().toString());
        array_frac[0][2] = str_fraction(etx3.getText().toString());
        array_frac[0][3] = str_fraction(etc1.getText().toString());

        //second row
        array_frac[1][0] = str_fraction(et2x1.getText().toString());
        array_frac[1][1] = str_fraction(et2x2.getText().toString());
        array_frac[1][2] = str_fraction(et2x3.getText().toString());
        array_frac[1][3] = str_fraction(etc2.getText().toString());

        //third row
        array_frac[2][0] = new Fraction(0L, 1L);
        array_frac[2][1] = new Fraction(0L, 1L);
        array_frac[2][2] = new Fraction(0L, 1L);
        array_frac[2][3] = new Fraction(0L, 1L);

        operation = "32";
        solveFraction();
    }

    /**
     * Loads the matrix into LinClass, eliminates, then reads the solution from LinClass's stored
     * state. The result is placed in Result.lsg before Result is launched.
     */
    public void solve() {
        LinClass.setMatrix(array);
        LinClass.eliminieren();
        Result.lsg = LinClass.loese();

        Intent nextScreen = new Intent(getApplicationContext(), Result.class);
        startActivity(nextScreen);
    }

    /**
     * Fraction counterpart of solve, filling Result_Fraction.lsg_frac before starting that screen.
     */
    public void solveFraction() {
        LinClass.setMatrix(array_frac);
        LinClass.eliminieren_frac();
        Result_Fraction.lsg_frac = LinClass.loese_frac();

        Intent nextScreen = new Intent(getApplicationContext(), Result_Fraction.class);
        startActivity(nextScreen);
    }

    /**
     * Input equal to Constants.EMPTY reads as zero. A slash separates numerator and denominator:
     * "3/4" gives 0.75.
     */
    public Float str_float(String str) {
        if (str.equals(Constants.EMPTY)) {
            str = "0";
        }
        Float temp = new Float(0);
        if (!str.contains("/")) {
            temp = Float.parseFloat(str);
        } else {
            // Signs carry through parseFloat, so "-3/4" gives -0.75. A missing numerator, as in
            // "/4", makes parseFloat throw.
            String[] frac = str.split("[/]");
            temp = Float.parseFloat(frac[0]) / Float.parseFloat(frac[1]);
        }
        return temp;
    }

    /**
     * Whole numbers only: "5" becomes 5/1 and "2/3" keeps numerator 2 and denominator 3. A decimal
     * such as "0.5" throws, which onClick reports as a toast.
     */
    public Fraction str_fraction(String str) {
        if (str.equals(Constants.EMPTY)) {
            str = "0";
        }
        if (str.equals("0")) {
            return new Fraction(0L, 1L);
        } else if (!str.contains("/")) {
            return new Fraction(Integer.parseInt(str), 1L);
        } else {
            String[] frac = str.split("[/]");
            return new Fraction(Integer.parseInt(frac[0]), Integer.parseInt(frac[1]));
        }
    }

    /**
     * The up arrow behaves like the back button; other menu items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
