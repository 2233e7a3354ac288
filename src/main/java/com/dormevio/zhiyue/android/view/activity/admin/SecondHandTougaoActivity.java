/*
 * Hosts one second-hand form fragment at a time in R.id.container, chosen from the trade_type
 * extra. A value of 1 opens the want form; any other value opens the sale form. A value of -1 also
 * shows the tabs for switching between the two. The current form is kept in fragment, looked up
 * again from the fragment manager after recreation. Back presses and activity results are passed
 * to it.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Holds the second-hand forms: the want form (trade type 1), the short offer form (0), or with
 * trade type -1 both on two tabs.
 */
public class SecondHandTougaoActivity extends ZhiyueActivity implements View.OnClickListener {
    BaseTougaoFragment fragment;

    /**
     * Started for a result, so the caller receives whatever result the forms set.
     */
    static void start(Activity activity, String draftJson, int tradeType, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SecondHandTougaoActivity.class)
                .putExtra(IntentExtras.DRAFT, draftJson).putExtra("trade_type", tradeType), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_second_hand);
        findViewById(R.id.btn_header_left).setOnClickListener(this);
        findViewById(R.id.tab_sale).setOnClickListener(this);
        findViewById(R.id.tab_want).setOnClickListener(this);
        // Defaults to -1 when absent, which shows the tabs and opens the sale form.
        int tradeType = getIntent().getIntExtra("trade_type", -1);
        findViewById(R.id.lay_tabs).setVisibility(tradeType == -1 ? View.VISIBLE : View.GONE);
        // After recreation the fragment manager has already restored the form. Only the reference
        // is looked up then, and no new form is created.
        if (savedInstanceState == null)
            show(tradeType == 1 ? SecondHandWantTougaoFragment.newInstance() : new SecondHandSaleTougaoFragment());
        else
            fragment = (BaseTougaoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    void show(BaseTougaoFragment next) {
        fragment = next;
        findViewById(R.id.tab_sale).setSelected(next instanceof SecondHandSaleTougaoFragment);
        // Any form that is not the sale form counts as the want form for tab state.
        findViewById(R.id.tab_want).setSelected(!(next instanceof SecondHandSaleTougaoFragment));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, next).commit();
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already shown does nothing, so the current form and its input
        // are kept.
        if (v.getId() == R.id.btn_header_left)
            onBackPressed();
        else if (v.getId() == R.id.tab_sale && !(fragment instanceof SecondHandSaleTougaoFragment))
            show(new SecondHandSaleTougaoFragment());
        else if (v.getId() == R.id.tab_want && fragment instanceof SecondHandSaleTougaoFragment)
            show(SecondHandWantTougaoFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the form. super is not called, so the screen closes only
        // through the form.
        fragment.onBackPressed();
    }

    /** The forms start their screens from here (sign-in, bound phone); the results go back to them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
