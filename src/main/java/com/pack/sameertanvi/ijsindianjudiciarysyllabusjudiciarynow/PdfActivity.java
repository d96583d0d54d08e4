/*
 * Shows one bundled PDF asset, chosen by the "pos" extra as an index into nineteen base names, so
 * pos 18 loads table.pdf. On back it stores 19 in the preferences it shares with MainActivity, so
 * that MainActivity's next creation shows the grid.
 */
package com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfActivity extends AppCompatActivity {

    PDFView pdfView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String[] states = {"delhi","haryana","up","mp","rajasthan","bihar","hp","punjab","gujarat","uttarakhand",
            "jharkhand","chhatisgarh","maharashtra","manipur","orissa","kerala","assam","tamilnadu","table"};

    @Override
    public void onBackPressed(){
        // 19 tells MainActivity not to reopen the last pdf
        editor.putInt("pos",19);
        // commit writes synchronously, so the marker is stored before the activity finishes.
        editor.commit();
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        sharedPreferences = getApplicationContext().getSharedPreferences("state_selected", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        pdfView = findViewById(R.id.pdf_viewer);
        // The launching intent must carry a "pos" extra from 0 to 18: getExtras returns null when
        // there are no extras, and any other value falls outside states.
        int pos = getIntent().getExtras().getInt("pos");
        String state = states[pos];
        pdfView.fromAsset(state+".pdf").load();
        
    }
}
