// Stand-in for FlycoDialog's NormalListDialog (obfuscated com.flyco.dialog.b.b_2 in the app): a
// title over a list of items; a tap tells the item listener its position. The app's names:
// a(String) title, a(int) title background, b(int) pressed item colour, c(int) item text
// colour, a(listener) the item listener; c(), d() and e() lost their arguments and keep the
// defaults.
package com.flyco.dialog.b;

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

public class b_2 extends com.flyco.dialog.b.a.a_2 {
    private final String[] items;
    private String title = "";
    private int titleBackground = Color.LTGRAY;
    private int pressColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private com.flyco.dialog.a.b_2 itemListener;
    private TextView titleView;
    private ListView listView;

    public b_2(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    public b_2 a(int color) {
        titleBackground = color;
        return this;
    }

    public b_2 b(int color) {
        pressColor = color;
        return this;
    }

    public b_2 c(int color) {
        textColor = color;
        return this;
    }

    public b_2 c() {
        return this;
    }

    public b_2 d() {
        return this;
    }

    public b_2 e() {
        return this;
    }

    public void a(com.flyco.dialog.a.b_2 listener) {
        itemListener = listener;
    }

    @Override
    public View a() {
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
                if (itemListener != null) itemListener.a(position);
            }
        });
        return root;
    }

    @Override
    public void b() {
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
