/*
 * Shows a list handed in through the launching intent as plain text rows, one per item.
 * startActivity puts the list in a Serializable extra, init reads it back, and
 * initAfterSetContentView builds a CaseAdapter over it. The adapter only fills rows whose item is
 * an AddCheckEchoModel.Case. Tapping such a row opens one of two detail screens, depending on
 * whether the case carries a nested cases object.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.CaseDetailActivity;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.offline.OffLineCaseDetailctivity;

import java.io.Serializable;
import java.util.List;

public class CaseListActivity extends BaseActivity {
    private RecyclerView rv_list;
    private List list;
    TitleBuilder titleBuilder;

    /**
     * The cast requires the list implementation to be Serializable, and its elements must also be
     * serializable for the extra to be written.
     */
    public static void startActivity(Context context, List list) {
        Intent intent = new Intent(context, CaseListActivity.class);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // The list is read here because the adapter built in initAfterSetContentView takes it and
        // calls size() on it.
        list = (List) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initAfterSetContentView() {
        titleBuilder = new TitleBuilder(this);
        // The left icon's click closes the screen.
        titleBuilder.setTitleText("案例列表").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(v -> finish());
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        CaseAdapter caseAdapter = new CaseAdapter(this, list);
        rv_list.setAdapter(caseAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_list;
    }

    public static class CaseAdapter extends RecyclerView.Adapter {
        private Context context;
        private List list;

        public CaseAdapter(Context context, List list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Object o = list.get(position);
            // Items of any other type get no new text and no click handler in this bind.
            if (o instanceof AddCheckEchoModel.Case) {
                viewHolder.tv_text.setText(((AddCheckEchoModel.Case) o).getCaseName());
                viewHolder.tv_text.setOnClickListener(view -> {
                    AddCheckEchoModel.Case caseBean = (AddCheckEchoModel.Case) o;
                    // A case with no nested cases object opens CaseDetailActivity with status "1"
                    // and the case's own id. Otherwise OffLineCaseDetailctivity gets the nested
                    // object's status and id as strings, plus the object itself.
                    if (caseBean.getCases() == null) {
                        Intent intent = new Intent(context, CaseDetailActivity.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("id", String.valueOf(caseBean.getId()));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OffLineCaseDetailctivity.class);
                        intent.putExtra("status", caseBean.getCases().getStatus() + "");
                        intent.putExtra("id", caseBean.getCases().getId() + "");
                        intent.putExtra("case", caseBean.getCases());
                        context.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_text;

            public ViewHolder(View view) {
                super(view);
                tv_text = (TextView) view.findViewById(R.id.tv_text);
            }
        }
    }
}
