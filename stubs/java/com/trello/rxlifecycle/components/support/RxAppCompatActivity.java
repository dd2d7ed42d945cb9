package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the lifecycle library's activity: its served 1.x build needs the old support
 * library, which cannot host the project's AndroidX fragments, so this is a plain AppCompatActivity.
 */
public class RxAppCompatActivity extends AppCompatActivity {
}
