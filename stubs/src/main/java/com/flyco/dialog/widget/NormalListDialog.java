// Stand-in for FlycoDialog's NormalListDialog: a title over a list of items; a tap tells the item
// listener (setOnOperItemClickL) its position. titleTextSize_SP, cornerRadius and itemTextSize take
// a float in the library; the app's calls lost their arguments, so here they take none and keep
// the defaults.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Builds its view in code, a title bar over a plain ListView whose rows are Android's built-in
 * one-line item, recoloured with the text colour and given a pressed-state background, rather than
 * the library's own rows.
 */
public class NormalListDialog extends BaseDialog {
    private final String[] items;
    private String title = "";
    private int titleBackground = Color.LTGRAY;
    private int pressColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private OnOperItemClickL itemListener;
    private TextView titleView;
    private ListView listView;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        titleBackground = color;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        pressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        textColor = color;
        return this;
    }

    public NormalListDialog titleTextSize_SP() {
        return this;
    }

    public NormalListDialog cornerRadius() {
        return this;
    }

    public NormalListDialog itemTextSize() {
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        itemListener = listener;
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(20, 30, 20, 30);
        root.addView(titleView);
        listView = new ListView(context);
        root.addView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) itemListener.onOperItemClick(position);
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setText(title);
        titleView.setBackgroundColor(titleBackground);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(textColor);
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressColor));
                background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
                view.setBackground(background);
                return view;
            }
        });
    }
}
