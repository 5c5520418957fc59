/*
 * Hosts a HighlightsFragment inside the mainContent container of its layout.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.besoccer.futball.R;

public class HighlightsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);

        // Runs on every create, so a recreated activity replaces any restored fragment with a
        // fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContent, new HighlightsFragment())
                .commit();
    }
}
