/*
 * Builds a title bar by inflating view_custom_title into this layout and keeping its back and
 * title views. Through these a screen sets the title, the bar's background colour and what a tap
 * on back does.
 */
package fensazo.com.cuican.view.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fensazo.com.cuican.R;

/**
 * Title bar: a back control on the left and the title in the middle.
 */
public class CustomTitleView extends RelativeLayout {
    private final TextView tv_title_back;
    private final TextView tv_title_text;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before the lookups below, which would otherwise find no children.
        inflate(context, R.layout.view_custom_title, this);
        tv_title_back = findViewById(R.id.tv_title_back);
        tv_title_text = findViewById(R.id.tv_title_text);
    }

    /** Gives the bar the background colour colorRes. */
    public void setNormalTitle(boolean flag, Activity activity, int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setTitleText(String title) {
        tv_title_text.setText(title);
    }

    public void setOnBackListener(final OnBackListener onBackListener) {
        // Each call replaces the previous click listener; the given listener must not be null,
        // since a tap calls it directly.
        tv_title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackListener.backListener(view);
            }
        });
    }

    public interface OnBackListener {
        void backListener(View view);
    }
}
