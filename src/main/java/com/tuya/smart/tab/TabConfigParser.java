package com.tuya.smart.tab;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.appshell.config.TabConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tab configuration, a JSON array of TabConfig, from an asset file.
 */
public class TabConfigParser {

    /**
     * An empty list when the asset is missing or not a JSON array.
     */
    public static List<TabConfig> parse(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                List<TabConfig> configs = JSON.parseArray(out.toString("UTF-8"), TabConfig.class);
                return configs == null ? new ArrayList<TabConfig>() : configs;
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e("TabConfigParser", "cannot read " + assetName, e);
            return new ArrayList<>();
        }
    }
}
