package com.talnevel.agents.ui.business.home.rate;

import b.c.b.n;
import b.c.b.p;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.home.rate.SubOrgRateContract.SubOrgRateView;

import java.util.List;

/**
 * Loads sub-organisations page by page, optionally without the loading dialog, e.g. for
 * pull-to-refresh.
 */
public final class SubOrgRatePresenter extends BasePresenter<SubOrgRateView, UenBaseActivity> {
   static final b.e.e[] $$delegatedProperties = new b.e.e[]{(b.e.e)p.a(new n(p.D(SubOrgRatePresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};
   private final b.c_2 merchantModel$delegate;

   private final IMerchantModel getMerchantModel() {
      b.c_2 delegate = this.merchantModel$delegate;
      b.e.e property = $$delegatedProperties[0];
      return (IMerchantModel)delegate.getValue();
   }

   /**
    * All string filters must be non-null; pass empty strings for no filter.
    */
   public void querySubOrgs(String orgId, String searchName, String status, String relationType, int page, int pageSize, boolean showProgress) {
      b.c.b.j.c(orgId, "orgId");
      b.c.b.j.c(searchName, "searchName");
      b.c.b.j.c(status, "status");
      b.c.b.j.c(relationType, "relationType");

      final class QuerySubOrgsCallback extends b.c.b.k implements b.c.a.b_2 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackHolder)o);
            return b.n.aCZ;
         }

         public final void invoke(CallbackHolder<CommonResponse<List<GetSubOrg>>> receiver) {
            b.c.b.j.c(receiver, "$receiver");

            final class ShowLoading extends b.c.b.k implements b.c.a.b_2 {
               @Override
               public Object invoke(Object o) {
                  invoke((a.a.b.b_2)o);
                  return b.n.aCZ;
               }

               public final void invoke(a.a.b.b_2 it) {
                  // The dialog is shown and closed only when showProgress is set, so the two stay
                  // balanced.
                  if(showProgress) {
                     SubOrgRateView view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                     if(view != null) {
                        view.showLoading();
                     }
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

               public final void invoke(CommonResponse<? extends List<GetSubOrg>> it) {
                  b.c.b.j.c(it, "it");
                  SubOrgRateView view;
                  if(showProgress) {
                     view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                  if(view != null) {
                     view.showSubOrgs(it, page);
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
                  SubOrgRateView view;
                  if(showProgress) {
                     view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                  if(view != null) {
                     // The toast text is the error's toString, not its message, and null when no
                     // error object arrives.
                     view.showToast(it != null ? it.toString() : null);
                  }

                  view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                  if(view != null) {
                     // The failure callback runs after the toast, even when the error object is
                     // null.
                     view.onSubOrgQueryFailed(page);
                  }

               }

               HandleError() {
                  super(1);
               }
            }

            receiver.setOnError((b.c.a.b_2)(new HandleError()));
         }

         QuerySubOrgsCallback() {
            super(1);
         }
      }

      this.getMerchantModel().getSubOrgsByLevel(orgId, searchName, status, relationType, page, pageSize, (b.c.a.b_2)(new QuerySubOrgsCallback()));
   }

   public SubOrgRatePresenter(SubOrgRateView view, UenBaseActivity activity) {
      super(view, activity);
      this.merchantModel$delegate = b.d_2.a((b.c.a.a_2)(new SubOrgRatePresenter$ModelProvider(activity)));
   }
}
