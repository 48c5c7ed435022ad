package com.talnevel.agents.ui.business.home.rate;

import b.c.b.n;
import b.c.b.p;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.ChildOrgRate;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.home.rate.ChildRateContract.ChildRateView;

import java.util.List;

/**
 * Loads and saves child organisation rates through the merchant model, reporting to the view if it
 * is still attached.
 */
public final class ChildRatePresenter extends BasePresenter<ChildRateView, UenBaseActivity> {
   static final b.e.e[] $$delegatedProperties = new b.e.e[]{(b.e.e)p.a(new n(p.D(ChildRatePresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};
   private final b.c_2 merchantModel$delegate;

   /**
    * The model is created lazily on first use, so no service exists until the first request.
    */
   private final IMerchantModel getMerchantModel() {
      b.c_2 delegate = this.merchantModel$delegate;
      b.e.e property = $$delegatedProperties[0];
      return (IMerchantModel)delegate.getValue();
   }

   /**
    * Fetches rates for agentId; a null agentId fails the non-null check before any request is
    * sent.
    */
   public void queryChildRates(String agentId) {
      b.c.b.j.c(agentId, "agentId");

      final class QueryRatesCallback extends b.c.b.k implements b.c.a.b_2 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackHolder)o);
            return b.n.aCZ;
         }

         public final void invoke(CallbackHolder<CommonResponse<ChildOrgRate>> receiver) {
            b.c.b.j.c(receiver, "$receiver");

            final class ShowLoading extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((a.a.b.b_2)o);
                  return b.n.aCZ;
               }

               public final void invoke(a.a.b.b_2 it) {
                  // The view is re-read on every callback because it may detach while the request
                  // is in flight.
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }

               ShowLoading() {
                  super(1);
               }
            }

            receiver.setOnSubscribe((b.c.a.b_2)(new ShowLoading()));

            final class HandleSuccess extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse)o);
                  return b.n.aCZ;
               }

               public final void invoke(CommonResponse<ChildOrgRate> it) {
                  b.c.b.j.c(it, "it");
                  // Loading is closed before the data is shown, so showChildRate runs with no
                  // dialog on screen.
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.showChildRate((ChildOrgRate)it.getResult());
                  }

               }

               HandleSuccess() {
                  super(1);
               }
            }

            receiver.setOnSuccess((b.c.a.b_2)(new HandleSuccess()));

            final class HandleError extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiError)o);
                  return b.n.aCZ;
               }

               /**
                * Every error closes loading; a toast appears only when the error carries a
                * non-null message.
                */
               public final void invoke(ApiError it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  if(it != null) {
                     String msg = it.getMsg();
                     if(msg != null) {
                        view = (ChildRateView)ChildRatePresenter.this.getView();
                        if(view != null) {
                           view.showToast(msg);
                        }
                     }
                  }

               }

               HandleError() {
                  super(1);
               }
            }

            receiver.setOnError((b.c.a.b_2)(new HandleError()));
         }

         QueryRatesCallback() {
            super(1);
         }
      }

      this.getMerchantModel().getChildOrgRate(agentId, (b.c.a.b_2)(new QueryRatesCallback()));
   }

   /**
    * Sends the whole rateList with rateType for agentId; all three must be non-null.
    */
   public void saveChildRates(String agentId, List<ChildRate> rateList, String rateType) {
      b.c.b.j.c(agentId, "agentId");
      b.c.b.j.c(rateList, "rateList");
      b.c.b.j.c(rateType, "rateType");

      final class SaveRatesCallback extends b.c.b.k implements b.c.a.b_2 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackHolder)o);
            return b.n.aCZ;
         }

         public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
            b.c.b.j.c(receiver, "$receiver");

            final class ShowLoading extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((a.a.b.b_2)o);
                  return b.n.aCZ;
               }

               public final void invoke(a.a.b.b_2 it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }

               ShowLoading() {
                  super(1);
               }
            }

            receiver.setOnSubscribe((b.c.a.b_2)(new ShowLoading()));

            final class HandleSuccess extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse)o);
                  return b.n.aCZ;
               }

               /**
                * The response body is ignored; success only tells the view the save is done.
                */
               public final void invoke(CommonResponse<? extends Object> it) {
                  b.c.b.j.c(it, "it");
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.onRateSaved();
                  }

               }

               HandleSuccess() {
                  super(1);
               }
            }

            receiver.setOnSuccess((b.c.a.b_2)(new HandleSuccess()));

            final class HandleError extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiError)o);
                  return b.n.aCZ;
               }

               public final void invoke(ApiError it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  if(it != null) {
                     String msg = it.getMsg();
                     if(msg != null) {
                        view = (ChildRateView)ChildRatePresenter.this.getView();
                        if(view != null) {
                           view.showToast(msg);
                        }
                     }
                  }

               }

               HandleError() {
                  super(1);
               }
            }

            receiver.setOnError((b.c.a.b_2)(new HandleError()));
         }

         SaveRatesCallback() {
            super(1);
         }
      }

      this.getMerchantModel().updateChildRates(agentId, rateList, rateType, (b.c.a.b_2)(new SaveRatesCallback()));
   }

   public ChildRatePresenter(ChildRateView view, UenBaseActivity activity) {
      super(view, activity);
      this.merchantModel$delegate = b.d_2.a((b.c.a.a_2)(new ChildRatePresenter$ModelProvider(activity)));
   }
}
