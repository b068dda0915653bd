package fensazo.com.cuican.view;

import fensazo.com.cuican.R;
import fensazo.com.cuican.eum.NetType;

/**
 * Main screen, opened when the launch screen ends; the rest of the app is not in this repo.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onConnected(NetType netType) {

    }

    @Override
    public void onDisConnected() {

    }
}
