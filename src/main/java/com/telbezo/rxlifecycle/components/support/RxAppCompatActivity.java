package com.telbezo.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompatActivity the app's screens stand on.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {
}
