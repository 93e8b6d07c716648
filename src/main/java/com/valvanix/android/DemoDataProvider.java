/*
 * Loads the province and city list bundled in the app's assets, reading province.json as UTF-8
 * text and parsing it with fastjson into ProvinceInfoV2 objects with their City children.
 */
package com.valvanix.android;

import cn.hutool.core.io.IoUtil;

import com.alibaba.fastjson.JSON;
import com.valvanix.android.core.domain.model.ProvinceInfoV2;
import com.xuexiang.xutil.XUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 随应用提供的数据
 */
public class DemoDataProvider {

    /**
     * 省市数据（assets/province.json，编码为行政区划代码）
     */
    public static List<ProvinceInfoV2> getProvinceInfoV2s() {
        try (InputStream in = XUtil.getContext().getAssets().open("province.json")) {
            return JSON.parseArray(IoUtil.read(in, StandardCharsets.UTF_8), ProvinceInfoV2.class);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked failure, so callers need no
            // IOException handling.
            throw new IllegalStateException(e);
        }
    }
}
