/*
 * Wraps a server reply as a fastjson JSONObject keyed by resultCode, resultMsg and data. isSuccess
 * compares the code text with "0". The data helpers read the data key either as an object or as an
 * array, and can convert that array into a typed list.
 */
package com.valvanix.android.core.domain.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResultBody extends JSONObject {

    public static final String CODE = "resultCode";
    public static final String MSG = "resultMsg";
    public static final String DATA = "data";

    public static final String SUCCESS_CODE = "0";

    /**
     * A missing resultCode yields null, which never equals "0", so the reply counts as failed. A
     * numeric 0 is read back as the text "0" and passes.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(getString(CODE));
    }

    /**
     * 请求业务失败
     */
    public boolean isError() {
        return !isSuccess();
    }

    public String code() {
        return getString(CODE);
    }

    public String msg() {
        return getString(MSG);
    }

    public JSONObject data() {
        return getJSONObject(DATA);
    }

    public JSONArray dataArray() {
        return getJSONArray(DATA);
    }

    /**
     * Returns an empty list instead of null when data is absent, so callers can iterate the result
     * without a null check.
     */
    public <T> List<T> dataToJava(Class<T> clazz) {
        JSONArray array = dataArray();
        if (array == null) {
            return new ArrayList<>();
        }
        return array.toJavaList(clazz);
    }

    /**
     * Works like dataToJava but for any top-level key. For example, valueToJava("rows", X.class)
     * on a body without rows yields an empty list.
     */
    public <T> List<T> valueToJava(String key, Class<T> clazz) {
        JSONArray jsonArray = getJSONArray(key);
        if (jsonArray == null) {
            return new ArrayList<>();
        }
        return jsonArray.toJavaList(clazz);
    }

    public List<JSONObject> valueList(String key) {
        return valueToJava(key, JSONObject.class);
    }

    public List<JSONObject> dataList() {
        return dataToJava(JSONObject.class);
    }

}
