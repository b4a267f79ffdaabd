package com.example.yxphd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.yxphd.main.loan.fragment.LoanFragment;

/**
 * The launcher: the drawer layout draw_layout, with the loan tab as its content.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.addActivity(this);
        // On recreation the fragment manager restores LoanFragment itself; adding another would
        // stack a second loan tab.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, new LoanFragment()).commit();
        }
    }
}
