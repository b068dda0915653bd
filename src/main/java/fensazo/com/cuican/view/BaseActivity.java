package fensazo.com.cuican.view;

import android.app.Activity;
import android.os.Bundle;

import fensazo.com.cuican.eum.NetType;

/**
 * Base of every screen: sets the layout of initLayout (0 sets none), then calls initView,
 * initData and setListener in that order.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initLayout() != 0) {
            setContentView(initLayout());
        }
        initView();
        initData();
        setListener();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    public abstract void onConnected(NetType netType);

    public abstract void onDisConnected();
}
