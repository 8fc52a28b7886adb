/*
 * Copies the launching intent's "alltitle" string extra into NoticeEventActivity.alltitle when
 * ARouter.inject is called on that activity.
 */
package com.branoto.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeEventActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeEventActivity substitute = (NoticeEventActivity)target;
    // The field becomes null when the intent carries no such extra.
    substitute.alltitle = substitute.getIntent().getStringExtra("alltitle");
  }
}
