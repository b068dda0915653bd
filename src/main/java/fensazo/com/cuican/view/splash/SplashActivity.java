/*
 * First screen of the app, gated on a stored consent flag. If isAgree holds a non-empty value it
 * waits two seconds and opens ActivitiesActivity, and otherwise it shows a consent dialog that
 * cannot be cancelled. Agreeing stores the flag and moves on, while declining removes it and ends
 * the process, so the next launch asks again. The dialog text links to UserAgreement and Rivacy
 * through clickable spans.
 */
package fensazo.com.cuican.view.splash;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fensazo.com.cuican.R;
import fensazo.com.cuican.eum.NetType;
import fensazo.com.cuican.utils.SPUtils;
import fensazo.com.cuican.view.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        // 0 is not a resource id, so this screen supplies no layout of its own.
        return 0;
    }
    @Override
    protected void initView() {
        // The default "" plus the cast means an absent flag reads as empty; agreeing stores the
        // string isAgree.
        Object isAgree = SPUtils.get(this, "isAgree", "");
        if (!TextUtils.isEmpty((String) isAgree)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // If the user backs out during the wait, the activity is finishing and the
                    // next screen is not opened.
                    if (isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(SplashActivity.this, ActivitiesActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000L);
        } else {
            showNormalDialog();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds the consent dialog with a custom layout.
     */
    private void showNormalDialog() {
        final AlertDialog builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        builder.show();
        // The content is set after show because the dialog installs its own layout when first
        // shown, which would replace content set before.
        builder.setContentView(R.layout.alertdialog_popwindow_type);
        Window window = builder.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.remove(SplashActivity.this, "isAgree");
                builder.dismiss();
                // The flag is already removed, so the dialog appears again on the next launch.
                System.exit(0);
            }
        });
        window.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any non-empty value passes the check in initView on later launches.
                SPUtils.put(SplashActivity.this, "isAgree", "isAgree");
                builder.dismiss();
                Intent intent = new Intent(SplashActivity.this, ActivitiesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        TextView contentView = window.findViewById(R.id.content);
        SpannableStringBuilder contentText = new SpannableStringBuilder();
        // The span offsets below index into this text, counting the seven leading spaces. For
        // example, the 《 of 《用户协议》 sits at index 20 and the end 26 is exclusive. Editing the text
        // shifts every offset.
        contentText.append("       请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款，包括但不限于：为了向您提供即时通讯、内容分享等服务，我们需要收集您的设备信息、操作日志等信息。您可以从“设置”中查看了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // 《用户协议》
        contentText.setSpan(new ClickableSpan() {
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, UserAgreement.class);
                startActivity(intent);
            }
        }, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 《隐私政策》
        contentText.setSpan(new ClickableSpan() {
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, Rivacy.class);
                startActivity(intent);
            }
        }, 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This first setText copies the text, so a span added after it shows only after the later
        // setText.
        contentView.setText(contentText);
        // Blue covers 审慎阅读, indices 11 to 14 with 15 exclusive.
        contentText.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps reach onClick only when the TextView uses LinkMovementMethod.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(contentText);
    }

    @Override
    public void onConnected(NetType netType) {

    }

    @Override
    public void onDisConnected() {

    }
}
