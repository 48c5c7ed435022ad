/*
 * Makes RadioButtons spread across the rows of a table act as one group where only one can be
 * checked. Every addView overload passes the new row to setChildrenOnClickListener. That method
 * gives this layout as the click listener to each RadioButton found directly inside the row's
 * first child. checkedRadioButton is the single shared selection: onClick and setChildChecked both
 * uncheck it before checking the new button, and clearCheck empties it. Only a user click notifies
 * the OnItemCheckedListener.
 */
package com.talnevel.agents.widget.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class UenTableLayout extends TableLayout implements View.OnClickListener{

    private OnItemCheckedListener itemClickListener;
    /**
     * The one button this layout currently treats as checked, or null when nothing is checked.
     */
    private RadioButton checkedRadioButton;


    public UenTableLayout(Context context) {
        super(context);
    }

    public UenTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public void onClick(View v) {
        // The cast holds because setChildrenOnClickListener only registers this listener on
        // RadioButtons. Clicking the button that is already checked checks it again and notifies
        // the listener again.
        RadioButton radioButton = (RadioButton) v;
        if(checkedRadioButton != null){
            checkedRadioButton.setChecked(false);
        }
        radioButton.setChecked(true);
        checkedRadioButton = radioButton;
        if(itemClickListener != null){
            itemClickListener.onItemChecked(checkedRadioButton);
        }
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child must be a TableRow, or this cast throws ClassCastException. Buttons added to
        // a row after the row was attached never get the listener.
        setChildrenOnClickListener((TableRow) child);
    }

   @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        setChildrenOnClickListener((TableRow) child);
   }

    @Override
    public void addView(View child) {
        super.addView(child);
        setChildrenOnClickListener((TableRow) child);
    }

    private void setChildrenOnClickListener(TableRow tr) {
        // The row's first cell must be a LinearLayout. Only its direct RadioButton children are
        // wired; buttons nested deeper are not.
        LinearLayout ll = (LinearLayout) tr.getChildAt(0);
        int count = ll.getChildCount();
        for(int x = 0;x < count;x ++){
            View view = ll.getChildAt(x);
            if(view instanceof RadioButton){
                view.setOnClickListener(this);
            }
        }
    }

    public int getCheckedRadioButtonId(){
        if(checkedRadioButton != null)
        return checkedRadioButton.getId();
        else{
            // -1 matches View.NO_ID and means nothing is checked.
            return -1;
        }
    }

    public void setChildChecked(int viewId){
        // The id is looked up anywhere in this layout's subtree. An unknown id is silently
        // ignored, and this path does not notify the listener.
        if(findViewById(viewId) != null) {
            if(findViewById(viewId) instanceof RadioButton) {
                    if (checkedRadioButton != null) {
                        checkedRadioButton.setChecked(false);
                    }
                    ((RadioButton)findViewById(viewId)).setChecked(true);
                    checkedRadioButton = (RadioButton) findViewById(viewId);

            }else{
                throw new RuntimeException("The Element Id Is Not A RadioButton");
            }
        }
    }

    public void clearCheck(){
            if (checkedRadioButton != null) {
                checkedRadioButton.setChecked(false);
            }
            checkedRadioButton = null;
    }
    public interface OnItemCheckedListener{
        void onItemChecked(RadioButton rb);
    }

    public void setOnTableItemClickListener(OnItemCheckedListener clickListener){
        this.itemClickListener = clickListener;
    }

}
