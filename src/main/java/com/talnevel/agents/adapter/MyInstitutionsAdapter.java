/*
 * Feeds a swipe-menu RecyclerView with Institutions rows: SwipeMenuAdapter asks createContentView
 * for the row body and createViewHolder for its holder, and onBindViewHolder then fills in code,
 * name and type icon. A row tap is forwarded to the OnDeleteClickListener with the row position,
 * but only when a listener is set and that row's swipe menu is closed. The adapter reads the
 * caller's list on every count and bind, so changes to that list appear after the usual notify
 * call.
 */
package com.talnevel.agents.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.widget.sliderecyclerview.SwipeMenuAdapter;
import com.talnevel.agents.widget.sliderecyclerview.SwipeMenuLayout;

import java.util.List;

public class MyInstitutionsAdapter extends SwipeMenuAdapter {
    private Context context;
    private OnDeleteClickListener deleteListener;
    private List<Institutions> institutions;

    public interface OnDeleteClickListener {
        void onDeleteClick(int i);
    }

    public MyInstitutionsAdapter(Context context, List<Institutions> list) {
        this.institutions = list;
        this.context = context;
    }

    @Override // com.talnevel.agents.widget.sliderecyclerview.SwipeMenuAdapter
    public View createContentView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(this.context).inflate(R.layout.adapter_my_institutions, (ViewGroup) null);
    }

    @Override // com.talnevel.agents.widget.sliderecyclerview.SwipeMenuAdapter
    public RecyclerView.ViewHolder createViewHolder(View view, int i) {
        return new InstitutionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final InstitutionViewHolder institutionViewHolder = (InstitutionViewHolder) viewHolder;
        institutionViewHolder.codeText.setText(this.institutions.get(i).getOrgCode());
        institutionViewHolder.nameText.setText(this.institutions.get(i).getOrgName());
        // Any relation type other than "01", including unknown codes, falls back to the big POS
        // icon.
        if (this.institutions.get(i).getRelationType().equals("01")) {
            institutionViewHolder.typeImage.setImageResource(R.drawable.ic_mpos);
        } else {
            institutionViewHolder.typeImage.setImageResource(R.drawable.ic_big_pos);
        }
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // the captured position i matches the item bound now.
        institutionViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore clicks while the swipe menu is open
                if (MyInstitutionsAdapter.this.deleteListener != null && !institutionViewHolder.swipeMenu.isMenuOpen()) {
                    // The position reported is the one captured when the row was bound; it is not
                    // read again at click time.
                    MyInstitutionsAdapter.this.deleteListener.onDeleteClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.institutions.size();
    }

    /**
     * Can be set or replaced at any time; while no listener is set, row taps do nothing.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.deleteListener = onDeleteClickListener;
    }

    /**
     * Looks up the row's child views once, so binding only sets values instead of searching the
     * layout again; swipeMenu lets the click handler check whether this row's menu is open.
     */
    class InstitutionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView codeText;
        TextView nameText;
        SwipeMenuLayout swipeMenu;
        ImageView typeImage;

        public InstitutionViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llMyInstitution);
            this.codeText = (TextView) view.findViewById(R.id.tvInstitutionsCode);
            this.nameText = (TextView) view.findViewById(R.id.tvInstitutionsName);
            this.typeImage = (ImageView) view.findViewById(R.id.ivOrgType);
            this.swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.smlItemDefault);
        }
    }
}
