/*
 * Opens the cart screen from any Context and fills its container with a NewCartFragment created
 * with type 1. The fragment is added only on a fresh start, so after a recreation the copy
 * restored by the fragment manager stays in place instead of a second one being stacked on top.
 */
package com.alrovio.dcyj.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_cart.new_cart.NewCartFragment;

/**
 * The cart outside the bottom bar (goods detail, live room): hosts NewCartFragment with type 1,
 * which shows its back button.
 */
public class CartActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        // A non-Activity context, such as the application, has no task to start into, so NEW_TASK
        // is added; when started from an Activity, the cart joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // A saved state means the fragment manager already restores the fragment, and replacing it
        // here would throw that copy away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cart_content, NewCartFragment.newInstance(1))
                    .commit();
        }
    }
}
