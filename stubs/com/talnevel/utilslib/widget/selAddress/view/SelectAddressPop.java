// Stand-in for the maker's utilslib (not public): a bottom dialog that picks province, city,
// district and street, one list a level. Provinces are built in; the levels below come from the
// data source the app sets.
package com.talnevel.utilslib.widget.selAddress.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.utilslib.widget.selAddress.data.AddressDataSource;
import com.talnevel.utilslib.widget.selAddress.data.DataCallback;
import com.talnevel.utilslib.widget.selAddress.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPop extends DialogFragment {

    /** Called once the choice is complete; street (and, where a level has no regions, more) may be null. */
    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressItem province, AddressItem city, AddressItem county, AddressItem street);
    }

    private static final int LEVELS = 4;
    private static final int ACCENT = 0xFFE8413C;
    /** Provincial-level divisions with their GB/T 2260 codes. */
    private static final String[][] PROVINCES = {
            {"110000", "北京市"}, {"120000", "天津市"}, {"130000", "河北省"}, {"140000", "山西省"},
            {"150000", "内蒙古自治区"}, {"210000", "辽宁省"}, {"220000", "吉林省"}, {"230000", "黑龙江省"},
            {"310000", "上海市"}, {"320000", "江苏省"}, {"330000", "浙江省"}, {"340000", "安徽省"},
            {"350000", "福建省"}, {"360000", "江西省"}, {"370000", "山东省"}, {"410000", "河南省"},
            {"420000", "湖北省"}, {"430000", "湖南省"}, {"440000", "广东省"}, {"450000", "广西壮族自治区"},
            {"460000", "海南省"}, {"500000", "重庆市"}, {"510000", "四川省"}, {"520000", "贵州省"},
            {"530000", "云南省"}, {"540000", "西藏自治区"}, {"610000", "陕西省"}, {"620000", "甘肃省"},
            {"630000", "青海省"}, {"640000", "宁夏回族自治区"}, {"650000", "新疆维吾尔自治区"},
            {"710000", "台湾省"}, {"810000", "香港特别行政区"}, {"820000", "澳门特别行政区"}};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AddressItem[] selected = new AddressItem[LEVELS];
    private final List<AddressItem> items = new ArrayList<>();
    private AddressDataSource dataSource;
    private OnAddressSelectedListener listener;
    private boolean outsideCancelable = true;
    private int level;
    private int request;
    private LinearLayout tabs;
    private ListView listView;
    private TextView status;
    private ArrayAdapter<AddressItem> adapter;

    public void setDataSource(AddressDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Same as {@link #setDataSource}. */
    public void setAddressProvider(AddressDataSource dataSource) {
        setDataSource(dataSource);
    }

    /** Opens the picker on this choice; any argument may be null. */
    public void setSelectedAddress(AddressItem province, AddressItem city, AddressItem county) {
        setSelectedFullAddress(province, city, county, null);
    }

    /** Same as {@link #setSelectedAddress}. */
    public void setDefaultAddress(AddressItem province, AddressItem city, AddressItem county) {
        setSelectedAddress(province, city, county);
    }

    public void setSelectedFullAddress(AddressItem province, AddressItem city, AddressItem county, AddressItem street) {
        AddressItem[] chosen = {province, city, county, street};
        for (int i = 0; i < LEVELS; i++) {
            selected[i] = i == 0 || selected[i - 1] != null ? chosen[i] : null;
        }
    }

    /** Same as {@link #setSelectedFullAddress}. */
    public void setSelectedAddressWithStreet(AddressItem province, AddressItem city, AddressItem county, AddressItem street) {
        setSelectedFullAddress(province, city, county, street);
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(outsideCancelable);
        }
    }

    public boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        tabs = new LinearLayout(context);
        header.addView(tabs, new LinearLayout.LayoutParams(0, dp(48), 1f));
        TextView close = text(context, "✕", Color.GRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        header.addView(close, new LinearLayout.LayoutParams(dp(48), dp(48)));
        root.addView(header);
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        root.addView(divider, new LinearLayout.LayoutParams(-1, 1));
        status = text(context, "", Color.GRAY);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevel(level);
            }
        });
        root.addView(status, new LinearLayout.LayoutParams(-1, dp(360)));
        listView = new ListView(context);
        adapter = new ArrayAdapter<AddressItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                AddressItem item = getItem(position);
                AddressItem chosen = selected[level];
                row.setText(item.getName());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setTextColor(chosen != null && same(chosen, item) ? ACCENT : Color.DKGRAY);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(items.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(-1, dp(360)));
        int start = 0;
        while (start + 1 < LEVELS && selected[start + 1] != null) {
            start++;
        }
        showLevel(selected[0] != null ? start : 0);
        return root;
    }

    @Override
    public void onDestroyView() {
        request++;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void choose(AddressItem item) {
        selected[level] = item;
        for (int i = level + 1; i < LEVELS; i++) {
            selected[i] = null;
        }
        if (level + 1 < LEVELS && dataSource != null) {
            showLevel(level + 1);
        } else {
            finish();
        }
    }

    private void finish() {
        if (listener != null) {
            listener.onAddressSelected(selected[0], selected[1], selected[2], selected[3]);
        }
        dismissAllowingStateLoss();
    }

    /** Shows the list of {@code newLevel}: the built-in provinces, or what the data source loads. */
    private void showLevel(final int newLevel) {
        level = newLevel;
        updateTabs();
        final int token = ++request;
        if (newLevel == 0) {
            List<AddressItem> provinces = new ArrayList<>();
            for (String[] p : PROVINCES) {
                provinces.add(new AddressItem(p[0], p[1]));
            }
            showItems(provinces);
            return;
        }
        showStatus("加载中…");
        AddressItem parent = selected[newLevel - 1];
        dataSource.load(newLevel, new com.talnevel.utilslib.widget.selAddress.data.AddressItem(parent.getCode(), parent.getName()),
                new DataCallback() {
                    @Override
                    @SuppressWarnings("rawtypes")
                    public void onSuccess(final List list) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (token != request) {
                                    return;
                                }
                                List<AddressItem> loaded = new ArrayList<>();
                                for (Object o : list != null ? list : new ArrayList<>()) {
                                    com.talnevel.utilslib.widget.selAddress.data.AddressItem d =
                                            (com.talnevel.utilslib.widget.selAddress.data.AddressItem) o;
                                    loaded.add(new AddressItem(d.getCode(), d.getName()));
                                }
                                if (loaded.isEmpty()) {
                                    // The region chosen above has no subdivisions: the choice is complete.
                                    finish();
                                } else {
                                    showItems(loaded);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (token == request) {
                                    showStatus("加载失败，点击重试\n" + (e != null && e.getMessage() != null ? e.getMessage() : ""));
                                }
                            }
                        });
                    }
                });
    }

    private void showItems(List<AddressItem> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        status.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        AddressItem chosen = selected[level];
        for (int i = 0; chosen != null && i < items.size(); i++) {
            if (same(chosen, items.get(i))) {
                listView.setSelection(i);
                break;
            }
        }
    }

    private void showStatus(String message) {
        status.setText(message);
        status.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /** One tab for each level chosen so far, up to the level being shown; a tab reopens its level. */
    private void updateTabs() {
        tabs.removeAllViews();
        for (int i = 0; i <= level; i++) {
            final int tabLevel = i;
            AddressItem item = selected[i];
            TextView tab = text(tabs.getContext(), item != null ? item.getName() : "请选择",
                    i == level ? ACCENT : Color.DKGRAY);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabLevel != level) {
                        showLevel(tabLevel);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(-2, -1));
        }
    }

    private static boolean same(AddressItem a, AddressItem b) {
        return a.getCode() != null ? a.getCode().equals(b.getCode()) : a.getName() != null && a.getName().equals(b.getName());
    }

    private TextView text(Context context, String value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
