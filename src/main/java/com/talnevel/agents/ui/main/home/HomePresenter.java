/*
 * Loads the three parts of the home page top for MainHomeTopContract.TopView: headlines and the
 * unread state through the message model, and banners through the image model. Each load registers
 * callbacks on the request holder and forwards the result to the view. Every callback first
 * re-reads getView() and does nothing when it returns null, so replies that arrive after the view
 * is gone are dropped.
 */
package com.talnevel.agents.ui.main.home;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.service.finance.HttpApiService;
import com.talnevel.agents.service.finance.MessageServiceImpl;
import com.talnevel.agents.service.model.IImageModel;
import com.talnevel.agents.service.model.IMessageModel;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * 首页顶部：头条、Banner 和未读消息状态
 */
public final class HomePresenter extends BasePresenter<MainHomeTopContract.TopView, UenBaseFragment> {
    // The models are created on first use, bound to the fragment's lifecycle.
    private final Lazy<IMessageModel> messageModelDelegate;
    private final Lazy<IImageModel> imageModelDelegate;

    public HomePresenter(MainHomeTopContract.TopView view, UenBaseFragment fragment) {
        super(view, fragment);
        // Both factories capture the fragment. The message model is shared by the headlines and
        // the unread check, so it is built once for both.
        this.messageModelDelegate = LazyKt.lazy(() -> new MessageServiceImpl(fragment));
        this.imageModelDelegate = LazyKt.lazy(() -> new HttpApiService(fragment));
    }

    public final void loadHeadlines(String odName) {
        this.messageModelDelegate.getValue().getHeadlines(odName, holder -> {
            holder.setOnSuccess(it -> {
                MainHomeTopContract.TopView view = HomePresenter.this.getView();
                if (view != null) {
                    // The result is passed on as it is, null included.
                    view.showHeadlines(it.getResult());
                }
                return Unit.INSTANCE;
            });
            holder.setOnError(it -> {
                MainHomeTopContract.TopView view = HomePresenter.this.getView();
                if (view != null) {
                    // The error's toString is shown as the message; a null error gives the view a
                    // null message.
                    view.showToast(it != null ? it.toString() : null);
                }
                return Unit.INSTANCE;
            });
            // The outer lambda returns Unit.INSTANCE to satisfy the Kotlin function type that
            // configures the holder.
            return Unit.INSTANCE;
        });
    }

    /**
     * On error the view gets null, so it falls back to its bundled banner images.
     */
    public final void loadBanners(String odName) {
        this.imageModelDelegate.getValue().getHomeBanners(odName, holder -> {
            holder.setOnSuccess(it -> {
                MainHomeTopContract.TopView view = HomePresenter.this.getView();
                if (view != null) {
                    view.showBanners(it.getResult());
                }
                return Unit.INSTANCE;
            });
            holder.setOnError(it -> {
                MainHomeTopContract.TopView view = HomePresenter.this.getView();
                if (view != null) {
                    view.showBanners(null);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * The unread state reaches the view through onPageChanged: 1 shows the red dot on the info
     * icon, 0 the plain icon. The reply carries no fields, so a result means unread messages.
     */
    public final void loadMessageState(String odName, String userId) {
        this.messageModelDelegate.getValue().getUnreadMessage(odName, userId, holder -> {
            holder.setOnSuccess(it -> {
                MainHomeTopContract.TopView view = HomePresenter.this.getView();
                if (view != null) {
                    view.onPageChanged(it.getResult() != null ? 1 : 0);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
