package com.talnevel.agents.widget.sortList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.agents.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a letter-sorted list; the first row of each letter shows the letter above it. All
 * rows carry the icon of one relation type: "02" big POS, otherwise mPOS.
 */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own list. Rows are copied in, so later changes to the caller's list don't show
     * until setList or appendList runs again.
     */
    private final List<SortModel> list = new ArrayList<>();
    /**
     * Any value but "02", this default included, shows the mPOS icon.
     */
    private String relationType = "01";

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        setList(list);
    }

    /** Replaces the rows; null empties the list. */
    public void setList(List<SortModel> list) {
        this.list.clear();
        // The list is cleared first, then appendList notifies once.
        appendList(list);
    }

    public void appendList(List<SortModel> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** The row at position, or null past the end. */
    @Override
    public Object getItem(int position) {
        // Bounds-checked, unlike getView, which expects a valid position.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when rows move.
        return position;
    }

    /** The first row under the letter, or -1 when no row has it. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            // Compares the upper-cased first character. Sections must be upper case, as SideBar's
            // letters are, and "#" matches as is.
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below is set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false);
        SortModel model = list.get(position);
        TextView letterView = view.findViewById(R.id.tvLetter);
        String letters = model.getSortLetters();
        // A header shows on the first row, where the letter differs from the row above, and on
        // every row with no letter. Rows with the same letter must be adjacent, as in a list
        // sorted by BankBranchComparator.
        boolean first = position == 0 || letters == null || !letters.equals(list.get(position - 1).getSortLetters());
        letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        letterView.setText(letters);
        ((ImageView) view.findViewById(R.id.ivRelationType))
                .setImageResource("02".equals(relationType) ? R.drawable.ic_big_pos : R.drawable.ic_mpos);
        ((TextView) view.findViewById(R.id.tvName)).setText(model.getName());
        ((TextView) view.findViewById(R.id.tvNumber)).setText(model.getId());
        return view;
    }
}
