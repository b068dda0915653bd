/*
 * Shows a startup picture fetched from the server under a countdown, then opens the main screen
 * and passes along a product id if a deep link supplied one. Three things run side by side: the
 * countdown runnable on handler, the picture request from initData, and link handling in onCreate
 * and onNewIntent, plus a delayed one-time query for install parameters. runToMain is the single
 * exit, reached when the countdown finishes or the layout is tapped. It stops the countdown first,
 * and product_id is forwarded only if a link set it before that moment.
 */
package fensazo.com.cuican.view.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import fensazo.com.cuican.R;
import fensazo.com.cuican.eum.NetType;
import fensazo.com.cuican.utils.OkHttp3Utils;
import fensazo.com.cuican.utils.ToastUtil;
import fensazo.com.cuican.view.BaseActivity;
import fensazo.com.cuican.view.MainActivity;
import fensazo.com.cuican.view.splash.bean.ActivitiesDataBean;

import java.util.HashMap;

public class ActivitiesActivity extends BaseActivity {
    private RelativeLayout rl_activities_layout;
    private ImageView iv_activities_pic;
    private TextView tv_activities_time;
    private String product_id;
    @Override
    protected int initLayout() {
        return R.layout.activity_activities;
    }
    /**
     * Seconds left on the countdown, shown in tv_activities_time.
     */
    private int count = 3;
    private final Handler handler = new Handler();
    /**
     * Starting from 3, the text shows 2, 1 and then 0 at one-second steps, and the run after the 0
     * calls runToMain, so the screen leaves about four seconds after initView.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                runToMain();
            } else {
                count--;
                tv_activities_time.setText(String.valueOf(count));
                handler.postDelayed(this, 1000);
            }
        }
    };
    private void runToMain() {
        // Removing the pending tick stops a tap-triggered exit from being followed by a second one
        // when the countdown reaches zero.
        handler.removeCallbacks(runnable);
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        if (product_id!=null){
            intent.putExtra("product_id", product_id);
        }
        startActivity(intent);
        // Zero for both animations switches off the transition into the main screen.
        overridePendingTransition(0,0);
    }
    // 集成 deep link 1/4
    UMLinkListener umlinkAdapter = new UMLinkListener() {

        // 集成 deep link 2/4
        @Override
        public void onLink(String path, HashMap<String,String> params ) {
            Log.v("111111111111111",path);
            Log.v("111111111111111",params.toString());
            // HashMap.get gives null when the link has no productid, and runToMain then adds no
            // extra.
            product_id = params.get("productid");
        }

        // 集成 deep link 3/4 方式一
        @Override
        public void onInstall(HashMap<String,String> params, Uri uri){
            // The flag is written before the parameters are checked, so later launches skip the
            // delayed query in onCreate even when nothing matched this time.
            getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("key_Has_Get_InstallParams", true).apply();
            if (params.isEmpty()&&uri.toString().isEmpty()) {
                Log.e("umeng","没有匹配到新装参数");
            } else {
                if (!uri.toString().isEmpty()) {
                    //开发者可以自己获取参数，处理自己的分享逻辑
                    MobclickLink.handleUMLinkURI(ActivitiesActivity.this, uri, umlinkAdapter);
                }
            }
        }

        // 集成 deep link 4/4
        @Override
        public void onError(String error) {
            //获取错误信息
            Log.e("umeng", error);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1 集成分享链接 deep link，若您没有deep link跳转需求则不用添加。
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // A link that started this activity is handled right away, so onLink can set
            // product_id before the countdown ends.
            MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
        }
        //2、获取是否获取过安装参数的Flag
        SharedPreferences preferences = getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE);
        boolean hasGetInstall = preferences.getBoolean("key_Has_Get_InstallParams", false);
        //3、如果没有获取过安装参数，则再尝试获取一次
        if (!hasGetInstall) {
            //设置延迟执行
            Handler mHander = new Handler();
            // The install-parameter query runs two seconds after creation and only while the
            // stored flag is still false.
            mHander.postDelayed(new Runnable() {
                public void run() {
                    //执行方法
                    MobclickLink.getInstallParams(ActivitiesActivity.this, umlinkAdapter);
                }
            }, 2000);
        }
    }

    @Override
    protected void initView() {
        iv_activities_pic = findViewById(R.id.iv_activities_pic);
        rl_activities_layout = findViewById(R.id.rl_activities_layout);
        tv_activities_time = findViewById(R.id.tv_activities_time);
        // The text starts at 3 to match count before the first tick.
        tv_activities_time.setText("3");
        startTimeCount();
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String, Object> parames = new HashMap<>();
        // Posts an empty parameter map to the startup endpoint. A failure is logged and shown as a
        // toast, and the countdown carries on either way.
        OkHttp3Utils.getInstance1(this, false).doPost("https://api.shop.example/mall/CreateStartup/queryList", null, parames, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(int code1, String str) {
                Log.e("cuican", "code1:" + code1 + ",msg:" + str);
                ToastUtil.showToast(str,ActivitiesActivity.this);
            }
            @Override
            public void onSuccess(int code2, String str) {
                Log.e("cuican", "code2:" + code2 + ",msg:" + str);
                // The picture loads only when the transport code is 0, the body's code is 10000
                // and the list has an entry. Any other reply leaves the view as the layout set it.
                if (code2 == 0) {
                    final ActivitiesDataBean activitiesDataBean = JSONObject.parseObject(str, ActivitiesDataBean.class);
                    if (activitiesDataBean != null && activitiesDataBean.getCode() == 10000
                            && activitiesDataBean.getData() != null && !activitiesDataBean.getData().isEmpty()) {
                        // The view and Glide must be touched on the main thread, so the load is
                        // posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply can arrive after the countdown or a tap has finished
                                // this screen, and Glide refuses to start a load for a destroyed
                                // activity.
                                if (isDestroyed()) {
                                    return;
                                }
                                // Only the first entry's picture is used. The same network_error
                                // drawable serves as placeholder and as error image.
                                Glide.with(ActivitiesActivity.this).load(activitiesDataBean.getData().get(0).getPicUrl()).asBitmap().error(R.drawable.network_error)
                                        .placeholder(R.drawable.network_error).dontAnimate().into(iv_activities_pic);
                            }
                        });
                    }
                }
            }
            @Override
            public void loadImage(Bitmap response) {
            }
        });
    }

    private void startTimeCount() {
        // The first tick is one second out, so the 3 set in initView stays visible for a full
        // second.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void setListener() {
        rl_activities_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runToMain();
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //获取scheme链接
        Uri uri = intent.getData();
        if (uri != null) {
            // A link delivered to this existing instance goes through the same listener as one
            // received at launch.
            MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
        }
    }
    @Override
    protected void onDestroy() {
        // Without this the pending tick could still call runToMain and open the main screen after
        // this one has been destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    @Override
    public void onConnected(NetType netType) {
    }

    @Override
    public void onDisConnected() {
    }
}
