package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a unit's contact persons, one "name  tel" row each. The unit's list is untyped (persons
 * built locally or maps parsed from JSON), so each entry is read through its JSON form.
 */
public class Person_Dialog extends Dialog {
    private Context mContext;
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public Person_Dialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Callers show the dialog first, so the list is already there when this fills it. A null list
     * leaves it empty.
     */
    public void setcontent(List<?> list) {
        rows.clear();
        if (list != null) {
            Gson gson = new Gson();
            for (Object obj : list) {
                JsonElement element = gson.toJsonTree(obj);
                if (element.isJsonObject()) {
                    JsonObject person = element.getAsJsonObject();
                    rows.add(text(person, "name") + "  " + text(person, "tel"));
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person);
        ListView lv_person = findViewById(R.id.lv_person);
        adapter = new ArrayAdapter<>(mContext, R.layout.item_text, R.id.tv_text, rows);
        lv_person.setAdapter(adapter);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dismiss());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (OSUtil.getScreenWidth(mContext) * 0.95);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
}
