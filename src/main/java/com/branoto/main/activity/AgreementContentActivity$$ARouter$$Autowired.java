/*
 * Fills the @Autowired field of AgreementContentActivity from the Intent that launched it; the
 * activity triggers this when it calls ARouter.getInstance().inject(this).
 */
package com.branoto.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgreementContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgreementContentActivity substitute = (AgreementContentActivity)target;
    // Copies the "alltitle" string extra into the field; the field is null when the caller put no
    // such extra.
    substitute.alltitle = substitute.getIntent().getStringExtra("alltitle");
  }
}
