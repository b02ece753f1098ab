package com.selmebex.linterna;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Class help
 * connect con the layoute activity_help.xml, the text on how the app works
 */
public class help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
