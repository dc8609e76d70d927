/*
 * Shows a scrollable block of text, chosen either by an integer type or by a title and string.
 * Each start method stores its arguments as extras in the launching intent, and initView reads
 * them back with the same keys to decide what to display.
 */
package xdqc.com.like.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;

/**
 * 本地字符串显示
 */
public final class LocalStringActivity extends AppActivity {

    /**
     * These keys are shared by the start methods that write the extras and initView that reads
     * them, so both sides must use the same names.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";
    private static final String INTENT_KEY_IN_TITLE = "title";
    private static final String INTENT_KEY_IN_STRING = "String";

    TextView txtContent;

    @Log
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LocalStringActivity.class);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    @Log
    public static void start(Context context, String title, String txt) {
        Intent intent = new Intent(context, LocalStringActivity.class);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        intent.putExtra(INTENT_KEY_IN_STRING, txt);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.local_string_activity;
    }

    @Override
    protected void initView() {
        txtContent = findViewById(R.id.txtContent);
        txtContent.setMovementMethod(new ScrollingMovementMethod());
        // Type 0 and type 2 each select a different built-in rules string; any other type leaves
        // the text view unchanged.
        if (getInt(INTENT_KEY_IN_TYPE) == 0) {
            txtContent.setText(R.string.string_withdrawal_rules);
        } else if (2 == getInt(INTENT_KEY_IN_TYPE)) {
            txtContent.setText(R.string.string_withdrawal_rules0);
        }
        // This check runs after the type branch, so a non-empty passed string replaces any rules
        // text chosen above.
        if (!TextUtils.isEmpty(getString(INTENT_KEY_IN_STRING))) {
            setTitle(getString(INTENT_KEY_IN_TITLE));
            txtContent.setText(getString(INTENT_KEY_IN_STRING));
        }
    }

    @Override
    protected void initData() {

    }
}
