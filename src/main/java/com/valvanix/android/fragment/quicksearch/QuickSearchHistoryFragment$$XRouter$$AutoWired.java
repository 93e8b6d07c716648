/*
 * Fills QuickSearchHistoryFragment's keyword field from its arguments Bundle when XRouter injects
 * the fragment, which its initArgs does before the views are set up.
 */
package com.valvanix.android.fragment.quicksearch;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class QuickSearchHistoryFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        QuickSearchHistoryFragment targetT = (QuickSearchHistoryFragment) target;
        // The fragment must be opened with an arguments Bundle; if "keyword" is absent, getString
        // yields null and the field stays null.
        targetT.keyword = targetT.getArguments().getString("keyword");
    }
}
