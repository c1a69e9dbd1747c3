package com.solrelin.wywl.wygateway.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.Ckey;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;

/**
 * Launcher: shows the splash image, then opens the guide on the first run, login when no token is
 * stored, else the main screen. BaseActivity starts it again when an activity is restored.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.splash);
        setContentView(splash);

        Class<?> next;
        if (TextUtils.isEmpty(SPutils.get(Ckey.ISFIRST))) {
            SPutils.put(Ckey.ISFIRST, "false");
            next = GuideActivity.class;
        } else if (TextUtils.isEmpty(SPutils.get(Ckey.TOKEN))) {
            next = LoginActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
