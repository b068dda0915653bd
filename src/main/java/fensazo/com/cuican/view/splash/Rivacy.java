/*
 * Shows the privacy policy web page under a white title bar titled 隐私政策. The title bar's back
 * button and the back key both close the screen, and key-down events for the delete key are
 * swallowed.
 */
package fensazo.com.cuican.view.splash;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import fensazo.com.cuican.R;
import fensazo.com.cuican.eum.NetType;
import fensazo.com.cuican.view.BaseActivity;
import fensazo.com.cuican.view.customview.CustomTitleView;

public class Rivacy extends BaseActivity {
    private CustomTitleView titleview_rivacy;
    private WebView webview_rivacy;

    @Override
    protected int initLayout() {
        return R.layout.rivacy;
    }

    @Override
    protected void initView() {
        titleview_rivacy = findViewById(R.id.titleview_rivacy);
        webview_rivacy = findViewById(R.id.webview_rivacy);
        titleview_rivacy.setNormalTitle(false, this, R.color.white);
        titleview_rivacy.setTitleText("隐私政策");
        // The policy is loaded from a fixed URL each time the view is set up.
        webview_rivacy.loadUrl("https://www.shop.example/yinsi.html");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        titleview_rivacy.setOnBackListener(new CustomTitleView.OnBackListener() {
            @Override
            public void backListener(View view) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete key-downs are consumed so they have no effect here.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Back closes the screen directly rather than stepping back through the WebView's page
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
    @Override
    public void onConnected(NetType netType) {

    }

    @Override
    public void onDisConnected() {

    }

}
