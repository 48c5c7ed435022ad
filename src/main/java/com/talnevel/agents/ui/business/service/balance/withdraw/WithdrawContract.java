package com.talnevel.agents.ui.business.service.balance.withdraw;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.WithdrawCashPreResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;

 public interface WithdrawContract {

     /**
      * Callbacks for the three withdraw requests; each result method runs after loading has been
      * closed.
      */
     interface View2 extends LoadingView {

         /**
          * 提现返回
          * @param res 返回结果
          */
         void showWithdrawal(WithdrawalResponse res);

         /**
          * 支付返回
          * @param isSuccess 是否成功
          * @param category 类别
          * @param desc 描述
          */
         void showPayResult(boolean isSuccess, String category, String desc);

         /**
          * 请求提现信息返回
          * @param res returnData
          */
         void showCashPre(WithdrawCashPreResponse res);

     }

}
