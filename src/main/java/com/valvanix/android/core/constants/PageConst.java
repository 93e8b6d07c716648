/*
 * Holds the waybill tab titles as a read-only list whose index is the transport status, so status
 * 2 maps to 运输中.
 */
package com.valvanix.android.core.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PageConst {
    /**
     * 运单页签，下标即运输状态
     */
    public static final List<String> WAYBILL_COLS = Collections.unmodifiableList(Arrays.asList("待确认", "待运输", "运输中", "已完成"));
}
