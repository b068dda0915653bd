/*
 * Shows the user agreement screen under a white title bar titled 用户协议, with no content set in code
 * beyond the title. The title bar's back button and the back key both close it, and key-down
 * events for the delete key are swallowed.
 */
package fensazo.com.cuican.view.splash;

import android.view.KeyEvent;
import android.view.View;

import fensazo.com.cuican.R;
import fensazo.com.cuican.eum.NetType;
import fensazo.com.cuican.view.BaseActivity;
import fensazo.com.cuican.view.customview.CustomTitleView;

public class UserAgreement extends BaseActivity {
    private CustomTitleView titleview_useragreement;
    @Override
    protected int initLayout() {
        return R.layout.useragreement;
    }

    @Override
    protected void initView() {
        titleview_useragreement = findViewById(R.id.titleview_useragreement);
        titleview_useragreement.setNormalTitle(false, this, R.color.white);
        titleview_useragreement.setTitleText("用户协议");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        titleview_useragreement.setOnBackListener(new CustomTitleView.OnBackListener() {
            @Override
            public void backListener(View view) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete key-downs are consumed so they have no effect on this screen.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Back finishes the screen and reports the key as handled.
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
