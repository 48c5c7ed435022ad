/*
 * Pager adapter that shows one card per image URL in dataList. instantiateItem inflates a card,
 * wires click and long-click callbacks to its position, and loads the image with Picasso, skipping
 * the memory cache. Once that image loads, it draws a QR code from the shared qrContent into the
 * same card. cardViews runs parallel to dataList and holds the live CardView for each instantiated
 * page, or null for any other page. ShadowTransformer scales the cards it reads from there through
 * CardProvider.
 */
package com.talnevel.agents.widget.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.talnevel.agents.R;
import com.talnevel.agents.util.QrCodeGenerator;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardProvider{

    /**
     * The adapter reads this list directly, so changes made to it from outside need
     * notifyDataSetChanged to pad cardViews.
     */
    private List<String> dataList;
    /**
     * Indexed by page position. Its size must be at least dataList's size, or set() in
     * instantiateItem fails.
     */
    private List<CardView> cardViews;


    /**
     * Applied as the max card elevation when a page is instantiated. Changing it affects only
     * pages created afterward.
     */
    private int elevation = 9;
    private Context mContext;
    private String qrContent;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CardPagerAdapter(Context context, List<String> dataList){
        this.dataList = dataList;
        this.cardViews = new ArrayList<>();
        for(int i = 0; i < dataList.size(); i++){
            cardViews.add(null);
        }
        this.mContext = context;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.cardview, container, false);
        // position is captured when the page is created, so the callbacks report that position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onClick(position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onItemLongClick(position);
                    // The long press is consumed only when a listener is set; otherwise returning
                    // false leaves it unhandled.
                    return true;
                }
                return false;
            }
        });
        container.addView(view);
        loadQrCode(dataList.get(position), view);
        // The image load is already started before the CardView is looked up.
        CardView cardView = view.findViewById(R.id.cardView);
        cardView.setMaxCardElevation(elevation);
        // Uses set, not add. The constructor and notifyDataSetChanged pad cardViews to the data
        // size, or this would throw IndexOutOfBoundsException.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing the slot makes getCardView return null for pages the pager has destroyed.
        container.removeView((View)object);
        cardViews.set(position, null);
    }

    private void loadQrCode(String url, View itemView){
        final ImageView qrCodeView = itemView.findViewById(R.id.ivQrCode);
        ImageView item = itemView.findViewById(R.id.item_iv);

        Picasso.get().load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(item, new Callback() {
            @Override
            public void onSuccess() {
                // The QR code is a square, dp_100 on each side in pixels.
                int px = (int) mContext.getResources().getDimension(R.dimen.dp_100);
                // qrContent is read when the image finishes loading, so a setQrContent call made
                // before then still takes effect. Every card shows the same code.
                Bitmap bitmap = QrCodeGenerator.generateQrCode(qrContent, px, px);
                qrCodeView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        for(int i = 0; i < dataList.size(); i++){
            // The padding only grows. Example: with 3 slots and 5 items, two null slots are added.
            // A shorter list leaves the extra slots in place.
            if(i > cardViews.size() - 1){
                cardViews.add(null);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default returns POSITION_UNCHANGED, so existing pages are not rebuilt on
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.onItemClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener clickListener){
        this.onItemLongClickListener = clickListener;
    }

    public void setQrContent(String url){
        this.qrContent = url;
    }

    public interface OnItemClickListener{
        void onClick(int pos);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int pos);
    }
}
