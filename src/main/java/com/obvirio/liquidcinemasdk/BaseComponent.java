package com.obvirio.liquidcinemasdk;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the video screens. */
public class BaseComponent extends AppCompatActivity {
}
