/*
 * Empty activity with no behavior of its own; Vld's thumbnail clicks open it.
 */
package com.me.tiktokvideo;

import android.support.v7.app.AppCompatActivity;

public class Videolist extends AppCompatActivity {
}
