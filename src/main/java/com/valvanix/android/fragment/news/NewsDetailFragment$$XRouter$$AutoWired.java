/*
 * Reads the "id" and "readCount" strings from NewsDetailFragment's argument bundle into its
 * fields. A missing key leaves the field null and only logs an error. getArguments must be
 * non-null when inject runs.
 */
package com.valvanix.android.fragment.news;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;

public class NewsDetailFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    NewsDetailFragment substitute = (NewsDetailFragment) target;
    substitute.id = substitute.getArguments().getString("id");
    if (null == substitute.id) {
      XRLog.e("The field 'id' is null, in class '" + NewsDetailFragment.class.getName() + "!");
    }

    substitute.readCount = substitute.getArguments().getString("readCount");
    if (null == substitute.readCount) {
      XRLog.e("The field 'readCount' is null, in class '" + NewsDetailFragment.class.getName() + "!");
    }
  }
}
