/*
 * Builds a report screen from five parallel string lists in the launching intent: titles,
 * languages, item types, urls and found-result codes. Rows are grouped: a large title header is
 * added whenever the title changes, and a language header whenever the language changes within
 * that title. Each item row's text and color come from its result code. OK and not-found rows get
 * click listeners that receive the whole url list and the row's index. showUrlDialog shows a
 * string in a selectable dialog that cannot be cancelled.
 */
package com.obvirio.liquidcinemasdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class LiquidCinemaSDKAnalysisActivity extends AppCompatActivity {


    private LinearLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_sdk_analysis);

        parentLayout = (LinearLayout)findViewById(R.id.ll_parent);
        Intent intent = getIntent();

        // Index i in each list describes the same item, so every list must be at least as long as
        // titles, or get(i) throws.
        ArrayList<String> titles = intent.getStringArrayListExtra("title");
        ArrayList<String> languages = intent.getStringArrayListExtra("language");
        ArrayList<String> itemTypes = intent.getStringArrayListExtra("itemType");
        ArrayList<String> urls = intent.getStringArrayListExtra("url");
        ArrayList<String> foundResults = intent.getStringArrayListExtra("foundResult");

        String lastTitle = "";
        String lastLanguage = "";

        // Only titles is checked for null; without it there is nothing to lay out, so the screen
        // closes at once. A null in any other list would throw inside the loop.
        if(titles == null){
            finish();
            return;
        }

        // Example: titles [A, A, B] with languages [en, fr, en] give header A, en, row, fr, row,
        // then header B, en, row.
        for (int i = 0; i < titles.size(); i++) {

            if(!lastTitle.equals(titles.get(i))){

                lastTitle = titles.get(i);
                lastLanguage = "";
                TextView tvTitle = new TextView(LiquidCinemaSDKAnalysisActivity.this);
                tvTitle.setText(titles.get(i));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                parentLayout.addView(tvTitle);
            }

            // lastLanguage is reset when the title changes, so a new title's first row gets a
            // language header.
            if(!TextUtils.equals(lastLanguage, languages.get(i))){
                lastLanguage = languages.get(i);
                TextView tvLanguage = new TextView(LiquidCinemaSDKAnalysisActivity.this);
                tvLanguage.setPadding(0, (int)Util.dpToPx(10, LiquidCinemaSDKAnalysisActivity.this), 0,0);
                tvLanguage.setText(languages.get(i));
                parentLayout.addView(tvLanguage);
            }

            // Codes: "1" gives a black OK row that can be clicked, "2" a red Not found row that
            // can be clicked, "3" a light gray Empty row with no listener; any other code adds no
            // row.
            if(foundResults.get(i).equals("1")){
                TextView tvItem = new TextView(LiquidCinemaSDKAnalysisActivity.this);
                tvItem.setText(itemTypes.get(i)+ " : OK");
                tvItem.setPadding(0, (int)Util.dpToPx(6, LiquidCinemaSDKAnalysisActivity.this), 0,(int)Util.dpToPx(6, LiquidCinemaSDKAnalysisActivity.this));
                tvItem.setTextColor(ContextCompat.getColor(LiquidCinemaSDKAnalysisActivity.this, R.color.black));
                // The listener gets the full url list and this row's index, not a single url.
                tvItem.setOnClickListener(new PlayFoundClickListener(LiquidCinemaSDKAnalysisActivity.this, urls, i));
                parentLayout.addView(tvItem);
            }
            else if(foundResults.get(i).equals("2")){
                TextView tvItem = new TextView(LiquidCinemaSDKAnalysisActivity.this);
                tvItem.setText(itemTypes.get(i)+ " : Not found");
                tvItem.setPadding(0, (int)Util.dpToPx(6, LiquidCinemaSDKAnalysisActivity.this), 0,(int)Util.dpToPx(6, LiquidCinemaSDKAnalysisActivity.this));
                tvItem.setTextColor(ContextCompat.getColor(LiquidCinemaSDKAnalysisActivity.this, R.color.Red));
                tvItem.setOnClickListener(new NotFoundClickListener(LiquidCinemaSDKAnalysisActivity.this, urls, i));
                parentLayout.addView(tvItem);
            }
            else if(foundResults.get(i).equals("3")){
                TextView tvItem = new TextView(LiquidCinemaSDKAnalysisActivity.this);
                tvItem.setText(itemTypes.get(i)+ " : Empty");
                tvItem.setPadding(0, (int)Util.dpToPx(6, LiquidCinemaSDKAnalysisActivity.this), 0,(int)Util.dpToPx(6, LiquidCinemaSDKAnalysisActivity.this));
                tvItem.setTextColor(ContextCompat.getColor(LiquidCinemaSDKAnalysisActivity.this, R.color.lightGray));
                parentLayout.addView(tvItem);
            }
        }
    }

    /**
     * Shows the given text in a selectable dialog with a close button
     */
    static void showUrlDialog(LiquidCinemaSDKAnalysisActivity activity, String url) {
        TextView tvUrl = new TextView(activity);
        tvUrl.setText(url);
        // Selectable text lets the user select and copy the shown string.
        tvUrl.setTextIsSelectable(true);
        tvUrl.setPadding((int)Util.dpToPx(6, activity), (int)Util.dpToPx(6, activity), (int)Util.dpToPx(6, activity), (int)Util.dpToPx(6, activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AlertDialog));
        builder.setView(tvUrl);
        // Not cancelable, so back presses and taps outside the dialog do not close it; only the
        // Close button is offered.
        builder.setCancelable(false);
        builder.setNegativeButton(activity.getString(R.string.close), new CloseDialogClickListener(activity));
        builder.create().show();
    }


}
