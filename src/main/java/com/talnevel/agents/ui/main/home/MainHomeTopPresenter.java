/*
 * Loads home banners and logistics trajectory data for a MainHomeContract view through an image
 * model. Each request's subscribe, success and error events become loading, display and toast
 * calls on the view. The view is fetched again from getView before every call and skipped when
 * null, so a view that has detached mid-request receives nothing. Both models are built lazily
 * from the presenter's activity.
 */
package com.talnevel.agents.ui.main.home;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.service.model.IImageModel;
import com.talnevel.agents.service.finance.HttpApiService;
import com.talnevel.agents.service.finance.TerminalServiceImpl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class MainHomeTopPresenter extends BasePresenter<MainHomeContract.View2, RxFragment> implements MainHomeContract.Presenter {
    /**
     * Resolved on the first getIImageModel call, so the activity is read at the first load rather
     * than in the constructor.
     */
    private final Lazy<IImageModel> imageModelDelegate;
    private final Lazy<TerminalServiceImpl> terminalModelDelegate;

    public MainHomeTopPresenter(MainHomeContract.View2 view, RxFragment fragment) {
        super(view, fragment);
        // Models are created on first use
        this.imageModelDelegate = LazyKt.lazy(() -> new HttpApiService(MainHomeTopPresenter.this.getActivity()));
        this.terminalModelDelegate = LazyKt.lazy(() -> new TerminalServiceImpl(MainHomeTopPresenter.this.getActivity()));
    }

    private final IImageModel getIImageModel() {
        return this.imageModelDelegate.getValue();
    }

    @Override
    public void loadBanners(String odName) {
        // On success, the result list goes to showBanners before loading is closed. On error,
        // showBanners(null) lets the view pick its fallback images, and loading is also closed.
        this.getIImageModel().getPopupBanners(odName, holder -> {
            holder.setOnSubscribe(disposable -> {
                MainHomeContract.View2 view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.showLoading();
                }
                // Every callback returns Unit.INSTANCE because the holder takes Kotlin function
                // types.
                return Unit.INSTANCE;
            });
            holder.setOnSuccess(it -> {
                MainHomeContract.View2 view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.showBanners(it.getResult());
                }

                view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.closeLoading();
                }
                return Unit.INSTANCE;
            });
            holder.setOnError(it -> {
                MainHomeContract.View2 view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.showBanners(null);
                }

                view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.closeLoading();
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadLogistics() {
        // Here the order is reversed: loading is closed before the result is shown. Errors go to
        // showToast instead of a fallback display.
        this.getIImageModel().getLogisticsTrajectory(holder -> {
            holder.setOnSubscribe(disposable -> {
                MainHomeContract.View2 view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            });
            holder.setOnSuccess(it -> {
                MainHomeContract.View2 view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.closeLoading();
                }

                view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.showLogistics(it.getResult());
                }
                return Unit.INSTANCE;
            });
            holder.setOnError(it -> {
                MainHomeContract.View2 view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    view.closeLoading();
                }

                view = MainHomeTopPresenter.this.getView();
                if(view != null) {
                    // The toast text is the error's toString, and a null error produces
                    // showToast(null).
                    view.showToast(it != null ? it.toString() : null);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

}
