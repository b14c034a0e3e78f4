package com.zennolix.abc_privacy.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.zennolix.abc_privacy.R;

import java.util.Arrays;

/**
 * A read-only text field with a hint that shows the chosen entry. Tapping it opens the list of a
 * Spinner behind it; a chosen entry is written into the field and reported through
 * SpinnerViewSelection.
 */
public class SpinnerView extends FrameLayout {

    private TextInputLayout tilSpinnerView;
    private EditText edtSpinnerView;
    private Spinner spnrSpinnerView;
    private String[] textArray = new String[0];
    private SpinnerViewSelection onValueSelected;
    /**
     * Set once the user opens the list, so the Spinner's own first selection after setAdapter is
     * not reported as a choice.
     */
    private boolean isListOpened = false;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.spinner_edit_text_view, this, true);
        tilSpinnerView = findViewById(R.id.tilSpinnerView);
        edtSpinnerView = findViewById(R.id.edtSpinnerView);
        spnrSpinnerView = findViewById(R.id.spnrSpinnerView);

        edtSpinnerView.setOnTouchListener(new SpinnerTouchListener(0));
        tilSpinnerView.setOnTouchListener(new SpinnerTouchListener(1));

        spnrSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isListOpened) {
                    return;
                }
                String value = textArray[position];
                edtSpinnerView.setText(value);
                if (onValueSelected != null) {
                    onValueSelected.onValueSelected(value, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setHint(String hint) {
        tilSpinnerView.setHint(hint);
    }

    public void setValue(String value) {
        edtSpinnerView.setText(value);
    }

    /**
     * Fills the list. The entry equal to the current value, if any, starts selected.
     */
    public void setTextArray(String[] textArray) {
        this.textArray = textArray;
        spnrSpinnerView.setAdapter(new AdapterForSpinner(getContext(), R.layout.spinner_item, textArray));
        int index = Arrays.asList(textArray).indexOf(edtSpinnerView.getText().toString());
        if (index >= 0) {
            spnrSpinnerView.setSelection(index, false);
        }
    }

    public void setOnValueSelected(SpinnerViewSelection onValueSelected) {
        this.onValueSelected = onValueSelected;
    }

    /**
     * Touches on the text field. A finished tap opens the list; every event is consumed, so the
     * field never takes focus or shows the keyboard.
     */
    public static boolean onPrimaryTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openList(view);
        }
        return true;
    }

    /**
     * Touches on the frame around the text field that the field itself does not take. A finished
     * tap opens the list as well.
     */
    public static boolean onSecondaryTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openList(view);
        }
        return true;
    }

    /**
     * Finds the SpinnerView that holds the touched view and opens its Spinner's list.
     */
    private static void openList(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof SpinnerView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            SpinnerView spinnerView = (SpinnerView) parent;
            spinnerView.isListOpened = true;
            spinnerView.spnrSpinnerView.performClick();
        }
    }
}
