/*
 * A full-screen-width dialog that lists a project's units with checkboxes. Ticks are written
 * straight onto the Unit objects in the public list, so the commit listener reads choices from
 * there. onCreate picks one of three data sources. Offline with problemId "0" copies the units of
 * checkDataBean. Offline with any other problemId reads rows from DBHelper and fills in names from
 * checkDataBean. Online posts to the projectunit endpoint. setOffline, setCheckDataBean and
 * setOnClickListener must be called before the first show, because onCreate reads them then.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.R;
import com.galvalor.tong.offline.OffLineCheckTaskModel;
import com.galvalor.tong.offline.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Unit_Dialog extends Dialog {

    private RecyclerView rv_right;
    private TextView tv_commit;
    private TextView tv_cancel;
    private Context mContext;
    private Dialog dialog;
    private View.OnClickListener onClickListener;
    /**
     * Shared by reference with RightAdapter. Checkbox changes update these objects, and each load
     * appends to the list without clearing it.
     */
    public List<AddCheckEchoModel.Unit> list = new ArrayList<>();
    private String problemId;
    private OffLineCheckTaskModel.Project checkDataBean;

    private boolean offline;

    private String projectId;

    /**
     * problemId "0" means no specific problem. A null problemId throws at the equals checks in
     * onCreate.
     */
    public Unit_Dialog(@NonNull Context context, String problemId, String projectId) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        dialog = this;
        this.problemId = problemId;
        this.projectId = projectId;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCheckDataBean(OffLineCheckTaskModel.Project checkDataBean) {
        this.checkDataBean = checkDataBean;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unit);
        rv_right = findViewById(R.id.rv_right);
        rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        tv_commit = findViewById(R.id.tv_commit);
        // The caller's listener runs before dismissal, so it can still read the selections and
        // dialog state.
        tv_commit.setOnClickListener(view -> {
            if (null != onClickListener) {
                onClickListener.onClick(view);
            }
            dialog.dismiss();
        });
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Stretches the dialog window to the full screen width.
        lp.width = OSUtil.getScreenWidth(mContext);
        win.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

        RightAdapter rightAdapter = new RightAdapter(mContext, list);
        rv_right.setAdapter(rightAdapter);

        Map<String, String> params = new HashMap<>();
        params.put("userId", ConfigUtils.getString(mContext, "userId"));
        params.put("token", ConfigUtils.getString(mContext, "token"));
        // problemId is sent only for a real problem, so "0" asks for all of the project's units.
        if (!problemId.equals("0")) {
            params.put("problemId", problemId);
        }
        params.put("projectId", projectId);

        // Offline mode needs checkDataBean to be non-null in both branches, since its units supply
        // the data or the names.
        if (offline) {
            if (problemId.equals("0")) {
                List<AddCheckEchoModel.Unit> temList = new ArrayList<>();
                for (CheckProjectModel.DataBean.UnitsBean obj : checkDataBean.getUnits()) {
                    AddCheckEchoModel.Unit unit = new AddCheckEchoModel.Unit();
                    unit.setId(obj.getId());
                    unit.setUnitName(obj.getUnitName());
                    unit.setTypeName((obj.getTypeName()));
                    temList.add(unit);
                }
                list.addAll(temList);
                rightAdapter.notifyDataSetChanged();
            } else {
                DBHelper dbHelper = new DBHelper(mContext);
                // The database connection is closed straight after the read, because the rows are
                // copied into list1.
                List<AddCheckEchoModel.Unit> list1 = dbHelper.getUnitList(problemId, projectId, dbHelper.getReadableDatabase());
                dbHelper.close();
                for (AddCheckEchoModel.Unit obj : list1) {
                    for (CheckProjectModel.DataBean.UnitsBean obj2 : checkDataBean.getUnits()) {
                        // Database rows supply the ids and the remaining fields. Name and type are
                        // overwritten from the checkDataBean unit with the same id. Rows with no
                        // match keep their stored values.
                        if (obj.getId() == obj2.getId()) {
                            obj.setUnitName(obj2.getUnitName());
                            obj.setTypeName(obj2.getTypeName());
                        }
                    }
                }
                list.addAll(list1);
                rightAdapter.notifyDataSetChanged();
            }
        } else {
            HttpUtils.post(mContext, UrlCollection.projectunit(), params, CheckUnitModel.class, new HttpUtils.ResultCallback<CheckUnitModel>() {
                @Override
                public void onSuccess(CheckUnitModel resultData) {
                    // Every returned unit is copied, including nums, which the offline branches do
                    // not set here. On failure the list stays empty and nothing is shown.
                    for (int i = 0; i < resultData.getData().size(); i++) {
                        AddCheckEchoModel.Unit unit = new AddCheckEchoModel.Unit();
                        unit.setId(resultData.getData().get(i).getId());
                        unit.setUnitName(resultData.getData().get(i).getUnitName());
                        unit.setTypeName((resultData.getData().get(i).getTypeName()));
                        unit.setNums(resultData.getData().get(i).getNums());
                        list.add(unit);
                    }
                    rightAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail() {

                }
            });
        }

    }


    /**
     * Takes a raw List but only binds AddCheckEchoModel.Unit elements; a row for any other element
     * keeps its previous contents.
     */
    public static class RightAdapter extends RecyclerView.Adapter {

        private Context context;
        private List list;

        public RightAdapter(Context context, List list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_check_range_choice, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Object obj = list.get(position);
            if (obj instanceof AddCheckEchoModel.Unit) {
                AddCheckEchoModel.Unit unit = (AddCheckEchoModel.Unit) obj;
                // Shows the count, type and name, for example nums 3, type "A" and unit "B" gives
                // "(3次)A-B".
                viewHolder.tv_type.setText("(" + unit.getNums() + "次)" + unit.getTypeName() + "-" + unit.getUnitName());
                // The old listener is cleared before setChecked. Otherwise, a recycled holder's
                // listener would write the new item's state onto the previously bound unit.
                viewHolder.check.setOnCheckedChangeListener(null);
                viewHolder.check.setChecked(unit.isSelected());
                viewHolder.check.setOnCheckedChangeListener((compoundButton, b) -> unit.setSelected(b));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout root;
            TextView tv_type;
            ImageView iv_delete;
            CheckBox check;

            public ViewHolder(View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                tv_type = itemView.findViewById(R.id.tv_type);
                iv_delete = itemView.findViewById(R.id.iv_delete);
                check = itemView.findViewById(R.id.check);
            }
        }
    }
}
