/*
 * Fills a WantTestActivity's "change" field from the string extra "change" on the intent that
 * started it, and stores ARouter's SerializationService in its own field each time it injects.
 */
package com.branoto.main.activity.downloadbean;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WantTestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WantTestActivity substitute = (WantTestActivity)target;
    substitute.change = substitute.getIntent().getStringExtra("change");
  }
}
