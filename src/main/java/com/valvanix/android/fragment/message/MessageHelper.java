/*
 * Sends a tapped message either to an in-app screen through an intent URI or to a web page, based
 * on the "urlType" of data; a blank or unmatched type does nothing. The APP path reads its target
 * from data and its extras from params, while the WEB path reads its address from params alone, so
 * params must be non-null for both.
 */
package com.valvanix.android.fragment.message;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.enums.MessageUrlTypeEnum;
import com.valvanix.android.utils.L;
import com.valvanix.android.utils.Utils;

public class MessageHelper {
    public static void messageJumpHandle(BaseFragment baseFragment, JSONObject data, JSONObject params) {
        String urlType = data.getString("urlType");
        if (StrUtil.isBlank(urlType)) {
            return;
        }
        if (MessageUrlTypeEnum.APP.getValue().equals(urlType)) {
            // APP内跳转
            String urlPath = data.getString("urlPathAndroid");
            if (StrUtil.isBlank(urlPath)){
                return;
            }
            JSONObject jsonParams = params.getJSONObject("params");
            if (jsonParams != null) {
                StringBuilder sb = new StringBuilder();
                // Every entry of the nested "params" object becomes a string extra, e.g.
                // {a:1,b:"x"} appends ";S.a=1;S.b=x" to urlPath.
                for (String key: jsonParams.keySet()){
                    sb.append(";S.").append(String.format("%s=%s", key, jsonParams.get(key)));
                }
                urlPath += sb.toString();
            }
            // urlPath, with any extras, becomes the component part of the intent URI.
            String url = String.format("intent:#Intent;component=%s;end", urlPath);
            // A failure to resolve or start the intent is logged and swallowed, so the caller goes
            // on as if nothing happened.
            try {
                Utils.goIntent(baseFragment, url);
            } catch (Exception ex) {
                ex.printStackTrace();
                L.e("Utils.goIntent", ex.getMessage());
            }
        } else if (MessageUrlTypeEnum.WEB.getValue().equals(urlType)) {
            // WEB跳转
            if (StrUtil.isBlank(params.getString("urlPath"))){
                return;
            }
            Utils.goWeb(baseFragment.getContext(), params.getString("urlPath"));
        }
    }
}
