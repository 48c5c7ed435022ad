/*
 * Builds the top section of the home screen: a paged grid of feature buttons, an image banner and
 * a one-line broadcast text. When the lazy view is created, it inflates the layout, registers with
 * EventBus and fills the grid with sample entries. It then asks a HomePresenter for headlines and
 * banners, which come back through showHeadlines and showBanners. The EventBus registration made
 * on create is undone in onDestroyViewLazy. Several TopView callbacks, along with the grid click
 * and event handlers, have empty bodies.
 */
package com.talnevel.agents.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.HeadlinesResponse;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.util.image.BannerImageLoader;
import com.talnevel.agents.util.ui.ViewUtilsKt;
import com.talnevel.agents.widget.gridviewpager.GridViewPager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 *<pre>
 *     desc   : 顶部功能按钮
 *</pre>
 */
public final class MainHomeTopFragment extends UenBaseFragment implements MainHomeTopContract.TopView, GridViewPager.OnItemClickListener {

    private TextView broadcastView;
    private GridViewPager gridViewPager;
    private Banner banner;
    /**
     * Set from the first headline's URL in showHeadlines.
     */
    private String noticeUrl = "";
    public static final Companion Companion = new MainHomeTopFragment.Companion();

    private HomePresenter presenter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        FragmentActivity activity = this.getActivity();
        // The layout is inflated only when an activity is attached. initView looks up its widgets
        // in this content view, so it must run after this call.
        this.setContentView(activity != null
                ? ViewUtilsKt.inflateLayout(activity, R.layout.main_fragment_home_top) : null);
        // Paired with the unregister in onDestroyViewLazy. EventBus rejects registering the same
        // subscriber twice, so a recreated view relies on that pairing.
        EventBus.getDefault().register(this);
        this.initView();
        // Created only after initView, so the grid, banner and broadcast fields are assigned
        // before the loads below start.
        this.presenter = new HomePresenter((MainHomeTopContract.TopView) this, (UenBaseFragment)this);

        HomePresenter homePresenter = this.presenter;
        if(homePresenter != null) {
            // Headlines and banners are both requested with the same odName string resource, and
            // each result comes back through its own TopView method.
            homePresenter.loadHeadlines(getResources().getString(R.string.odName));
        }

        homePresenter = this.presenter;
        if(homePresenter != null) {
            homePresenter.loadBanners(getResources().getString(R.string.odName));
        }

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the three widgets and gives the grid pager a list of maps. The keys in from bind to
     * the view ids in to by position: "iv" to ivIcon and "tv" to tvName.
     */
    private final void initView() {
        this.gridViewPager = (GridViewPager)this.getContentView().findViewById(R.id.gvp_main_home_top);
        ArrayList arrayList = new ArrayList();
        int[] to = new int[]{R.id.ivIcon, R.id.tvName};
        String[] from = new String[]{"iv", "tv"};
        // The post-increment test runs the body for i = 1 through 10. After the entry with i = 10,
        // the check 10 != 10 fails, so the labels run from test 1 to test 10.
        byte i = 1;
        // Ten sample entries for the feature grid
        do {
            HashMap<String, String> map = new HashMap<String, String>();
            // The icon is stored as a decimal string because the maps hold only String values.
            map.put(from[0], "2131492864");
            map.put(from[1], "test " + i);
            arrayList.add(map);
        } while(i++ != 10);

        GridViewPager pager = this.gridViewPager;
        if(pager != null) {
            // This fragment is passed as the item-click listener, so grid taps arrive in onClick,
            // which does nothing with the position.
            pager.setup(this.getFragmentManager(), arrayList, R.layout.item_main_money_features, from, to, (GridViewPager.OnItemClickListener)this);
        }

        this.banner = (Banner)this.getContentView().findViewById(R.id.banner_home_top);
        this.broadcastView = (TextView)this.getContentView().findViewById(R.id.tvBroadcast);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    @Override
    public void showToast(String str) {
    }

    /**
     * Only the first headline is used. Its text replaces the broadcast only when it is not blank,
     * but noticeUrl is overwritten even when the text is blank. A null or empty list leaves both
     * the text and noticeUrl unchanged.
     */
    @Override
    public void showHeadlines(List<HeadlinesResponse> headlines) {
        if(headlines != null && !headlines.isEmpty()) {
            if(!StringsKt.isBlank((CharSequence)headlines.get(0).getMsgContent())) {
                TextView textView = this.broadcastView;
                if(textView != null) {
                    textView.setText(headlines.get(0).getMsgContent());
                }
            }

            this.noticeUrl = headlines.get(0).getUrl();
        }

    }

    @Override
    public void showBanners(List<BannerAdvertisingResponse> banners) {
        Banner bannerView = this.banner;
        if(bannerView != null) {
            // The indicator gravity and image loader are applied on every call, before any images
            // are set and before start.
            bannerView.setIndicatorGravity(7);
        }

        bannerView = this.banner;
        if(bannerView != null) {
            bannerView.setImageLoader(new BannerImageLoader());
        }

        // Server banners get both their images and a click handler. When the list is null or
        // empty, two bundled drawables are shown instead, and that branch sets no click handler.
        if(banners != null && !banners.isEmpty()) {
            bannerView = this.banner;
            if(bannerView != null) {
                bannerView.setImages(banners);
            }

            bannerView = this.banner;
            if(bannerView != null) {
                bannerView.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                    @Override
                    public final void OnBannerClick(int index) {
                        // The click index is treated as one-based: index 1 opens banners.get(0),
                        // index 2 opens banners.get(1). The size check keeps index - 1 below the
                        // list size.
                        if(banners.size() > index - 1 && banners.get(index - 1).getLinkUrl() != null) {
                            String linkUrl = banners.get(index - 1).getLinkUrl();
                            Boolean notBlank;
                            if(linkUrl != null) {
                                notBlank = Boolean.valueOf(!StringsKt.isBlank((CharSequence)linkUrl));
                            } else {
                                notBlank = null;
                            }

                            // Only a non-blank link opens CommonWebActivity, passed under the
                            // extra key "url".
                            if(notBlank.booleanValue()) {
                                Fragment fragment = (Fragment)MainHomeTopFragment.this;
                                Pair[] params = new Pair[1];
                                String url = banners.get(index - 1).getLinkUrl();
                                params[0] = TuplesKt.to("url", url);
                                Context activity = fragment.getActivity();
                                AnkoInternals.internalStartActivity(activity, CommonWebActivity.class, params);
                            }
                        }

                    }
                });
            }
        } else {
            ArrayList defaultImages = new ArrayList();
            defaultImages.add(Integer.valueOf(R.drawable.bg_banner_money));
            defaultImages.add(Integer.valueOf(R.drawable.bg_banner_money_1));
            bannerView = this.banner;
            if(bannerView != null) {
                bannerView.setImages((List)defaultImages);
            }
        }

        bannerView = this.banner;
        if(bannerView != null) {
            // start runs in both branches, after the images are in place.
            bannerView.start();
        }

    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void onClick(int position) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(CommonEvent event) {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
